/*
 * Screens a stream of location fixes through two PrimeFilter stages and a low-pass speed smoother,
 * rejecting fixes that imply impossible motion. processLocationRecord first checks the required
 * fields and compares the raw fix with the last accepted one. It then runs the first stage and
 * tests its output for speed, distance from the raw fix and acceleration. Next it runs the second
 * stage and tests its speed, a jump above the smoothed speed, and distance again. Rejections made
 * here return an FLocation with m_error 2 or 8 and bit 256 set, and only a fully accepted fix
 * updates the stored previous time, speed and position.
 */
package com.tallano.location.toolkit.filter;

import com.tallano.location.toolkit.model.FLocation;

public class CascadeFilter {
    /**
     * Smallest time gap accepted between fixes; equal, backward or tiny gaps are rejected before
     * any division by the gap.
     */
    private static final double SMALL_NUMBER = 0.00001;

    private PrimeFilter m_FstFilter;
    private PrimeFilter m_SecFilter;
    private LowPassFilter m_lowpassFilter;

    private OutlierCritieria m_critieria_fst;
    private OutlierCritieria m_critieria_sec;

    private double m_smooth_factor;
    private double m_speed_beta;

    /**
     * Passed to both PrimeFilter stages with every record.
     */
    private double m_maxUncertainty = Double.MAX_VALUE;
    private int m_rejectSRC = 0;

    //存储上一个点位
    private double m_prev_time;
    /**
     * m_prev_time starts at 0 and Reset sets it to -1. Either way, the checks gated on m_prev_time
     * > 0 are skipped until a fix has been accepted.
     */
    private double m_prev_speed;
    private double m_prev_lat;
    private double m_prev_lon;

    /**
     * The low-pass filter's gap limit is the second stage's m_reset_time_limit, so a longer gap
     * between fixes restarts speed smoothing.
     */
    public CascadeFilter(double init_smooth,
                         double speed_beta,
                         double maxUncertainty,
                         int rejectSRC,
                         double fst_OutlierCriteria_1,
                         double fst_OutlierCriteria_2,
                         double fst_OutlierCriteria_3,
                         double sec_OutlierCriteria_1,
                         double sec_OutlierCriteria_2,
                         double sec_OutlierCriteria_3,
                         double primeFilter_fst_param1,
                         double primeFilter_fst_param2,
                         double primeFilter_fst_param3,
                         double primeFilter_sec_param1,
                         double primeFilter_sec_param2,
                         double primeFilter_sec_param3) {


        /*过滤规则*/
        m_critieria_fst = new OutlierCritieria(fst_OutlierCriteria_1, fst_OutlierCriteria_2, fst_OutlierCriteria_3);
        m_critieria_sec = new OutlierCritieria(sec_OutlierCriteria_1, sec_OutlierCriteria_2, sec_OutlierCriteria_3);

        PrimeFilterParams params_fst = new PrimeFilterParams(primeFilter_fst_param1,
                primeFilter_fst_param2,
                primeFilter_fst_param3);


        PrimeFilterParams params_sec = new PrimeFilterParams(primeFilter_sec_param1,
                primeFilter_sec_param2,
                primeFilter_sec_param3);

        /*初始化一阶，二阶过滤器*/
        m_FstFilter = new PrimeFilter(params_fst);
        m_SecFilter = new PrimeFilter(params_sec);

        /*初始化时间平滑参数*/
        m_smooth_factor = init_smooth;

        /*根据二阶过滤器的间隔设置时间平滑*/
        m_lowpassFilter = new LowPassFilter(m_smooth_factor, params_sec.m_reset_time_limit);

        /*设置速度平滑倍数*/
        m_speed_beta = speed_beta;

        m_maxUncertainty = maxUncertainty;
        m_rejectSRC = rejectSRC;

    }

