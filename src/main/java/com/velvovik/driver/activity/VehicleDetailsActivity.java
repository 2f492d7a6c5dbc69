/*
 * Lets a driver choose a vehicle make, model, year and service type, enter a plate number, and
 * send them to the server, opening HomeActivity on success. onCreate binds the views and posts a
 * request for the option lists. Its response fills the make, year and service lists, each with a
 * placeholder entry first, and then builds the three spinners. Picking a make rebuilds the model
 * spinner from that make's models. The spinner listeners write the chosen text into shared string
 * fields, which the save button checks before it sends the update request with the stored user,
 * device and push-token values.
 */
package com.velvovik.driver.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvovik.driver.R;
import com.velvovik.driver.globalconstants.GlobalConstants;
import com.velvovik.driver.model.Makes;
import com.velvovik.driver.model.Services;
import com.velvovik.driver.model.Years;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.network.ApiRequestParam;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.SharedPref;
import com.velvovik.driver.widgets.CalRegBoldTextView;
import com.velvovik.driver.widgets.CalRegNormalEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles its own clicks, but viewInit registers only the save view, so onClick sees only tv_save.
 */
public class VehicleDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used in getVehicleDetails to turn each JSON array into a typed ArrayList through a
     * TypeToken.
     */
    Gson gson = new Gson();
    Activity activityRef;
    Spinner spin_make,spin_model,spin_year,spin_services;
    RelativeLayout model_drop_down_parent;
    CalRegNormalEditText edt_vehicle_number;
    CalRegBoldTextView tv_save;
    /**
     * When the server sends a non-empty array, index 0 of each option list holds a placeholder
     * built from a string resource and the server items follow.
     */
    ArrayList<Makes> myVehicleMakesList = new ArrayList<>();
    ArrayList<Years> myVehicleYearsList = new ArrayList<>();
    ArrayList<Services> myVehicleServicesList = new ArrayList<>();
    /**
     * The title lists mirror the option lists index by index, so spinner position p names item p
     * of the matching option list; setModelSpinner relies on this to find the models of a picked
     * make.
     */
    ArrayList<String> makesListStringArrayList = new ArrayList<>();
    /**
     * Reused for every make: setModelSpinner clears and refills it each time a real make is
     * picked.
     */
    ArrayList<String> modelListStringArrayList = new ArrayList<>();
    ArrayList<String> serviceListStringArrayList = new ArrayList<>();
    ArrayList<String> yearsListStringArrayList = new ArrayList<>();
    /**
     * Each is empty while no real (non-placeholder) choice is picked; validateVehicleData rejects
     * any empty one.
     */
    String make = "",model = "",year = "",services = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_vehicle_details);
        activityRef = this;
        // ADJUST_RESIZE makes the window resize when the soft keyboard opens; STATE_UNCHANGED
        // leaves the keyboard's visibility as it was.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Views must be bound before the request is sent, because the response handler builds
        // adapters on these spinner fields.
        viewInit();
        getVehicleDetails();
    }
    /**
     * Binds the views by id and registers the save click; every spinner setup method depends on
     * these fields being set.
     */
    private void viewInit() {
        tv_save = (CalRegBoldTextView)findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        spin_make = (Spinner)findViewById(R.id.spin_make);
        spin_make.setGravity(Gravity.RIGHT);
        spin_model = (Spinner)findViewById(R.id.spin_model);
        spin_services = (Spinner)findViewById(R.id.spin_services);
        spin_year = (Spinner)findViewById(R.id.spin_year);
        model_drop_down_parent = (RelativeLayout)findViewById(R.id.model_drop_down_parent);
        edt_vehicle_number = (CalRegNormalEditText)findViewById(R.id.edt_vehicle_number);
    }

    /**
     * Called from the option response after myVehicleMakesList is filled; titles are appended in
     * list order, which keeps spinner positions aligned with make indexes.
     */
    private void setMakeSpinner() {
        for (int i = 0; i < myVehicleMakesList.size(); i++) {
            makesListStringArrayList.add(myVehicleMakesList.get(i).getTitle().toString());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spiner_item, makesListStringArrayList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spiner_item);
        spin_make.setAdapter(spinnerArrayAdapter);
        spin_make.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.v("position:",position+"");
                // Index 0 is the placeholder row prepended in getVehicleDetails, so it hides the
                // model picker and clears make and model; any other index is a real make.
                if(position == 0){
                    model_drop_down_parent.setVisibility(View.GONE);
                    make = "";
                    model = "";
                }
                else {
                    // The position is passed on unchanged because both lists share indexes; for
                    // example position 2 is the second server make, after the placeholder at 0.
                    make = makesListStringArrayList.get(position).toString();
                    setModelSpinner(position);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Shows the model row and rebuilds its choices from the models of the make at position. No
     * placeholder is added, so index 0 is the first real model.
     */
    private void setModelSpinner(int position) {
        Log.v("position:",position+"");
        modelListStringArrayList.clear();
        model_drop_down_parent.setVisibility(View.VISIBLE);
        for (int i = 0; i < myVehicleMakesList.get(position).getModels().size(); i++) {
            modelListStringArrayList.add(myVehicleMakesList.get(position).getModels().get(i).getTitle());
         }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spiner_item, modelListStringArrayList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spiner_item);
        spin_model.setAdapter(spinnerArrayAdapter);
        spin_model.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both branches store the title at the picked index, because index 0 here is a
                // real model and not a placeholder.
                if(position != 0) {
                    model = modelListStringArrayList.get(position).toString();
                }
                else{
                    model = modelListStringArrayList.get(0).toString();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Same pattern as the make spinner: titles are appended in order from myVehicleServicesList,
     * and the listener keeps the services field in step with the selection.
     */
    private void setServiceSpinner() {
        for (int i = 0; i < myVehicleServicesList.size(); i++) {
            serviceListStringArrayList.add(myVehicleServicesList.get(i).getService().toString());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spiner_item, serviceListStringArrayList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spiner_item);
        spin_services.setAdapter(spinnerArrayAdapter);
        spin_services.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the placeholder row, so services is empty while it is picked, which
                // keeps validation failing.
                if(position != 0) {
                    services = serviceListStringArrayList.get(position).toString();
                } else {
                    services = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    /**
     * Same pattern for years: titles are appended in order from myVehicleYearsList, and the
     * listener keeps the year field in step with the selection.
     */
    private void setYearSpinner() {
        for (int i = 0; i < myVehicleYearsList.size(); i++) {
            yearsListStringArrayList.add(myVehicleYearsList.get(i).getTitle().toString());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spiner_item, yearsListStringArrayList);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.spiner_item);
        spin_year.setAdapter(spinnerArrayAdapter);
        spin_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Index 0 is the placeholder row, so year is empty while it is picked.
                if(position != 0) {
                    year = yearsListStringArrayList.get(position).toString();
                } else {
                    year = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    @Override
    public void onClick(View v) {
        // The click animation plays first, and the view id then selects the action.
        v.startAnimation(CommonUtil.getClickAnimation(activityRef));
        switch (v.getId()){
            case R.id.tv_save:{
                validateVehicleData();
                break;
            }
        }
    }
    /**
     * Posts the vehicle parameter request. Volley delivers the callbacks on the main thread, so
     * the spinners can be built directly inside onResponse.
     */
    private void getVehicleDetails(){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.DRIVER_VEHICLE_PARAMETER, new ApiRequestParam().reqParamVehicleParameter(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("RESP_VEHICLE_PARAM", response.toString());
                        if (response != null) {
                            try {
                                // The response is reparsed from its text. getJSONArray throws if
                                // Years, Makes or Services is missing, which jumps to the catch
                                // and skips all spinner setup.
                                JSONObject jsonObject = new JSONObject(response.toString());
                                if (jsonObject.optString("status").equals("success")) {
                                    JSONArray jsonArrayYears = jsonObject.getJSONArray("Years");
                                    JSONArray jsonArrayMakes = jsonObject.getJSONArray("Makes");
                                    JSONArray jsonArrayServices = jsonObject.getJSONArray("Services");
                                    /*--------------- Parsing years --------------------*/
                                    Type listTypeYears = new TypeToken<ArrayList<Years>>() {}.getType();
                                    ArrayList<Years> years = gson.fromJson(jsonArrayYears.toString(), listTypeYears);
                                    // The placeholder is added only when the server list is
                                    // non-empty, so an empty or null array leaves that option
                                    // list, and its spinner, with no entries.
                                    if(years != null && years.size() != 0){
                                        myVehicleYearsList.add(new Years(getResources().getString(R.string.year)));
                                        myVehicleYearsList.addAll(years);
                                    }
                                    /*--------------- Parsing makes --------------------*/
                                    Type listTypeMakes = new TypeToken<ArrayList<Makes>>() {}.getType();
                                    ArrayList<Makes> makes = gson.fromJson(jsonArrayMakes.toString(), listTypeMakes);
                                    if(makes != null && makes.size() != 0){
                                        myVehicleMakesList.add(new Makes(getResources().getString(R.string.make)));
                                        myVehicleMakesList.addAll(makes);
                                    }
                                    /*--------------- Parsing services --------------------*/
                                    Type listTypeServices = new TypeToken<ArrayList<Services>>() {}.getType();
                                    ArrayList<Services> services = gson.fromJson(jsonArrayServices.toString(), listTypeServices);
                                    if(services != null && services.size() != 0){
                                        myVehicleServicesList.add(new Services(getResources().getString(R.string.type_of_services)));
                                        myVehicleServicesList.addAll(services);
                                    }
                                    Log.v("RESP_VEHICLE_PARAM:","DONE");
                                    // The spinners are built only after all three option lists are
                                    // filled, so each adapter sees its complete title list.
                                    setMakeSpinner();
                                    setServiceSpinner();
                                    setYearSpinner();
                                } else {
                                    Log.v("RESP_VEHICLE_PARAM:","FAILED");
                                }
                            }catch (Exception e){e.printStackTrace();}
                        }
                    }},new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every network error shows the same generic toast; the option lists stay empty
                // and no spinner gets an adapter.
                CommonUtil.toastMethod(activityRef, getResources().getString(R.string.err_somthng_wrong));
                if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq,"json_obj_req");
    }
    /**
     * Sends the chosen vehicle values with the user id and device details, built into a request
     * body by ApiRequestParam, to the update endpoint.
     */
    private void updateVehicleDetails(String _id,String make,String model,String year,String services,String device, String device_id, String device_push,String license_plate){
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                ApiConstants.DRIVER_UPDATE_VEHICLE, new ApiRequestParam().reqParamUpdateVehicle(_id,make,model,year,services,device,device_id,device_push,license_plate),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("RESP_UPDATE_VEHICLE", response.toString());
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.toString());
                                if (jsonObject.optString("status").equals("success")) {
                                    // NEW_TASK together with CLEAR_TASK starts HomeActivity in a
                                    // fresh task and removes this screen from the back stack, so
                                    // pressing Back from home does not return here.
                                    startActivity(new Intent(activityRef,HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }
                                else {
                                    // A non-success status only logs, so this screen stays open
                                    // and the user can press save again.
                                    Log.v("RESP_VEHICLE_PARAM:","FAILED");
                                }
                            }catch (Exception e){e.printStackTrace();}
                        }
                    }},new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtil.toastMethod(activityRef, getResources().getString(R.string.err_somthng_wrong));
                if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq,"json_obj_req");
    }
    /**
     * Every choice field must be non-empty, and the plate must be non-empty after trimming. For
     * example, a plate of only spaces trims to "" and fails, showing the validation toast.
     */
    private void validateVehicleData() {
        if(make.equalsIgnoreCase("") || model.equalsIgnoreCase("") || year.equalsIgnoreCase("") || services.equalsIgnoreCase("")
                || edt_vehicle_number.getText().toString().trim().equalsIgnoreCase("")){
            CommonUtil.toastMethod(activityRef,getResources().getString(R.string.all_validation_string));
        }
        else {
            // When no push registration id is stored yet, GlobalConstants.TOKEN is stored in its
            // place, so the read of the registration id below returns that value.
            if(new SharedPref(activityRef).getRegistrationId().equalsIgnoreCase("")){
                new SharedPref(activityRef).storeRegistrationId(activityRef,GlobalConstants.TOKEN);
            }
            Log.v("FCM","KEY stored");
            // Each SharedPref instance is created fresh to read the stored user id, device id and
            // registration id. Appending "" leaves the String fields unchanged, and the plate is
            // sent trimmed, as it was validated.
            updateVehicleDetails(new SharedPref(activityRef).getUserId(),make+"",model+"",year+"",services+"",
                    "android",new SharedPref(activityRef).getDeviceId(),new SharedPref(activityRef).getRegistrationId(),
                    edt_vehicle_number.getText().toString().trim());
        }
    }
}
