/*
 * Loads the signed-in driver's jobs once, when the screen is created, and shows them in a vertical
 * list. onCreate binds the views and attaches the adapter to the empty myJobsList before getMyJobs
 * queues a Volley POST keyed by the user id from SharedPref. On a "success" reply the parsed jobs
 * are appended to that same list and the adapter is told to redraw. A failed status shows the
 * server message, a network error shows a generic one, and in both cases the list stays empty. The
 * back arrow only finishes the screen.
 */
package com.velvovik.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvovik.driver.R;
import com.velvovik.driver.adapter.MyJobRecycleAdapter;
import com.velvovik.driver.model.MyJobs;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.network.ApiRequestParam;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.SharedPref;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The driver's completed jobs, fetched from the server and listed with MyJobRecycleAdapter. A tap
 * on a row opens MyJobDetailsActivity.
 */
public class MyJobActivity extends AppCompatActivity implements View.OnClickListener {
    Activity activityRef;
    RelativeLayout rlt_back_arrow;
    RecyclerView rv_my_jobs;
    MyJobRecycleAdapter myJobRecycleAdapter;
    /**
     * Shared with the adapter; only the reply listener adds to it, and nothing here clears it.
     */
    ArrayList<MyJobs> myJobsList = new ArrayList<>();
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_my_job);
        activityRef = this;

        viewInit();
        // Called after viewInit, so the adapter is in place when the reply arrives.
        getMyJobs();
    }

    private void viewInit() {
        rlt_back_arrow = (RelativeLayout) findViewById(R.id.rlt_back_arrow);
        rlt_back_arrow.setOnClickListener(this);

        rv_my_jobs = (RecyclerView) findViewById(R.id.rv_my_jobs);
        // LinearLayoutManager lays the rows out as one vertically scrolling column.
        rv_my_jobs.setLayoutManager(new LinearLayoutManager(activityRef));
        // The adapter holds this list, so the jobs added to it later show once it is notified.
        myJobRecycleAdapter = new MyJobRecycleAdapter(activityRef, myJobsList);
        rv_my_jobs.setAdapter(myJobRecycleAdapter);
    }

    @Override
    public void onClick(View v) {
        v.startAnimation(CommonUtil.getClickAnimation(activityRef));
        // Only the back arrow is registered as a click target, so this is the sole case.
        switch (v.getId()) {
            case R.id.rlt_back_arrow:
                finish();
                break;
        }
    }

    // GET THE DRIVER'S COMPLETED JOBS
    private void getMyJobs() {
        // The user id is read from SharedPref when the request is built, not when the reply
        // arrives.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.DRIVER_GET_JOBS, new ApiRequestParam().reqParamGetJobs(new SharedPref(activityRef).getUserId()),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("RESP_GET_JOBS", response.toString());
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String result = jsonObject.optString("status");
                                // optString returns an empty string for a missing key, so a reply
                                // without "status" takes the else branch.
                                String message = jsonObject.optString("message");
                                if (result.equals("success")) {
                                    // getJSONArray throws when "result" is absent or not an array,
                                    // which lands in the catch below.
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    Type listType = new TypeToken<ArrayList<MyJobs>>() {
                                    }.getType();
                                    // The TypeToken carries ArrayList<MyJobs> at run time, so Gson
                                    // creates MyJobs objects.
                                    ArrayList<MyJobs> posts = gson.fromJson(jsonArray.toString(), listType);
                                    // An empty result leaves the list empty.
                                    myJobsList.addAll(posts);
                                    // Without this call the RecyclerView would keep drawing the
                                    // old, empty list even though myJobsList has grown.
                                    myJobRecycleAdapter.notifyDataSetChanged();
                                } else {
                                    CommonUtil.toastMethod(activityRef, message);
                                }
                            } catch (Exception e) {
                                // A malformed reply is only logged; no message is shown and the
                                // list stays as it was.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error shows one generic message, and nothing is retried.
                CommonUtil.toastMethod(activityRef, getResources().getString(R.string.err_somthng_wrong));
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }
}
