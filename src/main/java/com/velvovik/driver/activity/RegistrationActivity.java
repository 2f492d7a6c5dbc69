/*
 * Collects a driver's sign-up details, checks them on the device, and posts them to the
 * registration endpoint through the app-wide Volley request queue. onCreate inflates the layout
 * before viewInit binds the views. A single onClick then routes taps to validation, to a country
 * picker built from a bundled JSON asset, or to a language switch that applies the locale and
 * relaunches the screen. When the server answers with status "success", the returned records are
 * parsed with Gson into the myLoginDetails field, saved to shared preferences when non-empty, and
 * the login screen is opened.
 */
package com.velvovik.driver.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvovik.driver.R;
import com.velvovik.driver.adapter.CountryListAdapter;
import com.velvovik.driver.model.Country;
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

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every clickable view registered in viewInit shares the one onClick below, which tells them apart
 * by view id.
 */
public class RegistrationActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate before any view is bound, and used as the Context inside the Volley and
     * dialog callbacks.
     */
    Activity activityRef;
    CalRegBoldTextView tv_sign_in;
    CalRegNormalEditText edt_name, edt_company, edt_address, edt_phone, edt_password, edt_licence, edt_country, edt_code;
    CalRegNormalTextView tv_selected_language, tv_english_lang, tv_arabic_lang;

    String selectedCountryCode = "";

    /**
     * Rebuilt each time the country dialog opens; the item click handler indexes it by list
     * position, so it must stay the same list the adapter shows.
     */
    ArrayList<Country> countryDataArrayList;
    Country countryModel;

    ArrayList<Login> myLoginDetails = new ArrayList<>();
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        // The layout resizes when the keyboard appears, and the keyboard stays hidden when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activityRef = this;
        // A language change restarts this screen, so its strings are read under the current
        // locale. viewInit must follow this line because it binds every field to the inflated
        // views.
        setContentView(R.layout.activity_registration);
        viewInit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only a stored "en" shows the English label; any other stored value, "ar" included, shows
        // the Arabic one.
        if(new SharedPref(activityRef).getSelectedLocal().equalsIgnoreCase("en"))
        {
            tv_selected_language.setText(getResources().getString(R.string.english));
        }
        else
        {
            tv_selected_language.setText(getResources().getString(R.string.arabic));
        }
    }

    /**
     * Only the sign-in button, the two language labels and the country field get the click
     * listener; the other fields are just read during validation.
     */
    private void viewInit() {
        tv_sign_in = (CalRegBoldTextView) findViewById(R.id.tv_sign_in);
        tv_sign_in.setOnClickListener(this);
        edt_name = (CalRegNormalEditText) findViewById(R.id.edt_name);
        edt_company = (CalRegNormalEditText) findViewById(R.id.edt_company);
        edt_address = (CalRegNormalEditText) findViewById(R.id.edt_address);
        edt_phone = (CalRegNormalEditText) findViewById(R.id.edt_phone);
        edt_password = (CalRegNormalEditText) findViewById(R.id.edt_password);
        edt_licence = (CalRegNormalEditText) findViewById(R.id.edt_licence);

        tv_selected_language = (CalRegNormalTextView) findViewById(R.id.tv_selected_language);
        tv_english_lang = (CalRegNormalTextView) findViewById(R.id.tv_english_lang);
        tv_english_lang.setOnClickListener(this);
        tv_arabic_lang = (CalRegNormalTextView) findViewById(R.id.tv_arabic_lang);
        tv_arabic_lang.setOnClickListener(this);

        edt_country = (CalRegNormalEditText) findViewById(R.id.edt_country);
        edt_country.setOnClickListener(this);
        edt_code = (CalRegNormalEditText) findViewById(R.id.edt_code);
        edt_country = (CalRegNormalEditText) findViewById(R.id.edt_country);

    }

    private void updateLanguage(String lang,String localCode)
    {
        CommonUtil.setLocale(activityRef,localCode);
        // The activity finishes before it relaunches with its own intent, so any extras carry over
        // to the new instance and the old one leaves the back stack.
        finish();
        startActivity(getIntent());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs on every touch anywhere on the screen, before normal dispatch, so tapping outside a
        // field dismisses the keyboard.
        CommonUtil.hideKeyboard(activityRef.getCurrentFocus(), activityRef);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // The click animation plays on every routed view, before its action runs.
        v.startAnimation(CommonUtil.getClickAnimation(activityRef));

        switch (v.getId()) {
            case R.id.tv_sign_in:
                validateRegistrationData();
                break;
            case R.id.edt_country:
                // Path is relative to the app's assets folder.
                String countryListPath = "countries.json";
                try {
                    showCountryDialog(countryListPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_english_lang:
                // Tapping the language that is already active does nothing, so the screen is not
                // restarted.
                if(!new SharedPref(activityRef).getSelectedLocal().equalsIgnoreCase("en"))
                {
                    updateLanguage(getResources().getString(R.string.english),"en");
                }
                break;
            case R.id.tv_arabic_lang:
                if(!new SharedPref(activityRef).getSelectedLocal().equalsIgnoreCase("ar"))
                {
                    updateLanguage(getResources().getString(R.string.arabic),"ar");
                }
                break;
        }
    }

    // SEND REGISTRATION DETAILS TO SERVER TO REGISTRATION API CALL
    private void registerApiCall(String name, String company, String address, String phone, String password, String driving_license) {
        // Sends a POST whose JSON body is built from the six trimmed form values; Volley delivers
        // both listeners on the main thread.
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.DRIVER_REGISTRATION, new ApiRequestParam().reqParamRegistration(name, company, address, phone, password, driving_license),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("RESP_REGISTRATION", response.toString());
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                // optString returns an empty string for a missing key, so a reply
                                // without "status" falls to the failure toast.
                                String result = jsonObject.optString("status");
                                String message = jsonObject.optString("message");
                                // The match is exact and case-sensitive: "Success" counts as
                                // failure.
                                if (result.equals("success")) {
                                    CommonUtil.toastMethod(activityRef, getResources().getString(R.string.reg_successfull));
                                    // The success toast is already shown at this point; if
                                    // "result" is missing, getJSONArray throws, the catch below
                                    // logs it, and no navigation happens.
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    // The anonymous TypeToken subclass keeps the generic element
                                    // type, so Gson builds Login objects rather than untyped maps.
                                    Type listType = new TypeToken<ArrayList<Login>>() {
                                    }.getType();
                                    ArrayList<Login> posts = gson.fromJson(jsonArray.toString(), listType);
                                    // This list is a field, so it is cleared to keep an earlier
                                    // sign-up's records out of this one's.
                                    myLoginDetails.clear();
                                    if (posts != null && posts.size() != 0) {
                                        myLoginDetails.addAll(posts);
                                    }
                                    // Details are saved only when at least one record came back,
                                    // but the login screen opens either way.
                                    if (myLoginDetails.size() != 0) {
                                        SharedPref.saveUserDetailsToApp(activityRef, myLoginDetails, true);
                                    }
                                    // This screen is not finished, so it stays beneath the login
                                    // screen on the back stack.
                                    startActivity(new Intent(activityRef, LoginActivity.class));

                                } else {
                                    CommonUtil.toastMethod(activityRef, getResources().getString(R.string.reg_failed_msg));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, whether no connection, timeout or server error, shows the
                // same generic toast.
                CommonUtil.toastMethod(activityRef, getResources().getString(R.string.err_somthng_wrong));
                if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        // The request is queued on the app-wide queue under the tag "json_obj_req".
        AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
    }

    // VALIDATION ON REGISTRATION SCREEN
    private void validateRegistrationData() {
        // Checks run in order, and only the first failing rule shows its message. A blank field
        // (after trimming) fails first. The phone number must then be exactly 8 characters:
        // "12345678" passes, while " 1234567 " trims to 7 and fails. The password needs at least 3
        // characters: "ab" is rejected, "abc" is accepted.
        if (edt_name.getText().toString().trim().equalsIgnoreCase("") ||
                edt_company.getText().toString().trim().equalsIgnoreCase("") || edt_address.getText().toString().trim().equalsIgnoreCase("") ||
                edt_phone.getText().toString().trim().equalsIgnoreCase("") || edt_password.getText().toString().trim().equalsIgnoreCase("") ||
                edt_licence.getText().toString().trim().equalsIgnoreCase("")) {
            CommonUtil.toastMethod(activityRef, getResources().getString(R.string.all_validation_string));
        } else if (edt_phone.getText().toString().trim().length() != 8) {
            CommonUtil.toastMethod(activityRef, getResources().getString(R.string.phone_validation_string));
        } else if (edt_password.getText().toString().trim().length() <= 2) {
            CommonUtil.toastMethod(activityRef, getResources().getString(R.string.password_validation_string));
        } else {
            //except this signin opration is proceed
            registerApiCall(edt_name.getText().toString().trim(), edt_company.getText().toString().trim(), edt_address.getText().toString().trim(),
                    edt_phone.getText().toString().trim(), edt_password.getText().toString().trim(), edt_licence.getText().toString().trim());
        }
    }

    /**
     * SHOW COUNTRY LIST WHEN USER CLICK ON COUNTRY EDIT TEXT
     **/
    private void showCountryDialog(String filename) throws IOException {

        // A fresh list is built each time, so reopening the dialog does not duplicate entries.
        countryDataArrayList = new ArrayList<>();
        AssetManager manager = activityRef.getAssets();
        InputStream file = manager.open(filename);
        // The buffer is sized from available() and filled by a single read of the asset.
        byte[] formArray = new byte[file.available()];
        file.read(formArray);
        file.close();

        // Bytes are decoded with the platform default charset.
        String jsonLocation = new String(formArray);
        try {
            JSONObject jsonobject = new JSONObject(jsonLocation);
            // The asset must be an object with an "items" array whose entries each hold "country"
            // and "code" strings; a missing key throws, the catch logs it, and no dialog is shown.
            JSONArray itemArray = jsonobject.getJSONArray("items");

            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject jb = (JSONObject) itemArray.get(i);
                String country = jb.getString("country");
                String countryCode = jb.getString("code");
                countryModel = new Country();
                countryModel.setName(country);
                countryModel.setCode(countryCode);
                countryDataArrayList.add(countryModel);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = getLayoutInflater().inflate(R.layout.country_list_view, null);
            builder.setView(view);
            ListView countryListview = (ListView) view.findViewById(R.id.countryListViewId);
            CountryListAdapter countryListAdapter = new CountryListAdapter(activityRef, countryDataArrayList);
            countryListview.setAdapter(countryListAdapter);
            final AlertDialog alert = builder.create();
            alert.show();
            countryListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    edt_country.setText(countryDataArrayList.get(position).getName());
                    // The stored code gets a "+" prefix, so a code of "44" appears as "+44".
                    edt_code.setText("+"+countryDataArrayList.get(position).getCode());
                    // The dialog closes as soon as a country is picked; the chosen values live
                    // only in the two fields.
                    alert.dismiss();
                }
            });
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
