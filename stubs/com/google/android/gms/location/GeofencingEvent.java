// Stand-in for Google Play services location (see GeofencingClient).
package com.google.android.gms.location;

import android.content.Intent;

import java.util.Collections;
import java.util.List;

public class GeofencingEvent {

    static final String EXTRA_ID = "geofence";

    private final List<Geofence> triggeringGeofences;

    private GeofencingEvent(Geofence geofence) {
        triggeringGeofences = Collections.singletonList(geofence);
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        // Only the request id survives here, unlike the real event's transition and location.
        return new GeofencingEvent(new Geofence.Builder().setRequestId(intent.getStringExtra(EXTRA_ID)).build());
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
