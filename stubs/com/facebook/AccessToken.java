// Stand-in for the Facebook SDK (see LoginManager): carries the profile that the sign-in returned.
package com.facebook;

import org.json.JSONObject;

public class AccessToken {

    private final JSONObject profile;

    public AccessToken(JSONObject profile) {
        this.profile = profile;
    }

    JSONObject getProfile() {
        return profile;
    }
}
