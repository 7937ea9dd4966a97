/*
 * IP geolocation result mirroring nested JSON: location holds an address with typed context
 * entries and a position point. getContext walks that chain and getValue scans it for the first
 * entry whose type matches.
 */
package com.tallano.demo.bean;

import java.util.List;

public class IpLocationResponse {


    /**
     * "location": {
     * "address": {
     * "context": [{
     * "type": "country",
     * "code": "",
     * "name": "China"
     * }, {
     * "type": "province",
     * "code": "320000",
     * "name": "Jiangsu"
     * }, {
     * "type": "city",
     * "code": "320500",
     * "name": "Suzhou"
     * }],
     * "name": "Suzhou/Jiangsu/China"
     * },
     * "position": {
     * "radius": 50000,
     * "point": {
     * "latitude": 31.30244,
     * "longitude": 120.60542
     */


    public String name;
    public LocationBean location;

    /**
     * Returns null, not an empty list, when any link is null or the list is empty, so callers need
     * only one null check.
     */
    public List<LocationBean.AddressBean.ContextBean> getContext() {
        if (location != null && location.address != null && location.address.context != null && location.address.context.size() > 0)
            return location.address.context;

        return null;
    }

    /**
     * Returns the name of the first matching entry, or null if none matches or no context exists;
     * with entries typed country, province and city, asking for city skips two and returns the
     * third. A null type throws once any entry exists.
     */
    public String getValue(String type) {//"country", "province", "city"
        List<LocationBean.AddressBean.ContextBean> contextBeans = getContext();
        if (contextBeans != null) {
            for (LocationBean.AddressBean.ContextBean bean : contextBeans) {
                if (type.equals(bean.type)) {
                    return bean.name;
                }
            }
        }
        return null;
    }

    /**
     * Nested holders matching the JSON layout; any level may be null when the reply omits it.
     */
    public static class LocationBean {

        public AddressBean address;
        public PositionBean position;

        public static class AddressBean {
            public String name;
            public List<ContextBean> context;

            public static class ContextBean {
                public String type;
                public String code;
                public String name;
            }
        }

        public static class PositionBean {

            public PointBean point;

            public static class PointBean {
                public double latitude;
                public double longitude;
            }
        }
    }
}
