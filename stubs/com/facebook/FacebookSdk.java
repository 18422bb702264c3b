// Stand-in for the Facebook SDK (see LoginManager); it needs no set-up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
