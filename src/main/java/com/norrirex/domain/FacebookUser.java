/*
 * Read-only profile fields with no constructor or setters, so only reflection such as Gson can
 * fill them.
 */
package com.norrirex.domain;

public class FacebookUser {

    private String name;
    private String email;
    private String gender;
    private String birthday;

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }
}
