/*
 * locate turns each access point's samples into one horizontal range and records per-MAC
 * statistics in the output. It then projects the positions onto metres around an origin, solves
 * for the point, and projects the result back to degrees with an RMS residual as its error. Access
 * points with no position or no samples drop out before the three-point minimum is checked. The
 * private solve handles the 2x2 systems for both the linear start and the refinement.
 */
package com.tallano.location.rtt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Multilateration on a local plane. Each access point's samples are averaged, its bias (src.json
 * "base") is subtracted and its height takes the slant range down to a horizontal one. The
 * floor's refKey access point, when it has a position, is the plane's origin. A linear least
 * squares solve gives the start, Gauss-Newton refines it.
 */
public class WayzRTTLocatorImpl implements RTTLocator {
    /**
     * Equatorial radius in metres; the flat projection built on it is close only over short
     * distances.
     */
    private static final double EARTH_RADIUS = 6378137d;
    /**
     * Three ranges are the fewest that fix a point in the plane.
     */
    private static final int MIN_AP_SIZE = 3;
    /**
     * Gauss-Newton stops after 20 steps, or sooner once a step is shorter than STOP_STEP, 0.1 mm.
     */
    private static final int MAX_ITERATION = 20;
    private static final double STOP_STEP = 1e-4;

    @Override
    public RTTResult locate(Map<String, LatLng> stringLatLngMap, Map<String, List<DistanceInputInfo>> stringDoubleMap,
                            Map<String, Double> macBaisMap, Map<String, Double> macHeightMap, String currentRefKey) throws RTTException {
        DistanceOutputInfo outputInfo = new DistanceOutputInfo();
        List<LatLng> apList = new ArrayList<>();
        List<Double> rangeList = new ArrayList<>();
        for (Entry<String, List<DistanceInputInfo>> entry : stringDoubleMap.entrySet()) {
            final String mac = entry.getKey();
            final LatLng latLng = stringLatLngMap.get(mac);
            final List<DistanceInputInfo> samples = entry.getValue();
            // An access point missing from stringLatLngMap is skipped even when it was ranged.
            if (latLng == null || samples == null || samples.isEmpty()) continue;
            double sum = 0;
            for (DistanceInputInfo sample : samples) sum += sample.distance;
            final double mean = sum / samples.size();
            double variation = 0;
            // Population variance, divided by n rather than n-1; it is only reported and does not
            // weight the fit.
            for (DistanceInputInfo sample : samples) variation += (sample.distance - mean) * (sample.distance - mean);
            variation /= samples.size();
            final double bias = valueOrZero(macBaisMap.get(mac));
            final double height = valueOrZero(macHeightMap.get(mac));
            // Example: mean 7.5 with bias 0.5 gives slant 7; a height of 3 then gives sqrt(49 -
            // 9), about 6.32. A negative corrected range clamps to 0.
            final double slant = Math.max(0d, mean - bias);
            // A slant shorter than the height also clamps to 0, which places the point directly
            // under that access point.
            final double range = Math.sqrt(Math.max(0d, slant * slant - height * height));
            apList.add(latLng);
            rangeList.add(range);
            // The solver works in metres, so this map gets millimetres: 6.32 m is stored as 6320.
            outputInfo.FinalDistanceMm.put(mac, range * 1000d);
            outputInfo.FinalDistanceVariation.put(mac, variation);
            outputInfo.FinalDistanceSize.put(mac, samples.size());
        }
        final int size = apList.size();
        if (size < MIN_AP_SIZE) {
            throw new RTTException("need " + MIN_AP_SIZE + " ranged access points with a position, got " + size);
        }

        // The refKey access point only sets the plane's zero, so it needs a position but need not
        // be ranged.
        LatLng origin = currentRefKey == null ? null : stringLatLngMap.get(currentRefKey);
        if (origin == null) origin = apList.get(0);
        // A degree of longitude shrinks with cos(latitude); at 30 degrees a degree east is about
        // 0.866 of a degree north.
        final double cosLat = Math.cos(Math.toRadians(origin.lat));
        double[] xs = new double[size];
        double[] ys = new double[size];
        double[] ds = new double[size];
        for (int i = 0; i < size; i++) {
            // x points east and y points north, both in metres from the origin.
            xs[i] = Math.toRadians(apList.get(i).lon - origin.lon) * EARTH_RADIUS * cosLat;
            ys[i] = Math.toRadians(apList.get(i).lat - origin.lat) * EARTH_RADIUS;
            ds[i] = rangeList.get(i);
        }

        // Linear start: subtracting the first circle from the others leaves lines in x and y.
        double a11 = 0, a12 = 0, a22 = 0, b1 = 0, b2 = 0;
        for (int i = 1; i < size; i++) {
            final double ax = 2 * (xs[i] - xs[0]);
            final double ay = 2 * (ys[i] - ys[0]);
            // Each row is circle i minus circle 0: 2(xi-x0)x + 2(yi-y0)y = d0² - di² + xi² + yi² -
            // x0² - y0². For access points at (0,0), (10,0) and (0,10) with true ranges to (3,4),
            // the rows give 20x = 60 and 20y = 80, so the start is (3,4).
            final double b = ds[0] * ds[0] - ds[i] * ds[i]
                + xs[i] * xs[i] + ys[i] * ys[i] - xs[0] * xs[0] - ys[0] * ys[0];
            // Accumulating AᵀA and Aᵀb reduces any number of rows to a single 2x2 system.
            a11 += ax * ax;
            a12 += ax * ay;
            a22 += ay * ay;
            b1 += ax * b;
            b2 += ay * b;
        }
        double[] p = solve(a11, a12, a22, b1, b2);
        // Coincident access points make the system singular as well.
        if (p == null) throw new RTTException("access points are collinear");

        // Gauss-Newton on the range residuals |p - ap| - d.
        for (int iteration = 0; iteration < MAX_ITERATION; iteration++) {
            double j11 = 0, j12 = 0, j22 = 0, g1 = 0, g2 = 0;
            for (int i = 0; i < size; i++) {
                final double dx = p[0] - xs[i];
                final double dy = p[1] - ys[i];
                final double r = Math.hypot(dx, dy);
                // A point sitting on an access point has no direction to it, so that access point
                // is left out of this step.
                if (r < 1e-9) continue;
                final double ux = dx / r;
                final double uy = dy / r;
                final double residual = r - ds[i];
                j11 += ux * ux;
                j12 += ux * uy;
                j22 += uy * uy;
                // g is -Jᵀr, so solving (JᵀJ) step = g gives the Gauss-Newton step.
                g1 -= ux * residual;
                g2 -= uy * residual;
            }
            final double[] step = solve(j11, j12, j22, g1, g2);
            // When JᵀJ is singular, the current point is kept as the answer.
            if (step == null) break;
            p[0] += step[0];
            p[1] += step[1];
            if (Math.hypot(step[0], step[1]) < STOP_STEP) break;
        }

        double squareSum = 0;
        for (int i = 0; i < size; i++) {
            final double residual = Math.hypot(p[0] - xs[i], p[1] - ys[i]) - ds[i];
            squareSum += residual * residual;
        }
        // RMS of the range residuals in metres; it is 0 when every range fits exactly, as in the
        // (3,4) example.
        outputInfo.FinalDistanceError = Math.sqrt(squareSum / size);
        // Inverse of the projection above, using the same origin and cosLat.
        outputInfo.FinalLatLng = new LatLng(origin.lat + Math.toDegrees(p[1] / EARTH_RADIUS),
            origin.lon + Math.toDegrees(p[0] / (EARTH_RADIUS * cosLat)));
        // The time the fix was computed, not the time the samples were taken.
        outputInfo.FinalTimestamp = System.currentTimeMillis();
        return new RTTResult(outputInfo);
    }

    private static double valueOrZero(Double value) {
        // A missing bias or height means no correction for that access point.
        return value == null ? 0d : value;
    }

    /**
     * Solves the symmetric 2x2 system [a11 a12; a12 a22] x = [b1; b2], null when it is singular.
     */
    private static double[] solve(double a11, double a12, double a22, double b1, double b2) {
        final double det = a11 * a22 - a12 * a12;
        // The singular test is relative to a11*a22, so it does not depend on the coordinate scale,
        // with 1 as a floor for very small systems.
        if (Math.abs(det) <= 1e-9 * Math.max(1d, a11 * a22)) return null;
        // Cramer's rule for the symmetric 2x2 system.
        return new double[]{(b1 * a22 - b2 * a12) / det, (a11 * b2 - a12 * b1) / det};
    }
}
