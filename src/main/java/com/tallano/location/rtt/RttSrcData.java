/*
 * Gson target for src.json: floors, each with a name, a reference key and access points carrying
 * MAC, height, name, base and a lat/lon point.
 */
package com.tallano.location.rtt;

import java.util.List;

public class RttSrcData {
    public List<RTTFloorData> data;

    public static class RTTFloorData {
        public String name;
        public String refKey;
        public List<ApInfo> aps;

        public static class ApInfo {
            public String mac;
            public Double height;
            public String name;
            public Point point;
            public Double base;

            public static class Point {
                public Double lon;
                public Double lat;
            }
        }
    }
}
