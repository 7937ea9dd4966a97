/*
 * Geometry helpers for smoothing a stream of positions. They average points with the single
 * farthest outlier dropped, take a plain mean, measure haversine distance in metres, cap a step at
 * 5 metres and split a segment into ten linear sub-steps. Coordinates are handled as plain
 * degrees. Distance from the mean is compared as squared degree differences, not metres. The
 * Mapbox LatLng is returned for WzLocation input, and the mapsupport LatLng with lat and lon
 * fields is used everywhere else.
 */
package com.tallano.demo.utils;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.tallano.demo.bean.KnowULocation;
import com.tallano.location.WzLocation;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class LatLngCalUtil {
    /**
     * Earth radius in kilometres; getDistance converts its result to metres.
     */
    private static double EARTH_RADIUS = 6378.137;
    /**
     * Number of points transform2List produces per segment.
     */
    public static final int DT = 10;
    /**
     * Longest move in metres that constraint lets through unchanged.
     */
    private static double MAX_STEP = 5f;


    /**
     * Returns the index of the last element, size minus one; a list of 5 gives 4 and an empty list
     * gives -1.
     */
    public static int calGeo(List<KnowULocation> geoList) {
        if (geoList != null && geoList.size() > 0) {
            double latSum = 0;
            double lonSum = 0;
            for (KnowULocation geo : geoList) {
                latSum += geo.wzLocation.getLatitude();
                lonSum += geo.wzLocation.getLongitude();
            }

            double latAvg = latSum / geoList.size();
            double lonAvg = lonSum / geoList.size();


            double minDiff = Double.MAX_VALUE;
            for (int i = 0; i < geoList.size(); i++) {
                double diffLat = Math.abs(geoList.get(i).wzLocation.getLatitude() - latAvg);
                double diffLon = Math.abs(geoList.get(i).wzLocation.getLongitude() - lonAvg);

                double difSum = diffLat * diffLat + diffLon * diffLon;
                if (minDiff > difSum) {
                    minDiff = difSum;
                }
            }
        }


        return geoList.size() - 1;
    }


    public static int NotcalGeo(List<WzLocation> geoList) {
        return geoList.size() - 1;
    }

    /**
     * 计算平均点策略
     * @param list
     * @return
     */
    public static LatLng calCoor(List<WzLocation> list , String from) {
        // Example: latitudes 0, 0 and 6 give a mean of 2 and squared differences 4, 4 and 16, so
        // index 2 is dropped and the result latitude is (0 + 0) / 2 = 0. Because the comparison is
        // strict and starts from 0, ties keep the first index, and if all points are equal index 0
        // is dropped.
        if (list != null && list.size() > 1) {
            double latSum = 0;
            double lonSum = 0;
            for (WzLocation latLng : list) {
                latSum += latLng.getLatitude();
                lonSum += latLng.getLongitude();
            }
            double latAvg = latSum / list.size();
            double lonAvg = lonSum / list.size();

            int indexOfGeo = 0;    //在lists的第几个位置

            double maxDiff = 0;
            for (int i = 0; i < list.size(); i++) {
                double diffLat = Math.abs(list.get(i).getLatitude() - latAvg);
                double diffLon = Math.abs(list.get(i).getLongitude() - lonAvg);

                double difSum = diffLat * diffLat + diffLon * diffLon;
                if (maxDiff < difSum) {
                    maxDiff = difSum;
                    indexOfGeo = i;
                }
            }
            double latSum2 = 0;
            double lonSum2 = 0;
            for (int i = 0; i < list.size(); i++) {
                if (i != indexOfGeo) {
                    latSum2 += list.get(i).getLatitude();
                    lonSum2 += list.get(i).getLongitude();
                }
            }
            // Divides by size minus one because exactly one point was left out of the sums.
            double latAvg2 = latSum2 / (list.size() - 1);
            double lonAvg2 = lonSum2 / (list.size() - 1);

            return new LatLng(latAvg2, lonAvg2);

        } else {
            // A single point is returned as a new LatLng with its own coordinates.
            return new LatLng(list.get(list.size() - 1).getLatitude() ,  list.get(list.size() - 1).getLongitude());
        }
    }

    /**
     * Same outlier-dropping average as the WzLocation overload, for mapsupport points.
     */
    public static com.tallano.mapsupport.utils.LatLng calCoor(LinkedList<com.tallano.mapsupport.utils.LatLng> list) {
        if (list != null && list.size() > 1) {
            double latSum = 0;
            double lonSum = 0;
            for (com.tallano.mapsupport.utils.LatLng latLng : list) {
                latSum += latLng.lat;
                lonSum += latLng.lon;
            }
            double latAvg = latSum / list.size();
            double lonAvg = lonSum / list.size();

            int indexOfGeo = 0;    //在lists的第几个位置

            double maxDiff = 0;
            int index = 0;
            for (com.tallano.mapsupport.utils.LatLng geoModels : list) {
                double diffLat = Math.abs(geoModels.lat - latAvg);
                double diffLon = Math.abs(geoModels.lon - lonAvg);

                double difSum = diffLat * diffLat + diffLon * diffLon;
                if (maxDiff < difSum) {
                    maxDiff = difSum;
                    indexOfGeo = index;
                }
                index++;
            }

            com.tallano.mapsupport.utils.LatLng geoModel = list.get(indexOfGeo);
            // The outlier is removed by subtracting it from the first sums instead of summing the
            // list again.
            double latSum2 = latSum - geoModel.lat;
            double lonSum2 = lonSum - geoModel.lon;
            double latAvg2 = latSum2 / (list.size() - 1);
            double lonAvg2 = lonSum2 / (list.size() - 1);

            return new com.tallano.mapsupport.utils.LatLng(latAvg2, lonAvg2);
        } else {
            // A single point is returned as the same object, not a copy.
            return list.getLast();
        }
    }


    /**
     * Plain mean of all points with no outlier removal; one point gives its own coordinates in a
     * new object.
     */
    public static com.tallano.mapsupport.utils.LatLng calAvg(LinkedList<com.tallano.mapsupport.utils.LatLng> list) {
        if (list != null && list.size() > 0) {
            double latSum = 0;
            double lonSum = 0;
            for (com.tallano.mapsupport.utils.LatLng latLng : list) {
                latSum += latLng.lat;
                lonSum += latLng.lon;
            }
            double latAvg = latSum / list.size();
            double lonAvg = lonSum / list.size();

            return new com.tallano.mapsupport.utils.LatLng(latAvg, lonAvg);
        } else {
            return list.getLast();
        }
    }

    private static double rad(double d) {
        // Degrees to radians, for example 180 gives pi.
        return d * Math.PI / 180.0;
    }


    /**
     * @param aLat 纬度1
     * @param aLon 经度1
     * @param bLat 纬度2
     * @param bLon 经度2
     * @return
     */
    public static double getDistance(double aLat, double aLon, double bLat, double bLon) {
        double radLat1 = rad(aLat);
        double radLat2 = rad(bLat);
        double a = radLat1 - radLat2;
        double b = rad(aLon) - rad(bLon);
        // Haversine central angle in radians, which is then scaled by the radius.
        double distance = 2 * Math.asin(Math.sqrt(
                Math.pow(
                        Math.sin(a / 2), 2) +
                        Math.cos(radLat1) * Math.cos(radLat2) *
                                Math.pow(Math.sin(b / 2), 2)));
        // For a 1 degree latitude step at the same longitude, the angle is about 0.0174533 rad,
        // which gives 111.3195 km after rounding to four decimals and about 111319.5 m after the
        // scaling below.
        distance = distance * EARTH_RADIUS;
//        距离单位是 米
        distance = Math.round(distance * 10000) / 10000.0;
        return distance * 1000;
    }


    /**
     * 约束策略
     *
     * @param preLat
     * @param preLon
     * @param nextLat
     * @param nextLon
     * @return
     */
    public static com.tallano.mapsupport.utils.LatLng constraint(double preLat, double preLon, double nextLat, double nextLon) {
        // Returns null when the move is 5 m or less, so callers keep the next point as is.
        double distance = getDistance(preLat, preLon, nextLat, nextLon);
        double lat;
        double lon;
        if (distance > MAX_STEP) {
            // Moves the fraction MAX_STEP / distance of the way in degree space; a 20 m move is
            // cut to a quarter of its lat and lon difference.
            lat = (nextLat - preLat) * MAX_STEP / distance + preLat;
            lon = (nextLon - preLon) * MAX_STEP / distance + preLon;
            double realDis = getDistance(preLat, preLon, lat, lon);
            return new com.tallano.mapsupport.utils.LatLng(lat, lon);
        } else {
            return null;
        }
    }

    /**
     * 两点之间的球形内插函数，默认插10个点
     *
     * @param preLatLon 当前点
     * @param nexLatLon 下一个点
     */
    public static List<com.tallano.mapsupport.utils.LatLng> transform2List(com.tallano.mapsupport.utils.LatLng preLatLon, com.tallano.mapsupport.utils.LatLng nexLatLon) {
        // Linear steps of one tenth of the difference in each coordinate.
        double dLatPerT = (nexLatLon.lat - preLatLon.lat) / DT;
        double dLonPerT = (nexLatLon.lon - preLatLon.lon) / DT;

        List<com.tallano.mapsupport.utils.LatLng> result = new ArrayList<>();

        // Indices 0 through 9 give points from preLatLon up to nine tenths of the way; nexLatLon
        // itself is not included.
        for (int i = 0; i < DT; i++) {
            result.add(new com.tallano.mapsupport.utils.LatLng(preLatLon.lat + dLatPerT * i, preLatLon.lon + dLonPerT * i));
        }
        return result;
    }
}
