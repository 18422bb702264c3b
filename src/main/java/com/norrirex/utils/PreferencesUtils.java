/*
 * Boolean preference shortcuts over CommonUtils that default to false; the geofence receiver uses
 * putBoolean to mark a place as shown.
 */
package com.norrirex.utils;

import android.content.Context;

import com.norrirex.common.CommonUtils;

public class PreferencesUtils {

    public static boolean getBoolean(Context context, String key) {
        return CommonUtils.getInstance().getBooleanPrefData(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        CommonUtils.getInstance().saveBooleanPrefData(context, key, value);
    }
}
