/*
 * Runs a beeping countdown for a pending booking and lets the driver accept it before time runs
 * out. onCreateView sets up the views and starts a background thread that posts one UI tick per
 * second through a Handler until the count passes duration, then switches the screen to a missed
 * state. The shared static flag GlobalConstants.activityStoppedPoster, set in onPause and cleared
 * in onResume, holds the count while the fragment is paused. The accept button either sends an
 * accept request and hands the returned customer details to HomeActivity, or, once the booking was
 * missed, returns to the map.
 */
package com.velvovik.driver.fragment;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvovik.driver.R;
import com.velvovik.driver.activity.HomeActivity;
import com.velvovik.driver.globalconstants.GlobalConstants;
import com.velvovik.driver.model.CustomerDetails;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.network.ApiRequestParam;
import com.velvovik.driver.services.MyFirebaseMessagingService;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.LocationUtil;
import com.velvovik.driver.util.SharedPref;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimerFragment extends Fragment implements View.OnClickListener {

    View view;
    Activity activityRef;
    TextView tv_second, tv_accept, tv_missed_alert;
    MediaPlayer mediaPlayer;
    ProgressBar progressBar;
    TextView percentageCountText;
    /**
     * Bound to the looper of the thread that constructs the fragment; the timer thread posts its
     * view updates through it.
     */
    private Handler handler = new Handler();
    /**
     * Elapsed ticks, starting at 0; the loop runs while this is at most duration, so a duration of
     * "60" gives 61 ticks.
     */
    public volatile int pStatus = 0;
    /**
     * Seconds left as shown, and also the progress bar's max; each tick decrements it before
     * display, so the first tick shows 59.
     */
    public int pStatus_temp = 60;
    /**
     * Length of the countdown as a string, parsed on every loop check and again in onDestroyView.
     */
    String duration = "60";

    Gson gson = new Gson();
    ArrayList<CustomerDetails> customerDetailsArrList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_timer, container, false);
        activityRef = getActivity();
        Log.v("FRAG", "FRAG ON CREATE");

        viewInit();

        startTimer();

        return view;
    }

    private void viewInit() {

        tv_second = view.findViewById(R.id.tv_second);
        tv_accept = view.findViewById(R.id.tv_accept);
        tv_accept.setOnClickListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.progressBarDialog);
        percentageCountText = (TextView) view.findViewById(R.id.percentageCountText);

        tv_missed_alert = view.findViewById(R.id.tv_missed_alert);
        tv_missed_alert.setVisibility(View.GONE);
        tv_second.setVisibility(View.VISIBLE);
        percentageCountText.setVisibility(View.VISIBLE);
    }

    // Counts down once per second while the screen is active, beeping on each tick
    private void startTimer() {

        // Created once; each tick restarts it only if the previous beep has finished.
        mediaPlayer = MediaPlayer.create(getActivity(), R.raw.beep);

        progressBar.setMax(pStatus_temp);

        Thread thread = (new Thread(new Runnable() {
            public void run() {
                // While the flag is set, the loop neither posts, sleeps nor advances pStatus, so
                // the count stays where it was until onResume clears the flag.
                while (pStatus <= Integer.parseInt(duration)) {

                    if (!GlobalConstants.activityStoppedPoster) {

                        handler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(pStatus);
                                progressBar.setSecondaryProgress(0);

                                // The guard keeps the text at 0: pStatus_temp starts at 60 and
                                // there are 61 ticks, so the last tick finds it at 0 and leaves
                                // the text unchanged.
                                if (pStatus_temp > 0) {
                                    percentageCountText.setText("" + String.valueOf(--pStatus_temp));
                                }

                                if (!mediaPlayer.isPlaying()) {
                                    mediaPlayer.start();
                                }
                            }

                        });

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        pStatus++;
                    }
                }
                // Runs on the timer thread after the loop, including when onDestroyView ended it
                // early; the view changes are moved to the UI thread.
                actionAfterTimerStop(mediaPlayer);
            }
        }));


        thread.start();
    }

    @Override
    public void onPause() {
        Log.v("FRAG", "FRAG ON PAUSE");
        // Paused, not stopped, so the next tick's start plays it again.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        GlobalConstants.activityStoppedPoster = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.v("FRAG", "FRAG ON RESUME");
        GlobalConstants.activityStoppedPoster = false;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Ends the countdown thread and frees the beep's player once the screen is gone.
        pStatus = Integer.parseInt(duration) + 1;
        // Drops ticks already posted but not yet run, so none of them touch the player after it is
        // released.
        handler.removeCallbacksAndMessages(null);
        mediaPlayer.release();
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.v("FRAG", "FRAG ON ATTACH");
    }


    private void actionAfterTimerStop(final MediaPlayer mediaPlayer) {

        activityRef.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from the player or the views is discarded, and the rest of this
                // block is skipped.
                try {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }

                    // onClick later checks this alert's visibility to choose between returning to
                    // the map and accepting.
                    tv_missed_alert.setVisibility(View.VISIBLE);
                    tv_accept.setText(getResources().getString(R.string.ok_text));
                    tv_second.setVisibility(View.GONE);
                    percentageCountText.setVisibility(View.GONE);

                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        v.startAnimation(CommonUtil.getClickAnimation(getActivity()));

        switch (v.getId()) {

            case R.id.tv_accept:

                // A visible alert means the countdown ended, so the button now reads OK and only
                // returns to the map.
                if (tv_missed_alert.getVisibility() == View.VISIBLE) {

                    setMap();

                    MyFirebaseMessagingService.clearNotification(getActivity());
                } else {
                    MyFirebaseMessagingService.clearNotification(getActivity());
                    getCustomerDetailsFromServer();
                }
                break;
        }
    }

    private void setMap() {

        Activity activity = getActivity();
        // Does nothing unless the host is HomeActivity.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).setFragment(new HomeMapFragment(), "MAP");
        }
    }


    private void setRideMapFrag(ArrayList<CustomerDetails> customerDetailsArrList) {
        Activity activity = getActivity();
        // Passes the fragment's own list, not a copy, so a later clear() in the response handler
        // also changes what HomeActivity received.
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).getCustomerDetails(customerDetailsArrList);
        }
    }


    private void getCustomerDetailsFromServer() {

        // No request is sent when the saved booking id is empty.
        if (!new SharedPref(getActivity()).getBookingId().equalsIgnoreCase("")) {

            LocationUtil.getCurrentLatLangOfDevice(getActivity());

            // The POST body carries the user id, the booking id and the action "accepted"; Volley
            // delivers the listener callbacks on the main thread.
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                    Request.Method.POST,
                    ApiConstants.DRIVER_BOOKING_ACCEPT,
                    new ApiRequestParam().reqParamBookingAction(
                            new SharedPref(getActivity()).getUserId(),
                            new SharedPref(getActivity()).getBookingId(),
                            "accepted"),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.v("RESP_ACCEPTED", response.toString());

                            if (response != null) {

                                try {
                                    JSONObject mainObj = new JSONObject(response.toString());

                                    String result = mainObj.optString("status");

                                    // Any status other than "success" is handled as a missed
                                    // booking.
                                    if (result.equals("success")) {

                                        // Clears the saved booking id, so another tap sends no
                                        // second request.
                                        new SharedPref(getActivity()).saveBookingId("");

                                        customerDetailsArrList.clear();

                                        JSONArray jsonArray = mainObj.getJSONArray("result");

                                        Type type = new TypeToken<ArrayList<CustomerDetails>>() {
                                        }.getType();
                                        // Gson maps each element of the "result" array to
                                        // CustomerDetails; a missing "result" key throws and is
                                        // printed by the catch below, with nothing handed on.
                                        ArrayList<CustomerDetails> posts = gson.fromJson(jsonArray.toString(), type);

                                        // A null or empty result changes nothing on screen.
                                        if (posts != null) {
                                            if (posts.size() != 0) {
                                                customerDetailsArrList.addAll(posts);

                                                setRideMapFrag(customerDetailsArrList);
                                            }
                                        }

                                    } else {
                                        ((HomeActivity) getActivity()).changeIfRideAccepted();
                                        CommonUtil.toastMethod(getActivity(), getResources().getString(R.string.you_have_missed));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or server error shows one generic toast.
                    CommonUtil.toastMethod(activityRef, activityRef.getResources().getString(R.string.err_somthng_wrong));
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
        }
    }
}
