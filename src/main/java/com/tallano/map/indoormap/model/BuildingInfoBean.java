/*
 * Public fields mirror the building list answer, one nested class per kind of JSON object; nothing
 * here sets defaults, so any field stays null unless something fills it.
 */
package com.tallano.map.indoormap.model;

import java.util.List;

/**
 * The building list answer: {"malls":[{"id", "bounds":[swLat, swLon, neLat, neLon],
 * "floors":[{"name"}], "floors_details":[{"name"}]}]}.
 */
public class BuildingInfoBean {
    public List<MallsBean> malls;

    public static class MallsBean {
        public String id;
        /**
         * Index 0 and 1 hold the south-west corner, 2 and 3 the north-east, in the order the class
         * comment gives.
         */
        public List<Double> bounds;
        public List<FloorsBean> floors;
        public List<FloorsDetailsBean> floors_details;
    }

    public static class FloorsBean {
        public String name;
    }

    public static class FloorsDetailsBean {
        public String name;
    }
}
