/*
 * Runs the driver's home screen inside a side-menu drawer, showing a timer fragment when the
 * static notification flag is set and a home map fragment otherwise. On creation it registers the
 * push token with the server and, if location permission is already granted, starts a location
 * tracker whose every fix is posted to the server while the activity is resumed. Menu clicks open
 * other screens or send a stop-journey request that, on success, clears the stored user id and
 * goes to login. Fragments hand a customer list to getCustomerDetails, which swaps in the ride map
 * that later reads it back through getDataForCustomer. The repeating position check only runs
 * after startRepeatingTask, which creates the Handler that stopRepeatingTask and the check's own
 * rescheduling need.
 */
package com.velvovik.driver.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvovik.driver.R;
import com.velvovik.driver.fragment.HomeMapFragment;
import com.velvovik.driver.fragment.RideMapFragment;
import com.velvovik.driver.fragment.TimerFragment;
import com.velvovik.driver.model.CustomerDetails;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.network.ApiRequestParam;
import com.velvovik.driver.services.GpsTrackerService;
import com.velvovik.driver.services.MyFirebaseMessagingService;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.LocationUtil;
import com.velvovik.driver.util.PermissionUtil;
import com.velvovik.driver.util.SharedPref;
import com.velvovik.driver.widgets.CalRegBoldTextView;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import fr.quentinklein.slt.LocationTracker;
import fr.quentinklein.slt.TrackerSettings;

import java.util.ArrayList;

import net.simonvt.menudrawer.MenuDrawer;

import org.json.JSONObject;

