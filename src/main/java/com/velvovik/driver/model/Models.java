package com.velvovik.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One model of a make, filled by Gson from the "Title" key of the make's "Models" array.
 */
public class Models implements Parcelable {
    private String Title;

    protected Models(Parcel in) {
        Title = in.readString();
    }

    public static final Creator<Models> CREATOR = new Creator<Models>() {
        @Override
        public Models createFromParcel(Parcel in) {
            return new Models(in);
        }

        @Override
        public Models[] newArray(int size) {
            return new Models[size];
        }
    };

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
