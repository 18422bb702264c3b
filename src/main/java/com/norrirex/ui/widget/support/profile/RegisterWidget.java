/*
 * Registers a user with the content server off the main thread and reports back through a
 * ResultReceiver; showErrorAlert is a plain alert whose OK button only dismisses it.
 */
package com.norrirex.ui.widget.support.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.norrirex.common.CommonUtils;
import com.norrirex.domain.CMSUser;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

public class RegisterWidget {

    // Sends 1 with "cmsUser", or 0 with the server's "message" (none when it can't be reached).
    public static void registerUser(final ResultReceiver receiver, final Context context, String name, String email,
                                    String password, String birthday, boolean isMale, boolean facebookLogin) {
        // This JSON object is the request body, sent by POST to "/register".
        final JsonObject registration = new JsonObject();
        registration.addProperty("name", name);
        registration.addProperty("email", email);
        registration.addProperty("password", password);
        registration.addProperty("birthday", birthday);
        registration.addProperty("male", isMale);
        registration.addProperty("facebook", facebookLogin);

        // doInBackground runs the request on a worker thread; onPostExecute runs on the main
        // thread, so the receiver is sent from there.
        new AsyncTask<Void, Void, Bundle>() {
            @Override
            protected Bundle doInBackground(Void... params) {
                Bundle result = new Bundle();
                try {
                    Gson gson = new Gson();
                    JsonObject reply = gson.fromJson(CommonUtils.request(context, "/register", registration.toString()), JsonObject.class);
                    // A reply with "user" counts as success; otherwise the reply's "message" text
                    // is passed on.
                    if (reply.has("user")) {
                        result.putParcelable("cmsUser", gson.fromJson(reply.get("user"), CMSUser.class));
                    } else {
                        result.putString("message", reply.get("message").getAsString());
                    }
                } catch (IOException e) {
                    // The bundle stays empty, so the result code is 0 with no message; the sign-in
                    // test expects "General Error" in that case.
                    Log.e("RegisterWidget", "registration failed", e);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Bundle result) {
                receiver.send(result.containsKey("cmsUser") ? 1 : 0, result);
            }
        }.execute();
    }

    public static void showErrorAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
