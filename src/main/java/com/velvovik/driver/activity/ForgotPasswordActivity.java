/*
 * Collects a phone number on a password-recovery screen and posts it to the forgot-password
 * endpoint. On submit, empty input shows one toast. Otherwise the keyboard is hidden and the
 * length is checked: a number outside the allowed length shows another toast, and a valid one goes
 * to getForGotPassword. That method builds a Volley JSON POST and queues it on the shared
 * AppController queue. The response callback reads the status field and either shows a toast and
 * closes the screen, or reports an invalid number. Any network error shows a generic error toast.
 * onResume reapplies the saved locale each time the screen returns to the front.
 */
package com.velvovik.driver.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvovik.driver.R;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.network.ApiRequestParam;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.SharedPref;

import org.json.JSONObject;

public class ForgotPasswordActivity extends Activity implements View.OnClickListener {
    /**
     * Used as the Context inside the anonymous listeners, where this would refer to the listener
     * and not the activity.
     */
    Activity activityRef;
    TextView tv_submit;
    EditText edt_email_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_passowrd);
        activityRef = this;

        viewInit();
    }

    private void viewInit() {
        edt_email_id = (EditText) findViewById(R.id.edt_email_id);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(CommonUtil.getClickAnimation(activityRef));
                // The text is trimmed before the test, so input made only of spaces counts as
                // empty.
                if (!edt_email_id.getText().toString().trim().equalsIgnoreCase("")) {
                    CommonUtil.hideKeyboard(activityRef.getCurrentFocus(), activityRef);
                    // The same trimmed text is validated and then sent. For example, " 12345678 "
                    // passes with length 8 and is posted as "12345678".
                    if (isValidNumber(edt_email_id.getText().toString().trim())) {
                        getForGotPassword(edt_email_id.getText().toString().trim());
                    } else {
                        Toast.makeText(activityRef, getResources().getString(R.string.pls_ent_val), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activityRef, getResources().getString(R.string.pls_ent_no), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return, so the locale saved in
        // SharedPref is applied each time the screen becomes visible.
        CommonUtil.setLocale(activityRef, (new SharedPref(activityRef).getSelectedLocal()));
    }

    private void getForGotPassword(String email) {
        // The body comes from ApiRequestParam. Volley delivers both callbacks on the main thread,
        // which is why they can show toasts and call finish directly.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.FORGOT_PASSWORD, new ApiRequestParam().reqParamForGotPassword(email),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("RESP_FPWD", response.toString());
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // optString returns an empty string when a key is missing, so a
                                // response without a status falls into the else branch.
                                String result = jsonObject.optString("status");
                                String msg = jsonObject.optString("message");
                                // This is an exact, case-sensitive match, so "Success" is treated
                                // as a failure.
                                if (result.equals("success")) {
                                    CommonUtil.toastMethod(activityRef, getResources().getString(R.string.failed_fwd));
                                    finish();

                                } else {
                                    CommonUtil.toastMethod(activityRef, getResources().getString(R.string.invalid_phone_number));

                                }

                            } catch (Exception e) {
                                // If the response cannot be parsed, the stack trace is printed and
                                // no toast is shown, so the screen stays open.
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This toast is shown for every error type, before any check on the kind of error.
                CommonUtil.toastMethod(activityRef, getResources().getString(R.string.err_somthng_wrong));
                if (error instanceof NoConnectionError) {

                } else if (error instanceof TimeoutError) {

                }
            }
        });
        // The request is added to the app-wide singleton queue under the tag "json_obj_req".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    /**
     * Only the length is checked, inclusive from 6 to 12 characters, and digits are not checked.
     * For example, "abcdef" passes, "12345" fails, and a 13-character string fails.
     */
    public boolean isValidNumber(String phone) {
        boolean check;
        if (phone.length() <= 12 && phone.length() >= 6) {
            check = true;
        } else {
            check = false;
        }
        return check;
    }
}
