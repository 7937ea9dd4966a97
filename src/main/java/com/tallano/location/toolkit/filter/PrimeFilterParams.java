package com.tallano.location.toolkit.filter;

/**
 * PrimeFilter settings: model noise (std of acceleration), initial velocity error, and the gap (s)
 * after which the filter restarts.
 */
public class PrimeFilterParams {
    public double m_model_std;
    public double m_init_vel_error;
    public double m_reset_time_limit;

    public PrimeFilterParams(double model_std, double init_vel_error, double reset_time_limit) {
        m_model_std = model_std;
        m_init_vel_error = init_vel_error;
        m_reset_time_limit = reset_time_limit;
    }
}
