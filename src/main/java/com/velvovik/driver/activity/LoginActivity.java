/*
 * Turns two typed fields into a signed-in session. A tap on the sign-in text runs
 * validateLoginData, which stops at the first failed rule with a toast, so only input that passes
 * reaches loginApiCall. That call queues a Volley POST on the shared AppController queue. On a
 * "success" status its listener parses the "result" array with Gson into Login records, hands them
 * to SharedPref and replaces this screen with VehicleDetailsActivity. Any other status shows the
 * server's message, and a network error shows a fixed string, so the screen stays open for another
 * try.
 */
package com.velvovik.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvovik.driver.R;
import com.velvovik.driver.model.Login;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.network.ApiRequestParam;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.SharedPref;
import com.velvovik.driver.widgets.CalRegBoldTextView;
import com.velvovik.driver.widgets.CalRegNormalEditText;
import com.velvovik.driver.widgets.CalRegNormalTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in screen. It checks phone and password as the registration screen does, posts them to the
 * login endpoint, stores the returned driver records and opens the vehicle details screen. It also
 * links to registration and forgot password.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and used as the Context for intents, toasts and the click animation,
     * including inside the Volley callbacks.
     */
    Activity activityRef;
    CalRegNormalEditText edt_phone, edt_password;
    CalRegBoldTextView tv_sign_in;
    CalRegNormalTextView tv_sign_up, tv_forgot_password;
    /**
     * One Gson instance, reused to parse each login reply.
     */
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the action bar; the call is made on the returned bar directly, so the activity
        // theme must supply one.
        getSupportActionBar().hide();
        setContentView(R.layout.activity_login);
        activityRef = this;

        // Views are looked up after setContentView, since findViewById returns null before the
        // layout is set.
        viewInit();
    }

    /**
     * Binds the two input fields and makes this activity the click listener of the three tappable
     * texts, so each of those taps lands in onClick.
     */
    private void viewInit() {
        edt_phone = (CalRegNormalEditText) findViewById(R.id.edt_phone);
        edt_password = (CalRegNormalEditText) findViewById(R.id.edt_password);
        tv_sign_in = (CalRegBoldTextView) findViewById(R.id.tv_sign_in);
        tv_sign_in.setOnClickListener(this);
        tv_sign_up = (CalRegNormalTextView) findViewById(R.id.tv_sign_up);
        tv_sign_up.setOnClickListener(this);
        tv_forgot_password = (CalRegNormalTextView) findViewById(R.id.tv_forgot_password);
        tv_forgot_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap plays the shared click animation before its action runs, whatever the view.
        v.startAnimation(CommonUtil.getClickAnimation(activityRef));

        // Only the three ids registered in viewInit are handled; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_sign_in:
                validateLoginData();
                break;
            case R.id.tv_sign_up:
                startActivity(new Intent(activityRef, RegistrationActivity.class));
                break;
            case R.id.tv_forgot_password:
                startActivity(new Intent(activityRef, ForgotPasswordActivity.class));
                break;
        }
    }

    // SEND PHONE AND PASSWORD TO THE LOGIN API CALL
    private void loginApiCall(String phone, String password) {
        // Posts the body built by ApiRequestParam to the login endpoint; Volley delivers the reply
        // on the main thread, so the listener can show toasts and start activities.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.DRIVER_LOGIN, new ApiRequestParam().reqParamLogin(phone, password),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("RESP_LOGIN", response.toString());
                        if (response != null) {
                            try {
                                // The reply is parsed again from its text; optString gives an
                                // empty string for a missing key, so a reply without "status" goes
                                // to the else branch instead of throwing.
                                JSONObject jsonObject = new JSONObject(response.toString());
                                String result = jsonObject.optString("status");
                                String message = jsonObject.optString("message");
                                if (result.equals("success")) {
                                    // getJSONArray throws if "result" is missing or is not an
                                    // array; the catch below only logs it, so no toast appears and
                                    // the screen stays.
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    Type listType = new TypeToken<ArrayList<Login>>() {
                                    }.getType();
                                    // The TypeToken keeps the generic type ArrayList<Login> at run
                                    // time, so Gson builds Login objects rather than maps.
                                    ArrayList<Login> posts = gson.fromJson(jsonArray.toString(), listType);
                                    // The records are saved before the next activity is started.
                                    SharedPref.saveUserDetailsToApp(activityRef, posts, true);
                                    startActivity(new Intent(activityRef, VehicleDetailsActivity.class));
                                    // finish removes the login screen from the back stack, so Back
                                    // from vehicle details does not return here.
                                    finish();
                                } else {
                                    CommonUtil.toastMethod(activityRef, message);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, such as no connection, a timeout or a reply outside the 2xx
                // range, maps to the same generic message.
                CommonUtil.toastMethod(activityRef, getResources().getString(R.string.err_somthng_wrong));
            }
        });
        // The tag marks the request in the queue, so requests carrying it can be cancelled
        // together with cancelAll.
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    // VALIDATION ON LOGIN SCREEN, THE SAME RULES AS REGISTRATION
    private void validateLoginData() {
        // Both values are trimmed before each check, so a field of only spaces counts as empty.
        // For example, phone "12345678" with password "abc" passes all three checks, but password
        // "ab" fails the third because 2 <= 2.
        if (edt_phone.getText().toString().trim().equalsIgnoreCase("") || edt_password.getText().toString().trim().equalsIgnoreCase("")) {
            CommonUtil.toastMethod(activityRef, getResources().getString(R.string.all_validation_string));
        } else if (edt_phone.getText().toString().trim().length() != 8) {
            CommonUtil.toastMethod(activityRef, getResources().getString(R.string.phone_validation_string));
        } else if (edt_password.getText().toString().trim().length() <= 2) {
            CommonUtil.toastMethod(activityRef, getResources().getString(R.string.password_validation_string));
        } else {
            // The trimmed values, not the raw field text, are sent.
            loginApiCall(edt_phone.getText().toString().trim(), edt_password.getText().toString().trim());
        }
    }
}
