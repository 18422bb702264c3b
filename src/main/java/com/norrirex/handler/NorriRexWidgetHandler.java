/*
 * SQLite cache of the served content, shared as one instance per process. saveContent replaces
 * both tables in a single transaction. The readers parse stored JSON back with Gson, so each call
 * returns fresh objects and changes to them never reach the database. Widget rows keep the
 * server's order through rowid.
 */
package com.norrirex.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.norrirex.domain.WidgetAttribute;
import com.norrirex.dto.NorriRexWidget;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Keeps the served data as JSON: each top-level member in "content", each widget in "widget".
public class NorriRexWidgetHandler {

    public static final String WIDGET_ID_30_DETAIL_DATA_VIEW = "30_detail";

    /**
     * Built lazily under the synchronized getter; the tests reset it to null so that the next call
     * opens the database on their own application context.
     */
    private static NorriRexWidgetHandler instance;
    private final SQLiteOpenHelper database;
    private final Gson gson = new Gson();

    private NorriRexWidgetHandler(Context context) {
        // The version is 1 and onUpgrade is empty, so a version bump would keep the existing
        // tables unchanged.
        database = new SQLiteOpenHelper(context, "norrirex.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE content (name TEXT PRIMARY KEY, value TEXT)");
                db.execSQL("CREATE TABLE widget (type TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized NorriRexWidgetHandler getNorriRexWidgetHandler(Context context) {
        if (instance == null) {
            instance = new NorriRexWidgetHandler(context.getApplicationContext());
        }
        return instance;
    }

    public void saveContent(JsonObject content) {
        SQLiteDatabase db = database.getWritableDatabase();
        db.beginTransaction();
        try {
            // Both deletes sit inside the transaction, so if anything below throws before
            // setTransactionSuccessful, endTransaction rolls them back and the old content stays.
            db.delete("content", null, null);
            db.delete("widget", null, null);
            // remove also drops "widgets" from the caller's object, so the loop below stores only
            // the other members; served
            // {"platform":"android","settings":{"theme":"dark"},"widgets":[...]} gives the rows
            // platform and settings.
            JsonElement widgets = content.remove("widgets");
            for (Map.Entry<String, JsonElement> entry : content.entrySet()) {
                ContentValues values = new ContentValues();
                values.put("name", entry.getKey());
                // toString keeps the JSON form, so the string android is stored with its quotes,
                // and getContent's Gson parse strips them again.
                values.put("value", entry.getValue().toString());
                db.insert("content", null, values);
            }
            for (JsonElement widget : widgets.getAsJsonArray()) {
                ContentValues values = new ContentValues();
                // The type column copies widgetTypeId so that lookups can filter by type without
                // parsing each row.
                values.put("type", widget.getAsJsonObject().get("widgetTypeId").getAsString());
                values.put("data", widget.toString());
                db.insert("widget", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private <T> T getContent(String name, Class<T> type) {
        try (Cursor cursor = database.getReadableDatabase().query("content", new String[]{"value"}, "name = ?",
                new String[]{name}, null, null, null)) {
            // No row gives null; otherwise the stored text is parsed as the requested type.
            return cursor.moveToFirst() ? gson.fromJson(cursor.getString(0), type) : null;
        }
    }

    public String getPlatform() {
        return getContent("platform", String.class);
    }

    public JsonObject getNorrirexSettings() {
        return getContent("settings", JsonObject.class);
    }

    public Bitmap getLoadingScreenImage() {
        // The image is stored as a Base64 string; decodeByteArray returns null when the bytes are
        // not an image.
        String image = getContent("loadingImage", String.class);
        if (image == null) {
            return null;
        }
        byte[] bytes = Base64.decode(image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public boolean isWidgetTypeAvailable(String widgetTypeId) {
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "widget", "type = ?", new String[]{widgetTypeId}) > 0;
    }

    // The callers ask for the stored copy, the only one kept here.
    public ArrayList<NorriRexWidget> getAutoLocateVenueWidgetList(String widgetTypeId, boolean fromServer) {
        return getWidgets("type = ?", new String[]{widgetTypeId});
    }

    public ArrayList<NorriRexWidget> getWidgetList() {
        return getWidgets(null, null);
    }

    private ArrayList<NorriRexWidget> getWidgets(String selection, String[] selectionArgs) {
        ArrayList<NorriRexWidget> widgets = new ArrayList<>();
        // Ordering by rowid returns widgets in insert order, which is the order of the served
        // array.
        try (Cursor cursor = database.getReadableDatabase().query("widget", new String[]{"data"}, selection, selectionArgs,
                null, null, "rowid")) {
            while (cursor.moveToNext()) {
                widgets.add(gson.fromJson(cursor.getString(0), NorriRexWidget.class));
            }
        }
        return widgets;
    }

    public Map<String, String> getWidgetAttributeMap(List<WidgetAttribute> attributes) {
        // A later attribute with a repeated name overwrites the earlier one, and a null list gives
        // an empty map; a venue's Latitude and Longitude pairs, for example, become the keys
        // "Latitude" and "Longitude".
        Map<String, String> attributeMap = new HashMap<>();
        if (attributes != null) {
            for (WidgetAttribute attribute : attributes) {
                attributeMap.put(attribute.getName(), attribute.getValue());
            }
        }
        return attributeMap;
    }
}
