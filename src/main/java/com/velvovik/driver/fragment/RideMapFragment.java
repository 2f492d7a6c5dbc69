/*
 * Drives the driver's screen for one booking: it shows the first customer's details, follows the
 * device's location on an embedded map, posts status changes to the server and ends with a fare
 * summary dialog. onCreateView takes the customer list from HomeActivity, and viewInit binds the
 * views and builds the location objects. onActivityCreated attaches a SupportMapFragment whose
 * onMapReady sets mMap, while onResume starts location updates and onStop stops them. Clicks reach
 * updateReachedStatus, which posts the new status; on success reloadMap draws the route, swaps the
 * ride button, fetches the fare or returns to HomeMapFragment. The booking id is read from
 * MyFirebaseMessagingService.BOOKING_ID, and isDriverReached picks the endpoints of the external
 * directions link.
 */
package com.velvovik.driver.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.GoogleDirection;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.akexorcist.googledirection.util.DirectionConverter;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velvovik.driver.R;
import com.velvovik.driver.activity.HomeActivity;
import com.velvovik.driver.model.CustomerDetails;
import com.velvovik.driver.model.EstimateDetails;
import com.velvovik.driver.model.ResModel;
import com.velvovik.driver.network.ApiConstants;
import com.velvovik.driver.network.ApiRequestParam;
import com.velvovik.driver.services.MyFirebaseMessagingService;
import com.velvovik.driver.singleton.AppController;
import com.velvovik.driver.util.CommonUtil;
import com.velvovik.driver.util.DateTimeUtil;
import com.velvovik.driver.util.LocationUtil;
import com.velvovik.driver.util.PermissionUtil;
import com.velvovik.driver.util.SharedPref;
import com.velvovik.driver.util.Validate;
import com.velvovik.driver.widgets.CalRegNormalTextView;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the map's ready callback and as the click listener for the call, reached, cancel
 * and ride views that viewInit registers.
 */
public class RideMapFragment extends Fragment implements OnMapReadyCallback,View.OnClickListener
{
	View view;

	RelativeLayout call_main_parent;
	RelativeLayout cancel_main_parent;
	RelativeLayout reached_main_parent;

	CalRegNormalTextView tv_time;
	CalRegNormalTextView tv_name;
	CalRegNormalTextView tv_address;

	LinearLayout details_parent;
	LinearLayout start_ride_parent;
	RelativeLayout ride_parent;
	CalRegNormalTextView tv_ride_address;
	CalRegNormalTextView tv_ride_duration;
	CalRegNormalTextView tv_start_ride;
	CalRegNormalTextView tv_stop_ride;
	TextView tv_address_drop;

	/**
	 * Only element 0 is read anywhere in this class. An empty list leaves the details unfilled,
	 * and a later ride update would then throw on get(0).
	 */
	ArrayList<CustomerDetails> customerDetailsArrayList= new ArrayList<>();

	/**
	 * Stays null until onMapReady. The location callback checks it before drawing, but the status
	 * handlers pass it on without a check.
	 */
	private GoogleMap mMap;

	private static final int REQUEST_CHECK_SETTINGS= 1;
	/**
	 * Holds the newest fix from the location callback. A fix that arrives before the map is ready
	 * is stored but not drawn until the next fix.
	 */
	private Location mCurrentLocation;
	/**
	 * Created on the first drawn fix and then moved. While it is null, updateMap clears the whole
	 * map first.
	 */
	private Marker currLatLangMarker;

	private FusedLocationProviderClient mFusedLocationClient;
	private SettingsClient mSettingsClient;
	private LocationRequest mLocationRequest;
	private LocationSettingsRequest mLocationSettingsRequest;
	private LocationCallback mLocationCallback;

	/**
	 * Requests a fix about every 10000 ms, and accepts one as often as every 10000 / 2 = 5000 ms
	 * when another client on the device gets one sooner.
	 */
	private static final long UPDATE_INTERVAL_IN_MILLISECONDS= 10000;
	private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS= UPDATE_INTERVAL_IN_MILLISECONDS / 2;
	SupportMapFragment mapFragment;
	Activity activityRef;
	MarkerOptions markerTrackOptions;
	Location location;
	LocationManager locationManager;
	/**
	 * Becomes true after any status post that the server accepts with a non-empty result. From
	 * then on the external directions link runs from the customer to the destination instead of
	 * from the driver to the customer.
	 */
	private boolean isDriverReached= false;
	private String duration= "";
	/**
	 * origin, customer and destination come from the first CustomerDetails in setPassengerDetails.
	 * nCustomer and nDstination come from the server's reply to a status post, and each is set
	 * only when both of its coordinate strings pass validation.
	 */
	LatLng origin;
	LatLng nCustomer;
	LatLng nDstination;
	LatLng customer;

