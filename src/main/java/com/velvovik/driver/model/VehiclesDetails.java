/*
 * Carries the vehicle option lists (services, years, makes) plus a status string, and passes them
 * between Android components as a Parcelable. Each list is nested through its element type's own
 * CREATOR. The constructor and writeToParcel move status first and then the three lists in one
 * fixed order.
 */
package com.velvovik.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VehiclesDetails implements Parcelable {

    /**
     * These fields share their names with their element types, so inside this class a bare
     * Services, Years or Makes means the field. The type therefore has to be written fully
     * qualified, as the constructor does for each CREATOR.
     */
    private ArrayList<Services> Services;
    private String status;
    private ArrayList<Years> Years;
    private ArrayList<Makes> Makes;

    /**
     * A list that was written as null comes back null, not empty.
     */
    protected VehiclesDetails(Parcel in) {
        status = in.readString();
        Services = in.createTypedArrayList(com.velvovik.driver.model.Services.CREATOR);
        Years = in.createTypedArrayList(com.velvovik.driver.model.Years.CREATOR);
        Makes = in.createTypedArrayList(com.velvovik.driver.model.Makes.CREATOR);
    }

    public static final Creator<VehiclesDetails> CREATOR = new Creator<VehiclesDetails>() {
        @Override
        public VehiclesDetails createFromParcel(Parcel in) {
            return new VehiclesDetails(in);
        }

        @Override
        public VehiclesDetails[] newArray(int size) {
            return new VehiclesDetails[size];
        }
    };

    public ArrayList<Services> getServices() {
        return Services;
    }

    public void setServices(ArrayList<Services> services) {
        Services = services;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<com.velvovik.driver.model.Years> getYears() {
        return Years;
    }

    public void setYears(ArrayList<com.velvovik.driver.model.Years> years) {
        Years = years;
    }

    public ArrayList<com.velvovik.driver.model.Makes> getMakes() {
        return Makes;
    }

    public void setMakes(ArrayList<com.velvovik.driver.model.Makes> makes) {
        Makes = makes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeTypedList(Services);
        dest.writeTypedList(Years);
        dest.writeTypedList(Makes);
    }
}
