/*
 * Shared helpers for preferences, connectivity, venue distance, notifications and HTTP requests to
 * the content server. The preference methods go through the single instance and read and write one
 * private file named "norrirex". The static request method reads a "server_url" override from that
 * same file before falling back to the string resource. The other static methods hold no state and
 * can be called in any order.
 */
package com.norrirex.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.norrirex.R;
import com.norrirex.domain.CMSUser;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class CommonUtils {

    // In metres: a venue this close is the one the visitor is at.
    public static final float VENUE_DISTANCE = 1000;

    /**
     * Built eagerly and holding no fields, so getInstance never returns null and every caller
     * shares the same preference access.
     */
    private static final CommonUtils instance = new CommonUtils();

    public static CommonUtils getInstance() {
        return instance;
    }

    /**
     * Every preference key, including those written through PreferencesUtils, lives in this one
     * file, so key names must not collide.
     */
    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("norrirex", Context.MODE_PRIVATE);
    }

    public boolean getBooleanPrefData(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public void saveBooleanPrefData(Context context, String key, boolean value) {
        // apply writes to disk in the background, while a read in the same process sees the new
        // value at once.
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    // Null when unset; saving null removes the key.
    public String getStringPrefData(Context context, String key) {
        return getPreferences(context).getString(key, null);
    }

    public void saveStringPrefData(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public void saveUserData(Context context, CMSUser cmsUser) {
        saveStringPrefData(context, "cmsUser", new Gson().toJson(cmsUser));
    }

    public boolean isConnectionAvailable(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static boolean isCloserToWidgetVenue(Location location, double latitude, double longitude) {
        float[] distance = new float[1];
        // distanceBetween writes metres into distance[0]; from (-34.925, 138.598) to (-34.9249,
        // 138.5971) that is about 83 m, well inside 1000, so the visitor counts as at that venue.
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), latitude, longitude, distance);
        return distance[0] <= VENUE_DISTANCE;
    }

    public static void showNotification(Context context, int id, String text, PendingIntent contentIntent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String appName = context.getString(R.string.app_name);
        // Channels exist only from Android O on; creating one whose id already exists does not add
        // a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("norrirex", appName, NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, new NotificationCompat.Builder(context, "norrirex").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(appName).setContentText(text).setContentIntent(contentIntent).setAutoCancel(true).build());
    }

    // Asks the content server for a path, POSTing any body.
    public static String request(Context context, String path, String body) throws IOException {
        String server = getInstance().getStringPrefData(context, "server_url");
        // The path is appended as it stands, so "/content" on a base without a trailing slash
        // gives the base followed by "/content".
        URL url = new URL((server != null ? server : context.getString(R.string.server_url)) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // getInputStream throws IOException for an error status, so callers see server errors the
        // same way as network failures; the "\\A" delimiter makes next() return the whole reply as
        // one token.
        try (Scanner answer = new Scanner(connection.getInputStream(), "UTF-8")) {
            return answer.useDelimiter("\\A").next();
        }
    }
}
