// Stand-in for Google Play services location (see GeofencingClient): a circle that is entered.
package com.google.android.gms.location;

import android.location.Location;

public class Geofence {

    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1L;

    private String requestId;
    private double latitude;
    private double longitude;
    private float radius;

    public String getRequestId() {
        return requestId;
    }

    boolean contains(double latitude, double longitude) {
        float[] distance = new float[1];
        Location.distanceBetween(this.latitude, this.longitude, latitude, longitude, distance);
        return distance[0] <= radius;
    }

    public static class Builder {
        private final Geofence geofence = new Geofence();

        public Builder setRequestId(String requestId) {
            geofence.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            geofence.latitude = latitude;
            geofence.longitude = longitude;
            geofence.radius = radius;
            return this;
        }

        /**
         * Ignored here, so any fix inside the circle counts as entering, unlike Play services,
         * which keeps the transition types.
         */
        public Builder setTransitionTypes(int transitionTypes) {
            return this;
        }

        public Builder setExpirationDuration(long expirationDuration) {
            return this;
        }

        public Builder setLoiteringDelay(int loiteringDelay) {
            return this;
        }

        /**
         * Builds without checks here; Play services throws IllegalArgumentException when the id,
         * region or transition types are missing.
         */
        public Geofence build() {
            return geofence;
        }
    }
}
