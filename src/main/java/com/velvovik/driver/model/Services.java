/*
 * Parcelable holder of one service name, so lists of it can be passed between screens in intent
 * extras; it is built by Gson from a reply or by the public constructor.
 */
package com.velvovik.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One type of service a driver can offer, filled by Gson from the "Service" key.
 */
public class Services implements Parcelable {
    /**
     * The capitalised field name matches the JSON key, since Gson maps fields by name.
     */
    private String Service;

    /**
     * Reads back the single string that writeToParcel writes; reads must stay in the same order as
     * the writes.
     */
    protected Services(Parcel in) {
        Service = in.readString();
    }

    public static final Creator<Services> CREATOR = new Creator<Services>() {
        @Override
        public Services createFromParcel(Parcel in) {
            return new Services(in);
        }

        @Override
        public Services[] newArray(int size) {
            return new Services[size];
        }
    };

    public Services(String service) {
        Service = service;
    }

    public String getService() {
        return Service;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only this one string is written, matching the single read in the Parcel constructor.
        dest.writeString(Service);
    }
}