	LatLng destination;
	private ProgressDialog dialog;
	private String TAG= RideMapFragment.class.getSimpleName();
	CalRegNormalTextView tv_date, tv_booking_id, tv_cost, tv_distance, tv_name_cust, tv_address_cust, tv_source_adress, tv_dest_address,
		tv_source_time, tv_dest_time, tv_time_d;
	ImageView iv_map;
	RelativeLayout rl_ok;
	Gson gson= new Gson();
	ArrayList<EstimateDetails> estimateDetailsArrList= new ArrayList<>();
	/**
	 * Built once per view in onCreateView and filled again by setEstimationDialog each time the
	 * fare arrives.
	 */
	Dialog estDialog;


	@Override
	public View onCreateView(LayoutInflater inflater,final ViewGroup container, Bundle savedInstanceState)
	{
		view= inflater.inflate(R.layout.fragment_ride_map, container, false);

		activityRef= getActivity();
		viewInit();

		// Passenger details and the maps shortcut are set up only when the host is HomeActivity
		// and it supplies at least one customer. Otherwise the view keeps its layout text and
		// iv_map keeps its layout visibility.
		if(activityRef instanceof HomeActivity)
		{
			customerDetailsArrayList= ((HomeActivity)activityRef).getDataForCustomer();

			if(customerDetailsArrayList.size() > 0)
			{
				setPassengerDetails(customerDetailsArrayList);
				setGoToGoogleMap();
			}

		}
		estDialog= new Dialog(getActivity());
		estDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		estDialog.setContentView(R.layout.ride_estimation);




		return view;
	}

	/**
	 * Uses only element 0. Double.valueOf throws NumberFormatException on a non-numeric coordinate
	 * and NullPointerException on a null one, so a bad record fails during onCreateView.
	 */
	private void setPassengerDetails(ArrayList<CustomerDetails> customerDetailsArrayList)
	{

		tv_name.setText(customerDetailsArrayList.get(0).getCustomerName());
		tv_time.setText(DateTimeUtil.convertDateFormat(customerDetailsArrayList.get(0).getStart(), "yyyy-dd-MM HH:mm:ss", "hh.mm a"));
		tv_address.setText(customerDetailsArrayList.get(0).getSource());
		tv_address_drop.setText(customerDetailsArrayList.get(0).getDestination());
		origin= new LatLng(Double.valueOf(customerDetailsArrayList.get(0).getDriverLat()),Double.valueOf(customerDetailsArrayList.get(0).getDriverLon()));
		 customer= new LatLng(Double.valueOf(customerDetailsArrayList.get(0).getCustomerCurrentLat()),Double.valueOf(customerDetailsArrayList.get(0).getCustomerCurrentLon()));
		 destination= new LatLng(Double.valueOf(customerDetailsArrayList.get(0).getDestinationLat()),Double.valueOf(customerDetailsArrayList.get(0).getDestinationLon()));

	}

	/**
	 * createLocationRequest must run before buildLocationSettingsRequest, because the builder adds
	 * the mLocationRequest field; reversing the order would pass it null. The clients are created
	 * here against the host activity, so onResume can use them without checking for null.
	 */
	private void viewInit()
	{
		call_main_parent= (RelativeLayout)view.findViewById(R.id.call_main_parent);
		call_main_parent.setOnClickListener(this);
		reached_main_parent= (RelativeLayout)view.findViewById(R.id.reached_main_parent);
		reached_main_parent.setOnClickListener(this);
		cancel_main_parent= (RelativeLayout)view.findViewById(R.id.cancel_main_parent);
		cancel_main_parent.setOnClickListener(this);

		tv_name= (CalRegNormalTextView)view.findViewById(R.id.tv_name);
		tv_time= (CalRegNormalTextView)view.findViewById(R.id.tv_time);
		tv_address= (CalRegNormalTextView)view.findViewById(R.id.tv_address);
		details_parent= (LinearLayout)view.findViewById(R.id.details_parent);
		start_ride_parent= (LinearLayout)view.findViewById(R.id.start_ride_parent);
		ride_parent= (RelativeLayout)view.findViewById(R.id.ride_parent);
		ride_parent.setOnClickListener(this);
		tv_ride_address= (CalRegNormalTextView)view.findViewById(R.id.tv_ride_address);
		tv_ride_duration= (CalRegNormalTextView)view.findViewById(R.id.tv_ride_duration);
		tv_start_ride= (CalRegNormalTextView)view.findViewById(R.id.tv_start_ride);
		tv_stop_ride= (CalRegNormalTextView)view.findViewById(R.id.tv_stop_ride);
		tv_address_drop= (TextView)view.findViewById(R.id.tv_address_drop);
		mFusedLocationClient= LocationServices.getFusedLocationProviderClient(getActivity());
		mSettingsClient= LocationServices.getSettingsClient(getActivity());

		createLocationCallback();
		createLocationRequest();
		buildLocationSettingsRequest();
	}


