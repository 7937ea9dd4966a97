// Stand-in for the Mapbox Maps SDK 6.x CameraPosition (the renderer is not rebuilt): target, zoom, bearing, tilt.
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;

public final class CameraPosition {
    public final LatLng target;
    public final double zoom;
    public final double bearing;
    public final double tilt;

    CameraPosition(LatLng target, double zoom, double tilt, double bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public String toString() {
        return "Target: " + target + ", Zoom:" + zoom + ", Bearing:" + bearing + ", Tilt:" + tilt;
    }

    public static class Builder {
        private LatLng target = new LatLng(0, 0);
        private double zoom;
        private double bearing;
        private double tilt;

        public Builder() {
        }

        public Builder(CameraPosition previous) {
            if (previous != null) {
                target = previous.target;
                zoom = previous.zoom;
                bearing = previous.bearing;
                tilt = previous.tilt;
            }
        }

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(double zoom) {
            this.zoom = zoom;
            return this;
        }

        /**
         * This stub keeps the bearing as given, while the Mapbox builder wraps it into 0 to 360
         * degrees.
         */
        public Builder bearing(double bearing) {
            this.bearing = bearing;
            return this;
        }

        /**
         * This stub keeps the tilt as given, while Mapbox clamps it to its tilt range.
         */
        public Builder tilt(double tilt) {
            this.tilt = tilt;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(target, zoom, tilt, bearing);
        }
    }
}
