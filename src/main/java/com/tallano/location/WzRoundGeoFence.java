/*
 * Represents a circular fence as a single Point geometry for the center, plus a pointRadius in the
 * inherited geoFence, translating between WzLatLng and LngLat. getBundle serializes that geoFence
 * under the same "BUNDLE_ADDFENCE" key as the polygon fence.
 */
package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.model.GeoFence;
import com.tallano.location.toolkit.model.Geometry;
import com.wz.ppt.model.LngLat;
import com.tallano.location.toolkit.model.Point;
import com.tallano.location.toolkit.utils.SerializableUtils;

import java.util.ArrayList;

/**
 * 位置为圆心的圆形GeoFence
 */
public class WzRoundGeoFence extends WzGeoFence
{

    public WzRoundGeoFence()
    {
        super();
    }

    public WzRoundGeoFence(WzLatLng center, int radius)
    {
        putIntoGeometry(center);
        // The radius is stored as given with no range or sign check; setRadius writes the same
        // field.
        this.geoFence.pointRadius = radius;
    }

    private void putIntoGeometry(WzLatLng latLng)
    {
        // A fresh list replaces any earlier geometries, so setCenter keeps exactly one Point; a
        // null center throws NullPointerException at toLngLat.
        geoFence.geometries = new ArrayList<>();
        Geometry<LngLat> geometry = new Point();
        geometry.setCoordinates(latLng.toLngLat());
        geoFence.geometries.add(geometry);
    }

    public WzRoundGeoFence(GeoFence geoFence)
    {
        super();
        this.geoFence = geoFence;
    }

    /**
     * 获得圆心
     *
     * @return 圆心
     */
    public WzLatLng getCenter()
    {
        // Returns null when there is no geometry, when the first one is not a Point, or when its
        // coordinates are null.
        if (geoFence.geometries != null && geoFence.geometries.size() > 0) {
            Geometry geometry = geoFence.geometries.get(0);
            if (geometry instanceof Point) {
                LngLat ll = ((Point) geometry).getCoordinates();
                if (ll != null) {
                    return new WzLatLng(ll.latitude, ll.longitude);
                }
            }
        }
        return null;
    }

    /**
     * 获得半径
     *
     * @return 半径
     */
    public int getRadius()
    {
        return geoFence.pointRadius;
    }

    /**
     * 设置圆心
     *
     * @param center 圆心
     */
    public void setCenter(WzLatLng center)
    {
        putIntoGeometry(center);
    }

    /**
     * 设置半径
     *
     * @param radius 半径
     */
    public void setRadius(int radius)
    {
        this.geoFence.pointRadius = radius;
    }

    @Override
    Bundle getBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putByteArray("BUNDLE_ADDFENCE", SerializableUtils.toSerializable(geoFence));
        return bundle;
    }
}
