package com.velvovik.driver.model;

import com.google.gson.annotations.SerializedName;

/**
 * One booking of a ResModel reply: the coordinates of its pickup and drop, as strings.
 */
public class Result {
    @SerializedName("source_lat")
    private String sourceLat;
    @SerializedName("source_lon")
    private String sourceLon;
    @SerializedName("destination_lat")
    private String destinationLat;
    @SerializedName("destination_lon")
    private String destinationLon;

    public String getSourceLat() {
        return sourceLat;
    }

    public String getSourceLon() {
        return sourceLon;
    }

    public String getDestinationLat() {
        return destinationLat;
    }

    public String getDestinationLon() {
        return destinationLon;
    }
}
