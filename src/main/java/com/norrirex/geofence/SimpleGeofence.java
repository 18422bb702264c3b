/*
 * Immutable fence description: a centre, a radius and the message to show when the fence fires.
 */
package com.norrirex.geofence;

public class SimpleGeofence {

    /**
     * The receiver hashes this id for the notification id and uses it as the preference key that
     * marks the place as shown.
     */
    private final String id;
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String message;

    // Expiry and transition type are set on each Geofence by the launcher itself.
    public SimpleGeofence(String id, double latitude, double longitude, float radius, long expirationDuration,
                          int transitionType, String message) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getMessage() {
        return message;
    }
}
