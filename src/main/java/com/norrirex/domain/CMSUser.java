/*
 * User record with id, name and email that can travel in a Bundle; Gson fills it from the register
 * reply, and the parcel constructor must read the fields in the order writeToParcel writes them.
 */
package com.norrirex.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class CMSUser implements Parcelable {

    private String id;
    private String name;
    private String email;

    /**
     * The order id, name, email mirrors writeToParcel; swapping two lines would swap their values.
     */
    private CMSUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        email = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(email);
    }

    public static final Creator<CMSUser> CREATOR = new Creator<CMSUser>() {
        @Override
        public CMSUser createFromParcel(Parcel in) {
            return new CMSUser(in);
        }

        @Override
        public CMSUser[] newArray(int size) {
            return new CMSUser[size];
        }
    };
}
