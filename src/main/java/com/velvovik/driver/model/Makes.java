/*
 * Holds one make's title, sort order and list of Models, and sends them through an Android Parcel.
 * writeToParcel writes the two strings and then the typed list. The Parcel constructor, reached
 * through CREATOR, reads them back in that order.
 */
package com.velvovik.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Makes implements Parcelable {
    private String SortOrder;
    private String Title;
    private ArrayList<Models> Models;

    /**
     * Reads SortOrder, Title and Models, the same order writeToParcel writes them. Swapping either
     * side exchanges the two strings.
     */
    protected Makes(Parcel in) {
        SortOrder = in.readString();
        Title = in.readString();
        // The type is fully qualified because the field named Models shadows the type name here.
        // This read yields null when a null list was written.
        Models = in.createTypedArrayList(com.velvovik.driver.model.Models.CREATOR);
    }

    public static final Creator<Makes> CREATOR = new Creator<Makes>() {
        @Override
        public Makes createFromParcel(Parcel in) {
            return new Makes(in);
        }

        @Override
        public Makes[] newArray(int size) {
            return new Makes[size];
        }
    };

    /**
     * Sets only Title, so SortOrder and Models stay null until their setters run.
     */
    public Makes(String title) {
        Title = title;
    }

    public String getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(String sortOrder) {
        SortOrder = sortOrder;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public ArrayList<Models> getModels() {
        return Models;
    }

    public void setModels(ArrayList<Models> models) {
        Models = models;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(SortOrder);
        dest.writeString(Title);
        // Written after both strings, so the constructor reads it third.
        dest.writeTypedList(Models);
    }
}
