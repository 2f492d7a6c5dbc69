/*
 * Reads server timestamps with Locale.US patterns and writes display text in the device locale. It
 * also estimates trips: the straight-line distance becomes minutes at a fixed average speed. Those
 * minutes can be added to the current time or shown as hours and minutes.
 */
package com.velvovik.driver.util;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time helpers. Dates sent to or read from the server use Locale.US digits; text for the screen uses the device locale.
 */
public class DateTimeUtil {

    // Average driving speed used to estimate a trip's duration
    private static final double AVERAGE_SPEED_KMH = 30;

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date());
    }

    public static String convertDateFormat(String date, String inFormat, String outFormat) {
        Date parsed = convertStringToDate(date, inFormat);
        if (parsed == null)
            return "";
        // Unparseable input gives an empty string rather than null, so callers can put the result
        // straight into a view.
        return new SimpleDateFormat(outFormat, Locale.getDefault()).format(parsed);
    }

    public static Date convertStringToDate(String date, String format) {
        try {
            return new SimpleDateFormat(format, Locale.US).parse(date);
        } catch (ParseException e) {
            // null tells callers the text did not fit the pattern. SimpleDateFormat is lenient by
            // default, so out-of-range fields such as month 13 roll over instead of failing.
            return null;
        }
    }

    public static String printDifference(Date start, Date end) {
        // Minutes are truncated: 150 s apart gives "2 min", and 125 minutes gives "2 hr 5 min".
        long minutes = (end.getTime() - start.getTime()) / 60000;
        long hours = minutes / 60;
        if (hours > 0)
            return hours + " hr " + (minutes % 60) + " min";
        return minutes + " min";
    }

    // Driving time in minutes
    public static int getDuration(LatLng source, LatLng dest) {
        double meters = SphericalUtil.computeDistanceBetween(source, dest);
        // The distance is great-circle, not by road: 5000 m is 5 km, which at 30 km/h is 10
        // minutes.
        return (int) Math.round(meters / 1000 / AVERAGE_SPEED_KMH * 60);
    }

    public static String getReachTime(String format, int duration) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, duration);
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }
}
