/*
 * Immutable widget id and type that the home screen passes to a widget's screen in a Bundle under
 * "requestData"; the target screen reads it back with getParcelableExtra.
 */
package com.norrirex.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestData implements Parcelable {

    private final String widgetId;
    private final String widgetTypeId;

    public RequestData(String widgetId, String widgetTypeId) {
        this.widgetId = widgetId;
        this.widgetTypeId = widgetTypeId;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidgetTypeId() {
        return widgetTypeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(widgetId);
        dest.writeString(widgetTypeId);
    }

    public static final Creator<RequestData> CREATOR = new Creator<RequestData>() {
        @Override
        public RequestData createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString is widgetId,
            // matching the write order in writeToParcel.
            return new RequestData(in.readString(), in.readString());
        }

        @Override
        public RequestData[] newArray(int size) {
            return new RequestData[size];
        }
    };
}
