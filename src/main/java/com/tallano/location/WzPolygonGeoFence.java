/*
 * Represents a polygon fence by storing its vertices as a single LineString geometry inside the
 * inherited geoFence, converting WzLatLng values to LngLat on the way in and back on the way out.
 * getBundle serializes that geoFence under "BUNDLE_ADDFENCE".
 */
package com.tallano.location;

import android.os.Bundle;

import com.tallano.location.toolkit.model.GeoFence;
import com.tallano.location.toolkit.model.Geometry;
import com.tallano.location.toolkit.model.LineString;
import com.wz.ppt.model.LngLat;
import com.tallano.location.toolkit.utils.SerializableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 由顶点集合决定的多边形GeoFence
 */
public class WzPolygonGeoFence extends WzGeoFence
{

    public WzPolygonGeoFence()
    {
        super();
    }

    public WzPolygonGeoFence(GeoFence geoFence)
    {
        super();
        this.geoFence = geoFence;
    }

    public WzPolygonGeoFence(List<WzLatLng> latLngs)
    {
        // putIntoGeometry dereferences geoFence, so it must be non-null once this() returns.
        this();
        putIntoGeometry(latLngs);
    }

    private void putIntoGeometry(List<WzLatLng> latLngs)
    {
        // Replaces the whole geometries list, so a later setLatLngList discards earlier vertices;
        // a null list fails with NullPointerException in the loop.
        geoFence.geometries = new ArrayList<>();
        //生成LngLat坐标集合
        List<LngLat> lls = new ArrayList<>();
        for (WzLatLng latLng : latLngs) {
            lls.add(latLng.toLngLat());
        }

        //生成LineString，类型是有序多点的集合
        Geometry<List<LngLat>> geometry = new LineString();
        geometry.setCoordinates(lls);
        geoFence.geometries.add(geometry);
    }

    /**
     * 获取多边形顶点
     *
     * @return 点集
     */
    public List<WzLatLng> getLatLngList()
    {
        // Only the first geometry is read, and null is returned when there is none or when it is
        // not a LineString.
        if (geoFence.geometries != null && geoFence.geometries.size() > 0) {
            Geometry geometry = geoFence.geometries.get(0);
            if (geometry instanceof LineString) {
                LineString lineString = (LineString) geometry;
                List<LngLat> lls = lineString.getCoordinates();
                List<WzLatLng> latLngs = new ArrayList<>();
                for (LngLat ll : lls) {
                    // WzLatLng takes latitude first, the reverse of LngLat's naming order.
                    latLngs.add(new WzLatLng(ll.latitude, ll.longitude));
                }
                return latLngs;
            }
        }
        return null;
    }

    /**
     * 设置多边形顶点
     *
     * @param latLngs 点集
     */
    public void setLatLngList(List<WzLatLng> latLngs)
    {
        putIntoGeometry(latLngs);
    }

    @Override
    Bundle getBundle()
    {
        Bundle bundle = new Bundle();
        bundle.putByteArray("BUNDLE_ADDFENCE", SerializableUtils.toSerializable(geoFence));
        return bundle;
    }
}