    /**
     * The criteria objects are taken by reference from my_params rather than rebuilt.
     */
    public CascadeFilter(CascadeFilterParams my_params, double maxUncertainty, int rejectSRC) {
        /*初始化过滤标准 过滤参数 */
        m_critieria_fst = my_params.m_Critieria_fst;
        m_critieria_sec = my_params.m_Critieria_sec;
        /*初始化一阶，二阶过滤器*/
        m_FstFilter = new PrimeFilter(my_params.m_PrimeParams_fst);
        m_SecFilter = new PrimeFilter(my_params.m_PrimeParams_sec);

        m_smooth_factor = my_params.m_smooth_factor;
        m_speed_beta = my_params.m_speed_beta;

        m_lowpassFilter = new LowPassFilter(m_smooth_factor, my_params.m_PrimeParams_sec.m_reset_time_limit);

        m_maxUncertainty = maxUncertainty;
        m_rejectSRC = rejectSRC;

    }

    /**
     * Great-circle distance in metres on a sphere of radius 6371000 m, with inputs in degrees. Two
     * points on the equator one degree of longitude apart give about 111195 m.
     */
    public static double haversine_distance(double lat1, double lon1, double lat2, double lon2) {
        //用haversine公式计算球面两点间的距离。
        //经纬度转换成三角函数中度数形式

        double radLat1 = lat1 * Math.PI / 180.0;
        double radLat2 = lat2 * Math.PI / 180.0;

        double a = radLat1 - radLat2;
        double b = (lon1 - lon2) * Math.PI / 180.0;
        double EARTH_RADIUS = 6371000;

        //计算两点间距离的平方根
        //余弦
        double cos_b = Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(b / 2) * Math.sin(b / 2);
        //正弦
        double sin_b = Math.sin(a / 2) * Math.sin(a / 2);

        //平方和开方
        double d = 2 * EARTH_RADIUS * Math.atan2(Math.sqrt(sin_b + cos_b), Math.sqrt(1 - (sin_b + cos_b)));

        return d;

    }

    /**
     * Returns to the state before any fix. The smoother restarts with the current smooth factor,
     * and the gated checks stay off until the next accepted fix.
     */
    public void Reset() {
        m_prev_time = -1;
        m_prev_speed = 0;
        m_prev_speed = 0;
        m_prev_lat = 0;
        m_prev_lon = 0;
        m_FstFilter.FilterReset();
        m_SecFilter.FilterReset();
        m_lowpassFilter.Reset(m_smooth_factor);
    }

    /**
     * The low-pass filter is rebuilt, so its history is lost and the new factor applies; the stage
     * filters and criteria stay unchanged.
     */
    public void setCascadeFilterParams(double maxUncertainty, int rejectSRC, double smooth_factor, double speed_beta) {
        m_maxUncertainty = maxUncertainty;
        m_rejectSRC = rejectSRC;
        m_smooth_factor = smooth_factor;
        m_speed_beta = speed_beta;
        PrimeFilterParams params = m_SecFilter.getFilterParameters();
        m_lowpassFilter = new LowPassFilter(m_smooth_factor, params.m_reset_time_limit);
    }

    /**
     * Rejects when the implied speed, distance divided by time gap, reaches max_speed. For
     * example, 100 m over a gap of 2 gives 50, which is rejected when max_speed is 50 or below.
     */
    public boolean checkValidMeasurement(FLocation my_FLocation, double prev_lat, double prev_lon, double prev_time, double max_speed) {
        double dt = my_FLocation.m_time - prev_time;
        if (dt < SMALL_NUMBER) return false;
        double delta_l = haversine_distance(my_FLocation.m_lat, my_FLocation.m_lon, prev_lat, prev_lon);
        if (delta_l / dt >= max_speed) {
            return false;
        }
        return true;
    }

