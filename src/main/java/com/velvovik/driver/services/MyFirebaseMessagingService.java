/*
 * Handles each incoming push by recording it and then surfacing it. The booking id goes into the
 * static BOOKING_ID and NOT_FLAG is raised, so other code in the process can read them, while the
 * message text and its time go to SharedPref. If AppController reports HomeActivity as visible,
 * HomeActivity is started at once; otherwise a notification whose tap opens it is shown.
 * clearNotification removes that notification from any context.
 */
package com.velvovik.driver.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.velvovik.driver.R;
import com.velvovik.driver.activity.HomeActivity;
import com.velvovik.driver.interfaces.Config;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.SharedPref;

/**
 * Receives a booking offer push: keeps its id, then opens HomeActivity (in front) or shows a notification.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set on every message and never reset here; being static, it lasts only as long as the
     * process.
     */
    public static boolean NOT_FLAG;
    /**
     * Holds the last received booking id; a push without "booking_id" sets it to null.
     */
    public static String BOOKING_ID = "";

    /**
     * A fixed id, so a new push replaces the shown notification instead of adding another, and
     * clearNotification can cancel it.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "booking";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // getData returns the push's data map, and a missing key gives null.
        String bookingId = remoteMessage.getData().get("booking_id");
        String message = remoteMessage.getData().get(Config.MESSAGE_KEY);
        NOT_FLAG = true;
        BOOKING_ID = bookingId;
        new SharedPref(this).saveNotification(message);
        new SharedPref(this).savNotificationTime();

        Intent intent = new Intent(this, HomeActivity.class);
        // NEW_TASK is needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Reads the static flag that AppController's activityResumed and activityPaused keep.
        if (AppController.isActivityVisible()) {
            startActivity(intent);
        } else {
            showNotification(message, intent);
        }
    }

    private void showNotification(String message, Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a notification needs a channel; creating one again with the same id
            // does not add a duplicate.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and updates its extras;
        // FLAG_IMMUTABLE is required on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification when it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.driver_marker)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
