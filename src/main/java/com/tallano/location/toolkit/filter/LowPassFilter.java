/*
 * Exponentially smooths a value over time and restarts from the raw input when the gap since the
 * previous call exceeds the interval limit.
 */
package com.tallano.location.toolkit.filter;

public class LowPassFilter {

    private double m_smooth_factor = 1.0;
    private double m_prev_out = 0.0;
    private double m_prev_timestamp = -1.0;
    private double m_interval_limit = 0.0;

    /**
     * An alpha outside 0..1 falls back to 1.0, which passes input through unchanged.
     */
    public LowPassFilter(double init_alpha, double interval) {
        if (init_alpha >= 0 && init_alpha <= 1.0)
            m_smooth_factor = init_alpha;
        else
            m_smooth_factor = 1.0;

        m_interval_limit = interval;

    }

    public double Update(double input, double timestamp) {
        double result;
        // On the first call, or after Reset, the output is the input itself.
        if (m_prev_timestamp <= 0) {
            result = input;
        } else {
            if (timestamp - m_prev_timestamp > m_interval_limit) {
                result = input;
            } else {
                // With alpha 0.3, previous output 10 and input 20, the result is 6 + 7 = 13.
                result = input * m_smooth_factor + (1 - m_smooth_factor) * m_prev_out;
            }
        }
        m_prev_out = result;
        m_prev_timestamp = timestamp;

        return result;
    }

    public void Reset(double new_alpha) {
        m_prev_out = 0.0;
        m_prev_timestamp = -1.0;
        m_smooth_factor = new_alpha;
    }
}
