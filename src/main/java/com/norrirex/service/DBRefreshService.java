/*
 * Refreshes the local cache on the service's worker thread: it fetches "/content" and hands the
 * parsed object to saveContent, which replaces all stored content. An IOException is only logged,
 * which leaves the previous content in place.
 */
package com.norrirex.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.norrirex.common.CommonUtils;
import com.norrirex.handler.NorriRexWidgetHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

public class DBRefreshService extends IntentService {

    public DBRefreshService() {
        super("DBRefreshService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String content = CommonUtils.request(this, "/content", null);
            NorriRexWidgetHandler.getNorriRexWidgetHandler(this).saveContent(new Gson().fromJson(content, JsonObject.class));
        } catch (IOException e) {
            Log.e("DBRefreshService", "refresh failed", e);
        }
    }
}
