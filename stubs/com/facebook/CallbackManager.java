// Stand-in for the Facebook SDK (see LoginManager): hands the login's result to its callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private FacebookCallback<LoginResult> loginCallback;

    public void setLoginCallback(FacebookCallback<LoginResult> loginCallback) {
        this.loginCallback = loginCallback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            try {
                // The profile comes from a JSON string extra here, whereas the Facebook SDK builds
                // the token from its own login result.
                JSONObject profile = new JSONObject(data.getStringExtra(LoginManager.EXTRA_PROFILE));
                loginCallback.onSuccess(new LoginResult(new AccessToken(profile)));
            } catch (JSONException e) {
                loginCallback.onError(new FacebookException(e.getMessage()));
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            loginCallback.onCancel();
        } else {
            loginCallback.onError(new FacebookException("login failed: " + resultCode));
        }
        return true;
    }
}