/**
 * One onClick serves every clickable view registered in setSideMenu, and the view id picks the
 * action.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Held so anonymous listeners, the tracker and the Runnable can reach the activity as a
     * Context without qualifying this.
     */
    Activity activityRef;

    FragmentTransaction fragmentTransaction;
    FragmentManager fm;

    private MenuDrawer mDrawer;

    RelativeLayout rlt_menu,rlt_menu_right;

    LinearLayout llt_my_profile,llt_my_job,llt_about_us,llt_log_out;

    CircleImageView iv_menu_profile;

    CalRegBoldTextView tv_profile_name,tv_profile_address;

    private Handler mHandler;
    /**
     * Delay in milliseconds passed to postDelayed each time mStatusChecker finishes a run.
     */
    private int mInterval = 5000; // 5 seconds

    /**
     * Stays null when no location permission was granted at the time startTracker ran, which is
     * why onResume and onPause check for null.
     */
    LocationTracker tracker;

    /**
     * Written only by mStatusChecker from a fresh GpsTrackerService on each run.
     */
    private double currentLatitude;
    private double currentLongitude;

    /**
     * Null until getCustomerDetails is called; getDataForCustomer returns this same list object.
     */
    ArrayList<CustomerDetails> customerDetailsArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        activityRef = this;

        // Any stored locale other than "en" is treated as Arabic, so an empty or unknown value
        // also gives "ar".
        if(new SharedPref(activityRef).getSelectedLocal().equalsIgnoreCase("en")){
            updateLanguage("en");
        }else{
            updateLanguage("ar");
        }

        //GPS
        PermissionUtil.askForLocationPermission(activityRef);

        if (ActivityCompat.checkSelfPermission(activityRef, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(activityRef, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
        }

        // The drawer installs the activity's content view here, so this has to run before the
        // first fragment transaction and before onResume reads the menu's profile views.
        setSideMenu();

        // NOT_FLAG and BOOKING_ID are static fields on the messaging service. When the flag is
        // set, the booking id is saved to SharedPref so it outlives the static field. The flag is
        // cleared again on back and on log out.
        if(MyFirebaseMessagingService.NOT_FLAG){
            Log.v("FRAG","ACTIVITY");
            Log.v("BOOKING_ID_ACTIVITY", MyFirebaseMessagingService.BOOKING_ID + ":");
            setFragment(new TimerFragment(),"TIMER");
            new SharedPref(activityRef).saveBookingId(MyFirebaseMessagingService.BOOKING_ID);
        }else{
            setFragment(new HomeMapFragment(),"MAP");
        }

        // Runs on every onCreate, sending the stored user id and registration id with the fixed
        // type "android" and app type "driver".
        saveFcm(new SharedPref(activityRef).getUserId(),new SharedPref(activityRef).getRegistrationId(),"android","driver");

        // The permission request above does not block, so on a first launch this check can still
        // fail and leave tracker null until the activity is created again.
        startTracker();
    }

    /**
     * [*****************BACK BUTTON IGNORED WHILE TIMER IS SHOWN*********************]
     */
    @Override
    public void onBackPressed() {
        // Back does nothing while the TIMER fragment is shown. Otherwise the whole activity
        // finishes rather than popping the fragment back stack, and NOT_FLAG is cleared so the
        // next launch opens the map. A replaced timer stays on the back stack, so the lookup
        // still finds it there, no longer added.
        Fragment timerFrag = getSupportFragmentManager().findFragmentByTag("TIMER");
        if (timerFrag instanceof TimerFragment && timerFrag.isAdded()) {
            return;
        }
        MyFirebaseMessagingService.NOT_FLAG = false;
        finish();
    }

    /**
	 * [*****************SET FRAGMENT*********************]
     */
    public void setFragment(Fragment fragment,String Tag) {
        // Each call replaces whatever is in content_frame and pushes one more back-stack entry
        // named "fh". For example, timer then map leaves two entries. The tag is what
        // onBackPressed uses to find "TIMER".
        fm = getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment,Tag);
        fragmentTransaction.addToBackStack("fh");
        fragmentTransaction.commit();
    }

    /**
     [*****************SIDE MENU*********************]
     */
    public void setSideMenu(){
        // MenuDrawer wraps the activity, so the layout is set through the drawer rather than
        // through the activity's own setContentView.
        mDrawer = MenuDrawer.attach(this);
        mDrawer.setContentView(R.layout.activity_home);

        rlt_menu = (RelativeLayout)findViewById(R.id.rlt_menu);
        rlt_menu.setOnClickListener(this);

        rlt_menu_right = (RelativeLayout)findViewById(R.id.rlt_menu_right);
        rlt_menu_right.setOnClickListener(this);

        // English uses the left menu layout with the left toggle shown. Every other locale uses
        // the right layout and right toggle, so only one of the two toggle views is ever visible.
        if(new SharedPref(activityRef).getSelectedLocal().equalsIgnoreCase("en")){
            mDrawer.setMenuView(R.layout.sliding_drawer_menu_left);
            rlt_menu.setVisibility(View.VISIBLE);
            rlt_menu_right.setVisibility(View.GONE);
            Log.v("LANG", "ENGLISH");
        }else{
            mDrawer.setMenuView(R.layout.sliding_drawer_menu_right);
            rlt_menu.setVisibility(View.GONE);
            rlt_menu_right.setVisibility(View.VISIBLE);
            Log.v("LANG", "ARABIC");
        }
        // These lookups run after setMenuView, so they resolve against whichever menu layout was
        // chosen above.
        llt_my_profile = (LinearLayout)findViewById(R.id.llt_my_profile);
        llt_my_profile.setOnClickListener(this);

        llt_my_job = (LinearLayout)findViewById(R.id.llt_my_job);
        llt_my_job.setOnClickListener(this);

        llt_about_us = (LinearLayout)findViewById(R.id.llt_about_us);
        llt_about_us.setOnClickListener(this);

        llt_log_out = (LinearLayout)findViewById(R.id.llt_log_out);
        llt_log_out.setOnClickListener(this);

        tv_profile_name=(CalRegBoldTextView)findViewById(R.id.tv_profile_name);
        tv_profile_address=(CalRegBoldTextView)findViewById(R.id.tv_profile_address);
        iv_menu_profile=(CircleImageView)findViewById(R.id.iv_menu_profile);

    }

    /**
     [*****************CONTENT DIRECTION CHANGE CODE*********************]
     */
    private void updateLanguage(String localCode){
        CommonUtil.setLocale(activityRef,localCode);
    }

    /**
	 [*****************CLICK METHODS*********************]
     */
    @Override
    public void onClick(View v) {
        // The click animation plays on every handled view before the switch acts on it.
        v.startAnimation(CommonUtil.getClickAnimation(activityRef));
        switch (v.getId()){
//            LEFT SIDE MENU TOGGLE BUTTON
            case R.id.rlt_menu:
                toggleDrawer();
                break;
//            RIGHT SIDE MENU TOGGLE BUTTON
            case R.id.rlt_menu_right:
                toggleDrawer();
                break;
            case R.id.llt_my_profile:
                // The new screen starts first and then the drawer is closed. It must be open here
                // because the menu item was tapped.
                startActivity(new Intent(activityRef,MyProfileActivity.class));
                toggleDrawer();
                break;
            case R.id.llt_my_job:
                startActivity(new Intent(activityRef,MyJobActivity.class));
                toggleDrawer();
                break;
            case R.id.llt_about_us:
                startActivity(new Intent(activityRef,AboutUsActivity.class));
                toggleDrawer();
                break;
            case R.id.llt_log_out:
                // Logging out is only finished in the success response of this request. NOT_FLAG,
                // though, is cleared at once whatever the server answers.
                updateJourneyStatus("stop");
                MyFirebaseMessagingService.NOT_FLAG = false;
                break;

        }
    }

    /**
     * Each run reads the GPS position and measures it against the device position stored in
     * SharedPref. It then reposts itself after mInterval, so after startRepeatingTask it repeats
     * every 5000 ms until stopRepeatingTask removes it.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                GpsTrackerService gps = new GpsTrackerService(activityRef);

                currentLatitude = gps.getLatitude();
                currentLongitude = gps.getLongitude();

                // Double.valueOf throws if a stored coordinate is null or not numeric. That
                // exception lands in the catch below and shows the enable-GPS toast, the same as a
                // GPS failure.
                LatLng currentLatLangA  = new LatLng(Double.valueOf(new SharedPref(activityRef).getCurrentDeviceLat()), Double.valueOf(new SharedPref(activityRef).getCurrentDeviceLang()));
                LatLng currentLatLangB  = new LatLng(currentLatitude,currentLongitude);
                distanceBetween(currentLatLangA,currentLatLangB);

            } catch (Exception e) {
                CommonUtil.toastMethod(activityRef,activityRef.getResources().getString(R.string.please_enable_gps));
            } finally {
                // always reschedule, even if the update throws
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };

    /**
     [*****************ACITIVYT ON RESUME*********************]
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with AppController.activityPaused in onPause, so the controller sees this
        // screen's foreground state.
        AppController.activityResumed();
        if (tracker != null) {
            // Returning here also skips the menu picture and name refresh below whenever neither
            // location permission is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            tracker.startListening();
        }

        //SHOWING PICTURE IN SIDE MENU
        CommonUtil.setPictureWithCache(ApiConstants.BASEURL_IMG +"/"+ new SharedPref(activityRef).getPicPath(), iv_menu_profile, activityRef);
        //SHOWING NAME IN SIDE MENU
        tv_profile_name.setText(new SharedPref(activityRef).getUserName().toUpperCase());
        tv_profile_address.setText(new SharedPref(activityRef).getCity());
    }

    /**
     [*****************ACITIVYT ON DESTROY*********************]
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     [*****************ACITIVYT ON PAUSE*********************]
     */
    @Override
    protected void onPause() {
        // Listening stops before super.onPause and restarts in onResume, so location posts happen
        // only while the screen is in the foreground.
        AppController.activityPaused();
        if (tracker != null) {
            tracker.stopListening();
        }

        super.onPause();
    }

    /**
     [*****************METHOD FOR DISTANCE IN METERS BETWEEN TWO CO-ORDINATES, NULL IF EITHER IS MISSING*********************]
     */
    public static Double distanceBetween(LatLng point1, LatLng point2){
        if (point1==null || point2==null) {
            return null;
        }
        // SphericalUtil returns the great-circle distance in metres on the Earth's sphere model.
        return SphericalUtil.computeDistanceBetween(point1, point2);
    }

    /**
     [*****************METHOD FOR TRACKING CURRENT LOCATION*********************]
     */
    private void startTracker() {
        if (ContextCompat.checkSelfPermission(activityRef, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(activityRef, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // All three providers are enabled, with updates at least 30 * 1000 ms (30 s) and 10 m
            // apart.
            TrackerSettings settings =
                    new TrackerSettings()
                            .setUseGPS(true)
                            .setUseNetwork(true)
                            .setUsePassive(true)
                            .setTimeBetweenUpdates(30 * 1000)
                            .setMetersBetweenUpdates(10);


            tracker = new LocationTracker(activityRef, settings) {
                @Override
                public void onLocationFound(Location location) {
                    // Every fix is posted to the server as the stored user id plus latitude and
                    // longitude converted to strings.
                    updateProfileDetails(new SharedPref(activityRef).getUserId(), String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                }

                @Override
                public void onTimeout() {
                }
            };
            tracker.startListening();
        }
    }

    /**
     [*****************FOR UPDATE JOURNEY STATUS                             *********************]
     */
    private void updateJourneyStatus(String button) {
        // Called before the request body is built, and the body then reads the device latitude and
        // longitude back from SharedPref.
        LocationUtil.getCurrentLatLangOfDevice(activityRef);

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.DRIVER_UPDATE_JOURNEY, new ApiRequestParam().reqParamStartJourney(new SharedPref(activityRef).getUserId(), button,new SharedPref(activityRef).getCurrentDeviceLat(), new SharedPref(activityRef).getCurrentDeviceLang()),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("RESP_START_JOURNEY",response.toString());
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String result = jsonObject.optString("status");
                                String message = jsonObject.optString("message");
                                // Only the exact status "success" logs the driver out: the user id
                                // is cleared, login opens and this activity finishes. A missing
                                // status makes optString return an empty string, so the server
                                // message is toasted instead.
                                if (result.equals("success")) {
                                    new SharedPref(activityRef).clearUserIdPref();
                                    startActivity(new Intent(activityRef,LoginActivity.class));
                                    finish();
                                }else{
                                    CommonUtil.toastMethod(activityRef,message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error shows the same generic toast whatever its type.
                CommonUtil.toastMethod(activityRef, getResources().getString(R.string.err_somthng_wrong));
                if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");
    }

    /**
     [*****************STORES CUSTOMER DETAILS AND SHOWS RIDE MAP          *********************]
     */
    public void getCustomerDetails(ArrayList<CustomerDetails> customerDetailsArrList){
        // The list is kept by reference, and RideMapFragment fetches it through getDataForCustomer
        // after this transaction puts it in content_frame with tag "RIDE_MAP".
        customerDetailsArrayList = customerDetailsArrList;
        //MOVE TO RIDE MAP FRAGMENT
        fm = getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, new RideMapFragment(),"RIDE_MAP");
        fragmentTransaction.addToBackStack("fh");
        fragmentTransaction.commit();
    }

    public ArrayList<CustomerDetails> getDataForCustomer(){
        return customerDetailsArrayList;
    }

    /**
     [*****************HANDLER FOR UPDATING LATLANG                         *********************]
     */
    void startRepeatingTask()
    {
        // The Handler is created on the thread that calls this. The first check runs right away
        // instead of being posted, and later checks follow every mInterval.
        mHandler = new Handler();
        mStatusChecker.run();
    }

    void stopRepeatingTask()
    {
        // Removes pending reposts of mStatusChecker, and throws if startRepeatingTask never ran,
        // because mHandler is still null then.
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     [*****************FOR UPDATING PROFILE DETAILS*********************]
     */
    private void updateProfileDetails(String _id, String lat, String lon) {

        // Called for each tracker fix. A non-success status toasts the server message, while
        // network errors give no feedback.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.DRIVER_UPDATE_DETAILS, new ApiRequestParam().reqParamUpdateLatLon(_id, lat, lon),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("RESP_UPDATE_DETAILS",response.toString());
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String result = jsonObject.optString("status");
                                String message = jsonObject.optString("message");
                                if (result.equals("success")) {
                                    Log.v("LOCATION:","UPDATED");
                                }else{
                                    CommonUtil.toastMethod(activityRef,message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // network errors are ignored
                if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");
    }

    /**
     [*****************FOR TOGGLING MENU BUTTON*********************]
     */
    private void toggleDrawer() {
        // Toggles the menu drawer.
        if (mDrawer.isMenuVisible()) {
            mDrawer.closeMenu();
        } else {
            mDrawer.openMenu();
        }
    }

    /**
     [*****************FOR UPDATING FCM*********************]
     */
    private void saveFcm(String user_id, String device_id, String type, String app_type) {

        // The server's answer only reaches the log: a failure status is logged and nothing is
        // shown to the user.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.FCM_REGISTRATION, new ApiRequestParam().reqParamFcm(user_id, device_id, type, app_type),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("FCM",response.toString());
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String result = jsonObject.optString("status");
                                if (!result.equals("success")) {
                                    Log.v("FCM:","FAILED");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // network errors are ignored
                if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq,
                "json_obj_req");
    }

    public void hideNavigationButton(){

    }

    /**
     * Pushes a new "MAP" entry above the timer on the back stack instead of popping the timer.
     */
    public void changeIfRideAccepted(){
        // Replacing the timer with the map also lets back close the screen again, since the timer
        // is no longer added.
        setFragment(new HomeMapFragment(),"MAP");
    }
}
