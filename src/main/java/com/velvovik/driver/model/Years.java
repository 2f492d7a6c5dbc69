/*
 * Parcelable holder of one year label, so lists of years can travel in intent extras; instances
 * come from Gson or from the public constructor.
 */
package com.velvovik.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One vehicle year offered by the server, filled by Gson from the "Title" key.
 */
public class Years implements Parcelable {
    /**
     * Named Title to match the JSON key that Gson reads.
     */
    private String Title;

    protected Years(Parcel in) {
        // Must read the same single string that writeToParcel writes, in the same order.
        Title = in.readString();
    }

    public static final Creator<Years> CREATOR = new Creator<Years>() {
        @Override
        public Years createFromParcel(Parcel in) {
            return new Years(in);
        }

        @Override
        public Years[] newArray(int size) {
            return new Years[size];
        }
    };

    /**
     * Builds a year from its label without needing a server reply.
     */
    public Years(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
    }
}
