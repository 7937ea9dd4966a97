package com.tallano.location.toolkit.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tallano.location.toolkit.model.FLocation;

import org.junit.Test;

/**
 * The location filters as BaseServiceController sets them up, on a walk north with one far jump.
 */
public class CascadeFilterTest {

    private static final double LAT0 = 39.9;
    private static final double LON0 = 116.4;
    /** Degrees of latitude per metre. */
    private static final double DEG_PER_M = 1 / 111195.0;

    /** A Wi-Fi fix as TrackUtil.getLocation builds it. */
    private static FLocation fix(double time, double northMetres, double accuracy, int src) {
        FLocation f = new FLocation();
        f.m_time = time;
        f.m_lat = LAT0 + northMetres * DEG_PER_M;
        f.m_lon = LON0;
        f.m_pos_acc = (float) accuracy;
        f.m_src = src;
        f.m_validFields = 0x013B;
        return f;
    }

    private static CascadeFilter serviceFilter() {
        CascadeFilter filter = new CascadeFilter(new CascadeFilterParams(
                new OutlierCritieria(500.0, 35.0, 8.0), new OutlierCritieria(50.0, 35.0, 4.0),
                new PrimeFilterParams(2.0, 5.0, 600.0), new PrimeFilterParams(0.1, 5.0, 600.0), 0.3, 5.0), 500.0, 8);
        filter.setCascadeFilterParams(500.0, 8, 0.3, 5.0);
        filter.Reset();
        return filter;
    }

    @Test
    public void walkIsKeptAndTheJumpIsRejected() {
        CascadeFilter filter = serviceFilter();
        double[] north = {0, 7, 14, 21, 28};
        for (int i = 0; i < north.length; i++) {
            FLocation out = filter.processLocationRecord(fix(1000 + 5 * i, north[i], 20, 2));
            assertEquals("fix " + i, 0, out.m_error);
            // the estimate stays within a few metres of the walk
            assertEquals(north[i], (out.m_lat - LAT0) / DEG_PER_M, 5.0);
        }
        // 3 km north five seconds later: 600 m/s
        FLocation jump = filter.processLocationRecord(fix(1025, 3000, 20, 2));
        assertTrue(jump.isValid(256));
        assertEquals(8, jump.m_error);
        // the walk goes on and is accepted against the last good fix
        FLocation next = filter.processLocationRecord(fix(1030, 42, 20, 2));
        assertEquals(0, next.m_error);
        assertEquals(42, (next.m_lat - LAT0) / DEG_PER_M, 5.0);
    }

    @Test
    public void cellFixesAndInaccurateFixesAreRefused() {
        CascadeFilter filter = serviceFilter();
        assertEquals(2, filter.processLocationRecord(fix(1000, 0, 20, 8)).m_error);
        assertEquals(2, filter.processLocationRecord(fix(1000, 0, 800, 2)).m_error);
        FLocation noTime = fix(1000, 0, 20, 2);
        noTime.m_validFields &= ~32;
        assertEquals(2, filter.processLocationRecord(noTime).m_error);
    }

    @Test
    public void primeFilterRestartsAfterAGap() {
        PrimeFilter prime = new PrimeFilter(new PrimeFilterParams(0.1, 5.0, 600.0));
        assertTrue(prime.ProcesRecord(fix(1000, 0, 20, 2), 500, 8).m_reset_flag);
        FLocation filtered = prime.ProcesRecord(fix(1005, 7, 20, 2), 500, 8);
        assertTrue(!filtered.m_reset_flag);
        // the Kalman estimate lies between the previous state and the new fix
        double north = (filtered.m_lat - LAT0) / DEG_PER_M;
        assertTrue(north > 0 && north < 7);
        assertTrue(prime.ProcesRecord(fix(2000, 7, 20, 2), 500, 8).m_reset_flag);
    }

    @Test
    public void lowPassSmoothsAndRestartsAfterAGap() {
        LowPassFilter lowPass = new LowPassFilter(0.3, 600);
        assertEquals(10, lowPass.Update(10, 1000), 1e-9);
        assertEquals(0.3 * 20 + 0.7 * 10, lowPass.Update(20, 1005), 1e-9);
        assertEquals(4, lowPass.Update(4, 2000), 1e-9);
    }
}
