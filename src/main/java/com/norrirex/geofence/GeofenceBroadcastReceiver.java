/*
 * Receives geofence transition broadcasts and resolves each triggering fence through the
 * launcher's static map, looked up by the fence's request id.
 */
package com.norrirex.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrirex.common.CommonUtils;
import com.norrirex.ui.NorriRexMainActivity;
import com.norrirex.utils.PreferencesUtils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;

// Shows each fired place's message and marks it shown.
public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        for (Geofence geofence : GeofencingEvent.fromIntent(intent).getTriggeringGeofences()) {
            // A request id that is missing from the map is skipped, with no notification.
            SimpleGeofence place = NorriRexMainActivity.geofenceListGympie.get(geofence.getRequestId());
            if (place != null) {
                // The notification id is the hash of the place id, so a second alert for the same
                // place replaces the first instead of stacking.
                CommonUtils.showNotification(context, place.getId().hashCode(), place.getMessage(), null);
                PreferencesUtils.putBoolean(context, place.getId(), true);
            }
        }
    }
}
