/*
 * Builds every server endpoint URL the driver app calls from one base address. That address is
 * read from the velvovik.server system property, with a fixed fallback.
 */
package com.velvovik.driver.network;

public class ApiConstants {

    // The server is a setting: -Dvelvovik.server=http://127.0.0.1:8089 points the app at another one.
    public static String BASEURL = System.getProperty("velvovik.server", "http://203.0.113.10") + "/api";
    /**
     * The same server address without the /api suffix that BASEURL adds.
     */
    public static String BASEURL_IMG = System.getProperty("velvovik.server", "http://203.0.113.10");

    /**
     * Each endpoint is concatenated once, when the class initialises, so assigning a new BASEURL
     * later does not change these final strings. With velvovik.server set to S, DRIVER_LOGIN is S
     * + "/api/driver/login".
     */
    public static final String SEND_GCM_ID = BASEURL + "/driver/updatevehicle";
    public static final String FCM_REGISTRATION = BASEURL + "/master/device";
    /**
     * Ends with a slash, unlike the other endpoints.
     */
    public static final String DRIVER_REGISTRATION = BASEURL + "/driver/";
    public static final String DRIVER_LOGIN = BASEURL + "/driver/login";
    public static final String DRIVER_VEHICLE_PARAMETER = BASEURL + "/driver/vehicleparam";
    public static final String DRIVER_UPDATE_VEHICLE = BASEURL + "/driver/vehicle";
    public static final String DRIVER_GET_DETAILS = BASEURL + "/driver/details";
    public static final String DRIVER_UPDATE_DETAILS = BASEURL + "/driver/update";
    public static final String DRIVER_UPDATE_JOURNEY = BASEURL + "/driver/trip";
    public static final String DRIVER_BOOKING_ACCEPT = BASEURL + "/booking/driver_acceptBooking";
    public static final String DRIVER_GET_JOBS = BASEURL + "/booking/driver";
    public static final String DRIVER_BOOKING_ACTION = BASEURL + "/booking/action";
    public static final String FORGOT_PASSWORD = BASEURL + "/driver/forgot";
    public static final String UPLOAD_FILE = BASEURL + "/upload/file";
    public static final String BOOKING_DETAILS = BASEURL + "/booking/bookingdetails";

}
