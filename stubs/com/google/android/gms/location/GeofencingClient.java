// Stand-in for Google Play services location (it needs a device): onLocationFix plays a fix.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class GeofencingClient {

    private static final Map<Geofence, PendingIntent> registered = new LinkedHashMap<>();

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence geofence : request.getGeofences()) {
            registered.put(geofence, pendingIntent);
        }
        return Tasks.forResult(null);
    }

    // Each geofence that contains the fix is entered: its pending intent is sent.
    public static void onLocationFix(Context context, double latitude, double longitude) throws PendingIntent.CanceledException {
        for (Map.Entry<Geofence, PendingIntent> entry : registered.entrySet()) {
            if (entry.getKey().contains(latitude, longitude)) {
                entry.getValue().send(context, 0, new Intent().putExtra(GeofencingEvent.EXTRA_ID, entry.getKey().getRequestId()));
            }
        }
    }
}
