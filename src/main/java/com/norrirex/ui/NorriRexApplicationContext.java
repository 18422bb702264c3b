/*
 * Process-wide static holder for the platform name and the settings object; both are null until
 * set, and the start-up test expects the launcher to fill them from the stored content.
 */
package com.norrirex.ui;

import com.google.gson.JsonObject;

public class NorriRexApplicationContext {

    private static String appPlatform;
    private static JsonObject norrirexSettings;

    public static String getAppPlatform() {
        return appPlatform;
    }

    public static void setAppPlatform(String appPlatform) {
        NorriRexApplicationContext.appPlatform = appPlatform;
    }

    public static JsonObject getNorrirexSettings() {
        return norrirexSettings;
    }

    public static void setNorrirexSettings(JsonObject norrirexSettings) {
        NorriRexApplicationContext.norrirexSettings = norrirexSettings;
    }
}