	private void createLocationCallback()
	{
		// Runs on the looper passed to requestLocationUpdates. Only the last location in each
		// batch is kept, and nothing is drawn while the map is still loading.
		mLocationCallback= new LocationCallback(){
			@Override
			public void onLocationResult(LocationResult locationResult)
			{
				super.onLocationResult(locationResult);
				mCurrentLocation= locationResult.getLastLocation();
				if(mMap != null)
					updateLocationUI();
			}
		};
	}

	private void createLocationRequest()
	{
		/*Sets the desired interval for active location updates. This interval is
        inexact.To find the shortest interval that your application can actively receive location
        updates, call getFastestInterval().*/
		mLocationRequest= new LocationRequest();
		mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
		mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
	}

	/**
	 * Wraps the high-accuracy request so the settings check in startLocationUpdates tests exactly
	 * what will be requested.
	 */
	private void buildLocationSettingsRequest()
	{
		LocationSettingsRequest.Builder builder= new LocationSettingsRequest.Builder();
		builder.addLocationRequest(mLocationRequest);
		mLocationSettingsRequest= builder.build();
	}

	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		mMap= googleMap;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Location updates start on every resume, whether or not the map is ready yet; the
		// callback skips drawing until it is.
		if(mMap == null)
		{
		}
		// Only fine location is checked here. Without it, PermissionUtil is asked to request it,
		// and updates start on a later resume once the permission is granted.
		if(checkPermissions())
		{
			startLocationUpdates();
		}
		else
		{
			PermissionUtil.askForLocationPermission(getActivity());
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		// Pairs with onResume: updates registered on resume are removed on stop, so no callback
		// keeps touching the map while the fragment is hidden.
		if(mFusedLocationClient != null && mLocationCallback != null)
		{
			mFusedLocationClient.removeLocationUpdates(mLocationCallback);
		}

	}

	private boolean checkPermissions()
	{
		int permissionState= ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
		return permissionState == PackageManager.PERMISSION_GRANTED;
	}



