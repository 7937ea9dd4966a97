package com.tallano.location.toolkit.model;

/**
 * A fix as the filters see it: time in seconds, degrees, metres. m_validFields flags which fields
 * hold values: 1 lat, 2 lon, 4 alt, 8 src, 16 pos_acc, 32 time, 64 speed, 128 heading, 256 error,
 * 512 reset. m_src: 1 gnss, 2 wifi, 8 cell, 16 filter output.
 */
public class FLocation {
    public double m_time;
    public double m_lat;
    public double m_lon;
    public double m_alt;
    public float m_heading;
    public float m_speed;
    public float m_pos_acc;
    public int m_error;
    public int m_validFields;
    public int m_src;
    public boolean m_reset_flag;

    public boolean isValid(int flagBit) {
        return (m_validFields & flagBit) != 0;
    }
}
