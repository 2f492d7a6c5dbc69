/*
 * Startup screen that prepares shared state, then routes to the right first screen. onCreate
 * clears the notification flag, asks for the device location, stores the Firebase token, defaults
 * the locale to "en" and applies it. It also stores the device id, either at once if phone-state
 * permission is held or later from the permission callback. After three seconds it opens the home
 * screen if a user id is stored, otherwise the login screen, and finishes; onDestroy drops that
 * pending step.
 */
package com.velvovik.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.velvovik.driver.R;
import com.velvovik.driver.services.MyFirebaseMessagingService;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.LocationUtil;
import com.velvovik.driver.util.SharedPref;
import com.google.firebase.iid.FirebaseInstanceId;

public class SplashActivity extends AppCompatActivity {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int REQUEST_READ_PHONE_STATE = 101;
    private Activity activityRef;
    /**
     * Created during construction on the main thread, so the delayed routing step also runs on the
     * main thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_splash);
        MyFirebaseMessagingService.NOT_FLAG = false;
        activityRef = this;

        LocationUtil.getCurrentLatLangOfDevice(activityRef);
        // May be null if Firebase has not generated a token yet; it is stored as returned.
        String token = FirebaseInstanceId.getInstance().getToken();

        //STORE FIREBASE REGISTRATION ID TO LOCAL
        new SharedPref(activityRef).storeRegistrationId(activityRef, token);

        //FOR LOCALIZATION PURPOSE BY DEFAULT VALUE 'EN'.
        if(new SharedPref(activityRef).getSelectedLocal().equalsIgnoreCase(""))
        {
            new SharedPref(activityRef).saveSelectedLocal("en");
        }

        // Applied to the application context, so screens opened later use the stored language.
        CommonUtil.setLocale(getApplicationContext(),new SharedPref(activityRef).getSelectedLocal());

        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        // The routing timer below starts whether or not the permission dialog is still open.
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    REQUEST_READ_PHONE_STATE);

        } else {
            //GET UNIQUE ID FROM DEVICE AND STORE TO LOCAL
            new SharedPref(activityRef).saveDeviceId(CommonUtil.getDeviceSecureId(activityRef));
        }
        //Open the next screen after the splash delay
        splashThread();

    }

    /*Opens home or login screen after a delay, depending on whether a user is stored*/
    private void splashThread() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any non-empty stored user id counts as signed in.
                if (!new SharedPref(activityRef).getUserId().equalsIgnoreCase("")) {
                    startActivity(new Intent(activityRef, HomeActivity.class));
                } else {
                    startActivity(new Intent(activityRef, LoginActivity.class));
                }
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay opens nothing.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * runtime permission
     *
     **/
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the phone-state request is handled; if it is denied or cancelled, no device id is
        // saved.
        switch (requestCode) {
            case REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new SharedPref(activityRef).saveDeviceId(CommonUtil.getDeviceSecureId(activityRef));
                }
            }
        }
    }
}