	private void startLocationUpdates()
	{
		// Updates are requested only after the settings check passes. Attaching the listeners with
		// the activity removes them when that activity stops.
		mSettingsClient.checkLocationSettings(mLocationSettingsRequest).addOnSuccessListener(getActivity(), new OnSuccessListener<LocationSettingsResponse>(){
			@Override
			public void onSuccess(LocationSettingsResponse locationSettingsResponse)
			{
				Log.i(TAG, "All location settings are satisfied.");
				// Returns without requesting updates when neither fine nor coarse location is
				// granted, so a permission revoked between onResume and this callback does not
				// make the request fail.
				if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
				{
					return;
				}
				// Looper.myLooper() is the looper of the thread running this success listener, so
				// fixes are delivered on that same thread.
				mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());

			}
		}).addOnFailureListener(getActivity(), new OnFailureListener(){
			@Override
			public void onFailure(@NonNull Exception e)
			{
				// The cast assumes every failure from the settings client is an ApiException.
				int statusCode= ((ApiException)e).getStatusCode();
				switch(statusCode)
				{
					case CommonStatusCodes.RESOLUTION_REQUIRED:
						Log.i(TAG, "Location settings are not satisfied. Attempting to upgrade location settings ");
						try
						{
							// Show the dialog by calling startResolutionForResult().
							ResolvableApiException rae= (ResolvableApiException)e;
							// The result comes back to the activity's onActivityResult with
							// request code REQUEST_CHECK_SETTINGS (1), not to this fragment.
							rae.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
						} catch(IntentSender.SendIntentException sie)
						{
							Log.i(TAG, "PendingIntent unable to execute request.");
						}
						break;
					// This case only logs, and any other status code falls through silently, so
					// location updates stay off until the next resume.
					case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
						String errorMessage= "Location settings are inadequate, and cannot be "+"fixed here. Fix in Settings.";
						Log.e(TAG, errorMessage);
				}
			}
		});
	}

	private void updateLocationUI()
	{
		if(mCurrentLocation != null)
		{
			Log.d(TAG, "getLatitude:"+mCurrentLocation.getLatitude()+":getLongitude:"+mCurrentLocation.getLongitude());
			updateMap(new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude()));
		}
	}

	/**
	 * The first call clears every marker and polyline on the map, including a route drawn by
	 * drawRoot, before it places the journey marker. Later calls only move that marker. Each call
	 * animates the camera to zoom 15 with a 40 degree tilt over the new position.
	 */
	void updateMap(LatLng currentLatLang)
	{
		if(currLatLangMarker == null)
		{
			mMap.clear();
			currLatLangMarker= mMap.addMarker(new MarkerOptions().position(currentLatLang));
			currLatLangMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.journey_marker));
		}
		else
		{
			currLatLangMarker.setPosition(currentLatLang);
		}
		CameraPosition cameraPosition= new CameraPosition.Builder().target(new LatLng(currentLatLang.latitude, currentLatLang.longitude)).zoom(15f).tilt(40).build();
		mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		Log.d(TAG, "updateMap:"+currentLatLang);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		FragmentManager fm= getChildFragmentManager();
		mapFragment= (SupportMapFragment)fm.findFragmentById(R.id.map_container);
		// The map fragment is created only when none is found under map_container, as after a
		// restore; getMapAsync is called either way, since mMap is assigned nowhere but onMapReady.
		if(mapFragment == null)
		{
			mapFragment= SupportMapFragment.newInstance();
			fm.beginTransaction().replace(R.id.map_container, mapFragment).commit();
		}
		mapFragment.getMapAsync(this);
	}

	/**
	 * Sets the support Fragment's private mChildFragmentManager field to null through reflection
	 * after the detach. If the field is absent or cannot be written, a RuntimeException is thrown
	 * from onDetach.
	 */
	@Override
	public void onDetach()
	{
		super.onDetach();
		try
		{
			Field childFragmentManager= Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		}
		catch(NoSuchFieldException e)
		{
			throw new RuntimeException(e);
		}
		catch(IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Every handled view plays the click animation before its action runs.
		v.startAnimation(CommonUtil.getClickAnimation(getActivity()));
		switch(v.getId())
		{
			case R.id.call_main_parent:
				if(customerDetailsArrayList!=null && customerDetailsArrayList.size()>0) {
					// Asks for the dial permission and then starts the dial intent straight away,
					// without waiting for the permission result.
					PermissionUtil.askForDailPermissions(getActivity());
					proceedCall(customerDetailsArrayList.get(0).getCustomerPhone(),"");
				}else {
					Toast.makeText(activityRef,getString(R.string.err_ph_no),Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.reached_main_parent:
				updateReachedStatus("reached");
				break;
			case R.id.cancel_main_parent:
				// Cancelling switches to HomeMapFragment before the request is even sent. On
				// success reloadMap reaches its fallback branch and calls setMap again.
				setMap();
				updateReachedStatus("cancelled");

				break;
			case R.id.ride_parent:
				// The same view stands for both start and stop. updateUiOnReached shows
				// tv_start_ride, so a click posts "started"; updateUiOnStartRide hides it, so the
				// next click posts "completed".
				if(tv_start_ride.getVisibility()==View.VISIBLE) {
					updateReachedStatus("started");

				}else {
					updateReachedStatus("completed");

				}

				break;
		}
	}

	/**
	 * Called only after setPassengerDetails, so origin, customer and destination are already set
	 * when the click handler reads them.
	 */
	public void setGoToGoogleMap() {
		iv_map= (ImageView)view.findViewById(R.id.iv_map);
		iv_map.setVisibility(View.VISIBLE);
		iv_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String srcLatitude= "";
				String srcLongitude= "";
				String destLatitude= "";
				String destLongitude= "";
				// Before a status update succeeds, directions run from the driver's assigned
				// position to the customer. After that, they run from the customer to the
				// destination. All three points come from setPassengerDetails.
				if(!isDriverReached) {

					srcLatitude= String.valueOf(origin.latitude);
					srcLongitude= String.valueOf(origin.longitude);
					destLatitude= String.valueOf(customer.latitude);
					destLongitude= String.valueOf(customer.longitude);
				}else {
					destLatitude= String.valueOf(destination.latitude);
					destLongitude= String.valueOf(destination.longitude);
					srcLatitude= String.valueOf(customer.latitude);
					srcLongitude= String.valueOf(customer.longitude);
				}

				// For example, origin (1.5, 2.5) and customer (3.5, 4.5) give
				// saddr=1.5,2.5&daddr=3.5,4.5. setPackage makes startActivity throw
				// ActivityNotFoundException when the Google Maps app is missing.
				String uri= "http://maps.google.com/maps?saddr="+srcLatitude+","+srcLongitude+"&daddr="+destLatitude+","+destLongitude;
				Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				intent.setPackage("com.google.android.apps.maps");
				startActivity(intent);
			}
		});
	}

	/**
	 * Does nothing unless the host is HomeActivity. Otherwise it replaces this screen with a
	 * HomeMapFragment tagged "MAP".
	 */
	private void setMap()
	{
		Activity homeActivity= getActivity();
		if(homeActivity instanceof HomeActivity)
		{
			((HomeActivity)homeActivity).setFragment(new HomeMapFragment(), "MAP");
		}

	}

	/**
	 * An empty or null number shows the error toast. A SecurityException from starting the dialer
	 * asks for the permission again, and any other exception is dropped.
	 */
	private void proceedCall(String customerPhone,String emailAddress) {
		if (customerPhone != null && customerPhone.length() > 0) {
			try
			{
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + customerPhone));
				activityRef.startActivity(intent);
			}
			catch(Exception exp)
			{
				if(exp instanceof SecurityException)
				{
					PermissionUtil.askForDailPermissions(getActivity());
				}
			}
		}else {
			Toast.makeText(activityRef,getString(R.string.err_ph_no),Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * flag is one of "reached", "started", "completed" or "cancelled". Only "completed" also sends
	 * the stored device latitude and longitude. The flag is kept in the callbacks so that
	 * reloadMap can act on it once the server replies.
	 */
	private void updateReachedStatus(final String flag)
	{
		LocationUtil.getCurrentLatLangOfDevice(getActivity());
		JSONObject respParamObj;
if(flag.equalsIgnoreCase("completed")) {
	respParamObj= new ApiRequestParam().reqParamBookingActionCompleted(new SharedPref(getActivity()).getUserId(),MyFirebaseMessagingService.BOOKING_ID,flag,new SharedPref(getActivity()).getCurrentDeviceLat(),new SharedPref(getActivity()).getCurrentDeviceLang());

}else {
	respParamObj= new ApiRequestParam().reqParamBookingActionReached(new SharedPref(getActivity()).getUserId(),MyFirebaseMessagingService.BOOKING_ID,flag);

}

		// Each call creates a new dialog and keeps only the latest one; showProgressDialog closes
		// the one before, so none is left open.
		showProgressDialog();
		JsonObjectRequest jsonObjReq= new JsonObjectRequest(Request.Method.POST,ApiConstants.DRIVER_BOOKING_ACTION, respParamObj, new Response.Listener<JSONObject>(){
			@Override
			public void onResponse(JSONObject response)
			{
				// The dialog is closed before the response is parsed, so a parse failure never
				// leaves it open.
				dismissDialog();
				Log.v("RESP_REACHED",response.toString());
				if(response != null)
				{

					try
					{
						ResModel reachedModel= new Gson().fromJson(response.toString(), ResModel.class);
						// Nothing on the screen changes unless the status is valid and the result
						// list is non-empty. A valid status with an empty list does nothing at
						// all.
						if(Validate.validStatus(reachedModel))
						{
							if(Validate.validList(reachedModel.getResult()))
							{
								if(Validate.validString(reachedModel.getResult().get(0).getSourceLat()) && Validate.validString(reachedModel.getResult().get(0).getSourceLon())){
									nCustomer= new LatLng(Double.parseDouble(reachedModel.getResult().get(0).getSourceLat()),Double.parseDouble(reachedModel.getResult().get(0).getSourceLon()));
								}
								if(Validate.validString(reachedModel.getResult().get(0).getDestinationLat()) && Validate.validString(reachedModel.getResult().get(0).getDestinationLon())){
									nDstination= new LatLng(Double.parseDouble(reachedModel.getResult().get(0).getDestinationLat()),Double.parseDouble(reachedModel.getResult().get(0).getDestinationLon()));
								}

								// reloadMap runs before isDriverReached is set, so anything it
								// triggers still sees the old value. Both happen only on this
								// success path.
								reloadMap(flag);
								isDriverReached= true;


							}
						}
						else if(Validate.validMsg(reachedModel))
						{
							CommonUtil.toastMethod(getActivity(),reachedModel.getMessage());
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
						// JSON parse errors and runtime errors, such as a coordinate that is not a
						// number, show a toast.
						if(e instanceof JsonParseException || e instanceof JSONException || e instanceof RuntimeException)
						{
							CommonUtil.toastMethod(getActivity(),getString(R.string.err_somthng_wrong));
						}
					}
				}
			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error)
			{
				// Every network failure shows the same generic toast. The NoConnectionError and
				// TimeoutError branches add nothing to it.
				dismissDialog();
				CommonUtil.toastMethod(getActivity(),getString(R.string.err_somthng_wrong));
				if(error instanceof NoConnectionError)
				{
				}
				else if(error instanceof TimeoutError)
				{
				}
			}
		});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
	}

	/**
	 * Only the first route and its first leg are drawn. The driver marker sits at origin and the
	 * customer marker at destination, which for "reached" means nCustomer and nDstination. The
	 * leg's duration text is saved in the duration field.
	 */
	private void drawRoot(final GoogleMap mMap, final LatLng origin,final LatLng destination)
	{
		final String serverKey= getResources().getString(R.string.server_api_key);
		Log.d(TAG, "origin:"+origin+":destination:"+destination);
		GoogleDirection.withServerKey(serverKey).from(origin).to(destination).execute(new DirectionCallback(){
			@Override
			public void onDirectionSuccess(Direction direction, String rawBody)
			{
				if(direction != null)
				{
					Log.d(TAG, "onDirectionSuccess:"+direction.getStatus());
				}
				if(direction.isOK())
				{
					final Route route= direction.getRouteList().get(0);
					final Leg leg= route.getLegList().get(0);
					final ArrayList<LatLng> directionPositionList= leg.getDirectionPoint();
					final PolylineOptions polylineOptions= DirectionConverter.createPolyline(getActivity(), directionPositionList, 5, Color.BLUE);
					mMap.addPolyline(polylineOptions);
					duration= leg.getDuration().getText();

					markerTrackOptions= new MarkerOptions();

					markerTrackOptions.position(origin)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.driver_marker));

					mMap.addMarker(markerTrackOptions);
					mMap.addMarker(new MarkerOptions().position(destination).icon(BitmapDescriptorFactory.fromResource(R.drawable.customer_marker)));
					fixZoom(directionPositionList, mMap);

				}
			}

			@Override
			public void onDirectionFailure(Throwable t)
			{
				Log.d(TAG, "onDirectionFailure:"+t.getCause());
			}
		});
		// This runs as soon as the directions request is started, not when its callback arrives.
		dismissDialog();

	}

	/**
	 * The bounds cover every point of the route, with 70 px of padding. An empty list makes
	 * LatLngBounds.Builder.build throw IllegalStateException. moveCamera sets the view at once,
	 * and animateCamera then targets the same bounds.
	 */
	private void fixZoom(ArrayList<LatLng> directionPositionList, GoogleMap mMap)
	{
		LatLngBounds.Builder bc= new LatLngBounds.Builder();
		for(LatLng item: directionPositionList)
		{
			bc.include(item);
		}
		int padding= 70; // offset from edges of the map in pixels
		CameraUpdate cu= CameraUpdateFactory.newLatLngBounds(bc.build(), padding);
		mMap.moveCamera(cu);
		mMap.animateCamera(cu);
	}

	/**
	 * The route for "reached" is drawn only when the server returned both coordinate pairs. The UI
	 * still switches to the start-ride state without it. "cancelled" and any other unknown flag go
	 * back to HomeMapFragment.
	 */
	private void reloadMap(String flag) {
		if(flag.equalsIgnoreCase("reached")){
			if(Validate.validateObject(nDstination)&& Validate.validateObject(nCustomer)){
				drawRoot(mMap, nCustomer, nDstination);
			}

			updateUiOnReached();
		}else if(flag.equalsIgnoreCase("started")) {

			updateUiOnStartRide();


		} else if(flag.equalsIgnoreCase("completed")){
			getFairEstimation(MyFirebaseMessagingService.BOOKING_ID);

		} else{

			setMap();
		}


	}

	/**
	 * Hides the customer details and shows the ride bar with Start visible, using the pickup
	 * address and the booking start time.
	 */
	private void updateUiOnReached()
	{
		Log.d(TAG, "updateUiOnReached:");
		details_parent.setVisibility(View.GONE);
		start_ride_parent.setVisibility(View.VISIBLE);
		tv_start_ride.setVisibility(View.VISIBLE);
		tv_stop_ride.setVisibility(View.GONE);
		tv_ride_address.setText(customerDetailsArrayList.get(0).getSource());
		tv_ride_duration.setText(DateTimeUtil.convertDateFormat(customerDetailsArrayList.get(0).getStart(), "yyyy-dd-MM HH:mm:ss", "hh.mm a"));
	}

	/**
	 * Swaps Start for Stop, turns the bar red and shows the drop address. The time range runs from
	 * the booking start to a reach time that DateTimeUtil derives from the source and destination
	 * coordinates.
	 */
	private void updateUiOnStartRide()
	{
		tv_start_ride.setVisibility(View.GONE);
		tv_stop_ride.setVisibility(View.VISIBLE);
		ride_parent.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.red));
		tv_ride_address.setText(customerDetailsArrayList.get(0).getDestination());
		Log.v("DURATION",customerDetailsArrayList.get(0).getStart()+" : "+customerDetailsArrayList.get(0).getAdded());
		LatLng source= new LatLng(Double.valueOf(customerDetailsArrayList.get(0).getSourceLat()),Double.valueOf(customerDetailsArrayList.get(0).getSourceLon()));
		LatLng dest= new LatLng(Double.valueOf(customerDetailsArrayList.get(0).getDestinationLat()),Double.valueOf(customerDetailsArrayList.get(0).getDestinationLon()));
		tv_ride_duration.setText(DateTimeUtil.convertDateFormat(customerDetailsArrayList.get(0).getStart(), "yyyy-dd-MM HH:mm:ss", "hh.mm a") + " to "+DateTimeUtil.getReachTime("hh.mm a",DateTimeUtil.getDuration(source,dest)));
	}

	/**
	 * The dialog cannot be cancelled by the user, so only dismissDialog removes it, from the
	 * response and error handlers or from drawRoot.
	 */
	private void showProgressDialog()
	{
		dismissDialog();
		dialog= new ProgressDialog(activityRef);
		dialog.setTitle("Loading...");
		dialog.setMessage("Please wait.");
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
	}

	private void dismissDialog()
	{
		if(dialog != null && dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	/**
	 * Unlike the status post, this request shows no progress dialog.
	 */
	public void getFairEstimation(String booking_id) {

		JsonObjectRequest jsonObjReq= new JsonObjectRequest(Request.Method.POST,ApiConstants.BOOKING_DETAILS,new ApiRequestParam().reqGetFair(booking_id),new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.v("RESP_REACHED",response.toString());
				if(response != null)
				{

					try
					{
						JSONObject jsonObject= new JSONObject(response.toString());
						String result = jsonObject.optString("status");
						String message = jsonObject.optString("message");
						// The match is exact and case-sensitive. If "message" is absent, optString
						// gives an empty toast text.
						if(result.equals("success")){
							// getJSONArray throws JSONException when "result" is missing, and the
							// catch below turns that into the generic toast.
							JSONArray jsonArray = jsonObject.getJSONArray("result");

							Type listType = new TypeToken<ArrayList<EstimateDetails>>() {}.getType();
							ArrayList<EstimateDetails> posts = gson.fromJson(jsonArray.toString(), listType);
							// The list's contents are replaced, not appended to, so it always
							// holds the latest reply. An empty or null array leaves the old
							// contents and shows no dialog.
							if (posts != null && posts.size() != 0) {
								estimateDetailsArrList.clear();
								estimateDetailsArrList.addAll(posts);
								setEstimationDialog(estDialog,estimateDetailsArrList);
								Log.v("SIZE",""+estimateDetailsArrList.size());
								Log.v("SIZE",""+estimateDetailsArrList.get(0).getTotalCost());
								Log.v("SIZE",""+estimateDetailsArrList.get(0).getEstimatedCost());


							}
						}else {
							CommonUtil.toastMethod(getActivity(),message);
						}

				}catch (Exception e)
					{
						e.printStackTrace();
						CommonUtil.toastMethod(getActivity(),getString(R.string.err_somthng_wrong));
					}
				}
			}
		}, new Response.ErrorListener(){
			@Override
			public void onErrorResponse(VolleyError error)
			{
				CommonUtil.toastMethod(getActivity(),getString(R.string.err_somthng_wrong));
				if(error instanceof NoConnectionError)
				{
				}
				else if(error instanceof TimeoutError)
				{
				}
			}
		});

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(jsonObjReq, "json_obj_req");
	}

	/**
	 * Reads only element 0, so the caller must pass a non-empty list. The views are looked up
	 * again on every call, which works because the dialog and its layout are reused.
	 */
	public void setEstimationDialog(final Dialog dialog,ArrayList<EstimateDetails> estimateDetailsArrayList) {

		tv_date= (CalRegNormalTextView)dialog.findViewById(R.id.tv_date);
		tv_booking_id= (CalRegNormalTextView)dialog.findViewById(R.id.tv_booking_id);
		tv_name_cust= (CalRegNormalTextView)dialog.findViewById(R.id.tv_name_cust);
		tv_address_cust= (CalRegNormalTextView)dialog.findViewById(R.id.tv_address_cust);
		tv_cost= (CalRegNormalTextView)dialog.findViewById(R.id.tv_cost);
		tv_distance= (CalRegNormalTextView)dialog.findViewById(R.id.tv_distance);
		tv_source_time= (CalRegNormalTextView)dialog.findViewById(R.id.tv_source_time);
		tv_dest_time= (CalRegNormalTextView)dialog.findViewById(R.id.tv_dest_time);
		tv_source_adress= (CalRegNormalTextView)dialog.findViewById(R.id.tv_source_adress);
		tv_dest_address= (CalRegNormalTextView)dialog.findViewById(R.id.tv_dest_address);
		tv_time_d= (CalRegNormalTextView)dialog.findViewById(R.id.tv_time_d);
		// When start is the all-zero timestamp, the date, elapsed time and start/end times keep
		// their layout text.
		if(!estimateDetailsArrayList.get(0).getStart().equalsIgnoreCase("0000-00-00 00:00:00")) {
			tv_date.setText(CommonUtil.setDateNew(estimateDetailsArrayList.get(0).getStart(),activityRef));
		}

		tv_booking_id.setText(estimateDetailsArrayList.get(0).getId());
		tv_name_cust.setText(estimateDetailsArrayList.get(0).getCustName());
		tv_address_cust.setText(estimateDetailsArrayList.get(0).getSource());
		tv_cost.setText(estimateDetailsArrayList.get(0).getTotalCost()+" "+activityRef.getResources().getString(R.string.KWD));
		tv_distance.setText(estimateDetailsArrayList.get(0).getTotalKm());



		rl_ok= (RelativeLayout)dialog.findViewById(R.id.rl_ok);
		if(!estimateDetailsArrayList.get(0).getStart().equalsIgnoreCase("0000-00-00 00:00:00")) {
			Date startDate= DateTimeUtil.convertStringToDate(estimateDetailsArrayList.get(0).getStart(), "yyyy-MM-dd HH:mm:ss");
			// The end time is the current time, round-tripped through the same pattern so that
			// both dates share its precision.
			Date endDate= DateTimeUtil.convertStringToDate(DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
			tv_time_d.setText(DateTimeUtil.printDifference(startDate, endDate));
			tv_source_time.setText(DateTimeUtil.convertDateFormat(estimateDetailsArrayList.get(0).getStart(), "yyyy-MM-dd HH:mm:ss", "hh.mm a"));
			tv_dest_time.setText(DateTimeUtil.convertDateFormat(DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss", "hh.mm a"));
		}

		tv_source_adress.setText(estimateDetailsArrayList.get(0).getSource());
		tv_dest_address.setText(estimateDetailsArrayList.get(0).getDestination());
		// OK closes the summary and leaves this screen for HomeMapFragment.
		rl_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				setMap();

			}
		});

		dialog.show();

	}

	/**
	 * First centres on the device position stored in SharedPref, then on the last known fix from
	 * the best provider, whether or not that provider is enabled. The zoom-13 animation is
	 * replaced right away by the zoom-10 one.
	 */
	private void setMapZoomLatLang(GoogleMap mMap)
	{
		Log.v("Zoom","CALLED");
		LatLng currentLatLang= new LatLng(Double.valueOf(new SharedPref(getActivity()).getCurrentDeviceLat()), Double.valueOf(new SharedPref(getActivity()).getCurrentDeviceLang()));
		mMap.moveCamera(CameraUpdateFactory.newLatLng(currentLatLang));
		locationManager= (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
		Criteria criteria= new Criteria();

		if(ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
		{
		}
		// getLastKnownLocation may return null, for example when no provider has a fix yet; in
		// that case the camera stays on the stored position.
		location= locationManager.getLastKnownLocation(locationManager.getBestProvider(criteria, false));
		if(location != null)
		{
			mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13));
			CameraPosition cameraPosition= new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(10).build();
			mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
		}


	}


}
