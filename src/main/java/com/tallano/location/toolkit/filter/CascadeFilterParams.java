package com.tallano.location.toolkit.filter;

/**
 * The settings of both CascadeFilter stages, its speed smoothing factor and the factor by which a
 * speed may exceed the smoothed one.
 */
public class CascadeFilterParams {
    public OutlierCritieria m_Critieria_fst;
    public OutlierCritieria m_Critieria_sec;
    public PrimeFilterParams m_PrimeParams_fst;
    public PrimeFilterParams m_PrimeParams_sec;
    public double m_smooth_factor;
    public double m_speed_beta;

    public CascadeFilterParams(OutlierCritieria critieria_fst, OutlierCritieria critieria_sec,
                               PrimeFilterParams primeParams_fst, PrimeFilterParams primeParams_sec,
                               double smooth_factor, double speed_beta) {
        m_Critieria_fst = critieria_fst;
        m_Critieria_sec = critieria_sec;
        m_PrimeParams_fst = primeParams_fst;
        m_PrimeParams_sec = primeParams_sec;
        m_smooth_factor = smooth_factor;
        m_speed_beta = speed_beta;
    }
}
