package com.tallano.location.toolkit.filter;

/**
 * Limits a filter stage applies: distance between a fix and the estimate (m), speed (m/s) and
 * acceleration (m/s²).
 */
public class OutlierCritieria {
    public double m_max_disterr_limit;
    public double m_max_speed_limit;
    public double m_max_accel_limit;

    public OutlierCritieria(double max_disterr_limit, double max_speed_limit, double max_accel_limit) {
        m_max_disterr_limit = max_disterr_limit;
        m_max_speed_limit = max_speed_limit;
        m_max_accel_limit = max_accel_limit;
    }
}
