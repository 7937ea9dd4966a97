/*
 * Converts a platform Location or a server TrackResponse into an FLocation record. Each result is
 * tagged with a source code and a bitmask of filled fields. Both methods return null when their
 * input lacks a position.
 */
package com.tallano.location.toolkit.utils;

import android.location.Location;

import com.tallano.demo.utils.CoordTransform;
import com.tallano.location.toolkit.model.FLocation;
import com.tallano.location.toolkit.model.TrackResponse;

public class TrackUtil {
    public static FLocation getGnssLocation(Location location) {
        if (location == null) {
            return null;
        }

        // Passes longitude then latitude to CoordTransform.wgs84ToGcj02, then reads index 0 as
        // longitude and index 1 as latitude. The stored coordinates are therefore the converted
        // ones, not the raw fix.
        Double[] gcj02 = CoordTransform.wgs84ToGcj02(location.getLongitude(), location.getLatitude());
        double lng = gcj02[0];
        double lat = gcj02[1];

        FLocation fLocation = new FLocation();
        // Location times are in milliseconds; dividing by 1000.0 gives fractional seconds, so 2500
        // ms becomes 2.5.
        fLocation.m_time = location.getTime()/1000.0;
        fLocation.m_lat = lat;
        fLocation.m_lon = lng;
        fLocation.m_alt = location.getAltitude();
        fLocation.m_heading = location.getBearing();
        fLocation.m_speed = location.getSpeed();
        fLocation.m_pos_acc = location.getAccuracy();
        fLocation.m_error = 0;
        fLocation.m_src = 0x01;
        // All low nine bits are set because this path also fills altitude, heading and speed;
        // getLocation uses 0x013B, a subset of this mask.
        fLocation.m_validFields = 0x01FF;

        return fLocation;
    }

    public static FLocation getLocation(TrackResponse response) {

        if (response == null || response.location == null || response.location.position == null || response.location.position.point == null) {
            return null;
        }

        String source = response.location.position.source;
        // A missing source becomes empty so the contains checks below need no null check and fall
        // through to 0x00.
        if (source == null) {
            source = "";
        }
        long timeMs = response.location.timestamp;
        double acc = response.location.position.accuracy;
        double lat = response.location.position.point.latitude;
        double lng = response.location.position.point.longitude;

        FLocation fLocation = new FLocation();
        fLocation.m_time = timeMs/1000.0;
        fLocation.m_lat = lat;
        fLocation.m_lon = lng;
        fLocation.m_alt = 0;
        fLocation.m_pos_acc = (float)acc;
        fLocation.m_error = 0;
        // These are substring, case-sensitive matches checked in the order wifi, cell, gnss, so a
        // source naming both wifi and cell gets 0x02.
        if(source.contains("wifi")){
            fLocation.m_src = 0x02;
        }else if(source.contains("cell")){
            fLocation.m_src = 0x08;
        }else if(source.contains("gnss")){
            fLocation.m_src = 0x01;
        }else{
            fLocation.m_src = 0x00;
        }

        fLocation.m_validFields = 0x013B;

        return fLocation;
    }
}
