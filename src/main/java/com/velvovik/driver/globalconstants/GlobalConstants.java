/*
 * Holds shared preference keys, a request tag, booking action words and locale codes, plus two
 * non-final static fields that any class can read and reassign at runtime.
 */
package com.velvovik.driver.globalconstants;

public class GlobalConstants {
    public static final String GLOBAL_PREFERENCES_KEY = "GLOBAL_PREF";
    public static final String USER_ID_PREFERENCES = "USER_ID";
    public static final String TAG_JSON_OBJ_REQ = "json_obj_req";
    public static String TOKEN = "";

    public static final String TRIP_STATUS_TAG = "stopped";
    /**
     * Marked volatile, so a write made on one thread is seen by reads on other threads without
     * locking.
     */
    public static volatile boolean activityStoppedPoster = false;
    public static final String DEVICE = "android";

    public static final String BOOKING_ACTION_ACCEPT = "accepted";
    public static final String BOOKING_ACTION_REACHED = "reached";
    public static final String BOOKING_ACTION_STARTED = "started";
    public static final String BOOKING_ACTION_COMPLETED = "completed";
    public static final String BOOKING_ACTION_CANCEL = "cancelled";

    public static final String LOCAL_EN = "en";
    public static final String LOCAL_AR = "ar";


}