    /**
     * Uses the absolute change, so slowing down is limited like speeding up; speed 10 to 4 over a
     * gap of 2 gives 3.
     */
    public boolean checkValidAcceleration(FLocation pLocation,
                                          double prev_speed, double prev_time,
                                          double max_accel) {
        double dt = pLocation.m_time - prev_time;
        if (dt < SMALL_NUMBER) return false;
        double delta_v = pLocation.m_speed - prev_speed;

        if (Math.abs(delta_v / dt) >= max_accel) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rejects when the filter's estimate lies more than max_disterr metres from the raw fix.
     */
    public boolean checkValidEstimate(FLocation pLocation, FLocation eLocation, double max_disterr) {
        double delta_l = haversine_distance(pLocation.m_lat, pLocation.m_lon, eLocation.m_lat, eLocation.m_lon);
        if (delta_l > max_disterr)
            return false;
        else
            return true;
    }

    public FLocation processLocationRecord(FLocation pRecord) {
        // Flags 1, 2, 32 and 16 must all be valid. Otherwise error 2 with only flag 256 set is
        // returned, and no state changes.
        if (!pRecord.isValid(1) ||
                !pRecord.isValid(2) ||
                !pRecord.isValid(32) ||
                !pRecord.isValid(16)) {
            FLocation error = new FLocation();
            error.m_error = 2;
            error.m_validFields = 256;
            return error;
        }
        if (m_prev_time > 0) {
            // Compares against the last accepted fix, since rejected fixes never update the stored
            // values.
            if (false == checkValidMeasurement(pRecord, m_prev_lat, m_prev_lon,
                    m_prev_time, m_critieria_fst.m_max_speed_limit)) {
                FLocation error = new FLocation();
                error.m_error = 8;
                error.m_validFields = 256;
                return error;
            }
        }

        // A stage output that already carries flag 256 with a nonzero error is passed straight
        // back.
        FLocation pFstFilterOut = m_FstFilter.ProcesRecord(pRecord, m_maxUncertainty, m_rejectSRC);
        if (pFstFilterOut.isValid(256) && pFstFilterOut.m_error != 0) {
            return pFstFilterOut;
        }

        if (Math.abs(pFstFilterOut.m_speed) > m_critieria_fst.m_max_speed_limit) {
            pFstFilterOut.m_error = 8;
            pFstFilterOut.m_validFields |= 0x100;
            return pFstFilterOut;
        }

        if (false == checkValidEstimate(pRecord, pFstFilterOut, m_critieria_fst.m_max_disterr_limit)) {
            pFstFilterOut.m_error = 8;
            pFstFilterOut.m_validFields |= 0x100;
            return pFstFilterOut;
        }

        if (m_prev_time > 0) {
            // Compares the first-stage speed against the stored previous speed.
            if (false == checkValidAcceleration(pFstFilterOut,
                    m_prev_speed, m_prev_time, m_critieria_fst.m_max_accel_limit)) {
                pFstFilterOut.m_error = 8;
                pFstFilterOut.m_validFields |= 0x100;
                return pFstFilterOut;
            }
        }

        // The second stage also filters the raw record, not the first-stage output, so the first
        // stage's result only feeds the checks above.
        FLocation pSecFilterOut = m_SecFilter.ProcesRecord(pRecord, m_maxUncertainty, m_rejectSRC);
        if (pSecFilterOut.isValid(256) && pSecFilterOut.m_error != 0) {
            return pSecFilterOut;
        }

        if (Math.abs(pSecFilterOut.m_speed) > m_critieria_sec.m_max_speed_limit) {
            pSecFilterOut.m_error = 8;
            pSecFilterOut.m_validFields |= 0x100;
            return pSecFilterOut;
        }

        // The smoother is fed before the check, so a rejected speed still enters its history. With
        // m_speed_beta 3 and a smoothed speed of 4, any speed above 12 is rejected.
        double smoothRecord = m_lowpassFilter.Update(pSecFilterOut.m_speed, pSecFilterOut.m_time);
        if (Math.abs(pSecFilterOut.m_speed) > m_speed_beta * Math.abs(smoothRecord)) {
            pSecFilterOut.m_error = 8;
            pSecFilterOut.m_validFields |= 0x100;
            return pSecFilterOut;
        }

        if (false == checkValidEstimate(pRecord, pSecFilterOut, m_critieria_sec.m_max_disterr_limit)) {
            pSecFilterOut.m_error = 8;
            pSecFilterOut.m_validFields |= 0x100;
            return pSecFilterOut;
        }

        // Reached only when every check passed.
        m_prev_time = pSecFilterOut.m_time;
        m_prev_speed = pSecFilterOut.m_speed;
        m_prev_lat = pSecFilterOut.m_lat;
        m_prev_lon = pSecFilterOut.m_lon;

        return pSecFilterOut;
    }
}
