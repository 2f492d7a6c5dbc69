/*
 * Persists a driver's profile and app-wide settings in two private SharedPreferences files,
 * USER_ID and GLOBAL_PREF. Each setter writes one key and commits it synchronously, and each
 * getter reads it back with a fixed fallback. Profile values (id, phone, status, address, trip
 * status, device ids and the rest) live in USER_ID, so clearUserIdPref wipes them together.
 * Location, registration id, notification data, the selected code and the booking id live in
 * GLOBAL_PREF and survive that clear. The static saveUserDetailsToApp copies the first Login of a
 * list into the USER_ID keys.
 */
package com.velvovik.driver.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.velvovik.driver.model.Login;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class SharedPref {

    /**
     * Used to open the preference files on every call, and holds no other state;
     * storeRegistrationId opens its file through its own Context argument instead.
     */
    Context context;

    public SharedPref(Context c) {
        context = c;
    }

    /**
     * Removes every key in USER_ID but leaves GLOBAL_PREF untouched, so after this every profile
     * getter returns its empty-string default.
     */
    public void clearUserIdPref(){
        // Every call here opens one of the two files by name, so separate instances share the
        // same data.
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        // clear() only marks the edit; commit() applies it synchronously, so a getter called right
        // after sees the emptied file.
        editor.commit();
    }

    /**
     * Stored under key user_id; commit blocks the calling thread until the write finishes, unlike
     * apply().
     */
    public void saveUserId(String userid) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("user_id", userid);
        editor.commit();
    }

    public String getUserId() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        // Yields an empty string, not null, when nothing was saved or after clearUserIdPref, so an
        // absent id shows up as length zero.
        String response = pref.getString("user_id", "");
        return response;
    }

    public void savePhoneNumber(String phone) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("phone", phone);
        editor.commit();
    }

    public String getPhoneNumber() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("phone", "");
        return response;
    }

    /**
     * Stored under key status in USER_ID, so it is cleared with the rest of the profile.
     */
    public void saveStatus(String status) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("status", status);
        editor.commit();
    }

    public String getStatus() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("status", "");
        return response;
    }

    public void saveAddress(String address) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("address", address);
        editor.commit();
    }

    public String getAddress() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("address", "");
        return response;
    }

    public void saveEmail(String email) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("email", email);
        editor.commit();
    }

    public String getEmail() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("email", "");
        return response;
    }

    /**
     * The key is company, not the method's name; renaming a key leaves values already on the
     * device unreadable under the new name.
     */
    public void saveCompanyName(String company) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("company", company);
        editor.commit();
    }

    public String getCompanyName() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("company", "");
        return response;
    }

    /**
     * Stored under key name.
     */
    public void saveUserName(String name) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("name", name);
        editor.commit();
    }

    public String getUserName() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("name", "");
        return response;
    }



    /**
     * Trip status sits in USER_ID, so clearUserIdPref resets it to the empty default too.
     */
    public void saveTripStatus(String tripStatus) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("tripStatus", tripStatus);
        editor.commit();
    }

    public String getTripStatus() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("tripStatus", "");
        return response;
    }

    /**
     * Stored under the short key pic.
     */
    public void savePicPath(String picPath) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("pic", picPath);
        editor.commit();
    }

    public String getPicPath() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("pic", "");
        return response;
    }

    /**
     * Stored under the short key dl.
     */
    public void saveDrivingLicence(String dl) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("dl", dl);
        editor.commit();
    }

    public String getDrivingLicence() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("dl", "");
        return response;
    }

    public void saveCity(String city) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("city", city);
        editor.commit();
    }

    public String getCity() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("city", "");
        return response;
    }

    /**
     * Kept in USER_ID, unlike the registration id in GLOBAL_PREF, so it is wiped on
     * clearUserIdPref.
     */
    public void saveDeviceId(String deviceId) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("deviceId", deviceId);
        editor.commit();
    }

    public String getDeviceId() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("deviceId", "");
        return response;
    }

    /**
     * Also in USER_ID under devicePush, so it is cleared along with the profile.
     */
    public void saveDevicePush(String devicePush) {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("devicePush", devicePush);
        editor.commit();
    }

    public String getDevicePush() {
        SharedPreferences pref = context.getSharedPreferences("USER_ID", Context.MODE_PRIVATE);
        String response = pref.getString("devicePush", "");
        return response;
    }

    /**
     * Location goes to GLOBAL_PREF as a plain string, so it outlives clearUserIdPref; no parsing
     * or range check happens here.
     */
    public void saveCurrentDeviceLat(String lat) {
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lat", lat);
        editor.commit();
    }

    public String getCurrentDeviceLat() {
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        // Before any save this returns a fixed numeric default string rather than an empty one, so
        // a fresh install still yields a parseable value.
        String response = pref.getString("lat", "12.9715987");
        return response;
    }

    public void saveCurrentDeviceLang(String lang) {
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("lang", lang);
        editor.commit();
    }

    public String getCurrentDeviceLang() {
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        // Same scheme as latitude: key lang in GLOBAL_PREF with a fixed numeric default.
        String response = pref.getString("lang", "77.5945627");
        return response;
    }

    public void storeRegistrationId(Context context, String regId) {
        String REG_ID = "regId";
        // Preference files are per app and chosen by name, so this Context reaches the same
        // GLOBAL_PREF data that the field would.
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(REG_ID, regId);
        editor.commit();
    }

    public String getRegistrationId() {
        String REG_ID = "regId";
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        String response = pref.getString(REG_ID, "");
        return response;
    }

    public int getRegisteredVersion() {
        String APP_VERSION = "appVersion";
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        // Integer.MIN_VALUE is returned when no int is stored under appVersion and serves as the
        // not-set marker.
        int response = pref.getInt(APP_VERSION, Integer.MIN_VALUE);
        return response;
    }

    public void saveGcmRegisteredToServer(boolean status) {
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stored as a boolean under GcmRegistered in GLOBAL_PREF.
        editor.putBoolean("GcmRegistered", status);
        editor.commit();
    }

    public boolean saveNotificationUri(String soundName) {
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("soundname", soundName);
        editor.commit();
        // Returns true regardless of what commit() reported.
        return true;
    }

    public String getNotificationSoundUri() {
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        // The default here is null, unlike the other string getters, so the result needs a null
        // check before use as a URI.
        String response = pref.getString("soundname", null);
        return response;
    }

    public void savNotificationTime() {
        // Converts the current wall-clock time to milliseconds since the epoch, the same number
        // new Date().getTime() gives.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        long now = c.getTimeInMillis();
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Stored as a long under notificationTime in GLOBAL_PREF.
        editor.putLong("notificationTime", now);
        editor.commit();
    }

    public void saveNotification(String notification) {
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("notificationMsg", notification);
        editor.commit();
    }

    public String getNotificationMessage() {
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        // Yields an empty string when no message was saved.
        String response = pref.getString("notificationMsg", "");
        return response;
    }



    /**
     * Copies fields of loginArrayList.get(0) into USER_ID one key at a time. An empty list throws
     * IndexOutOfBoundsException before anything is written. Each save commits on its own, so the
     * values do not land as one atomic write.
     */
    public static void saveUserDetailsToApp(Activity activityRef, ArrayList<Login> loginArrayList, boolean flag){

        // A new SharedPref per field behaves the same as reusing one, because every instance opens
        // the same files by name.
        SharedPref sharedPreferencesLogin= new SharedPref(activityRef);
        sharedPreferencesLogin.saveUserId(loginArrayList.get(0).get_id());

        SharedPref sharedPreferencesPhone= new SharedPref(activityRef);
        sharedPreferencesPhone.savePhoneNumber(loginArrayList.get(0).getPhone());

            // The remaining fields follow the same pattern; their order does not matter because
            // each key is written independently.
            SharedPref sharedPreferencesStatus = new SharedPref(activityRef);
            sharedPreferencesStatus.saveStatus(loginArrayList.get(0).getStatus());

            SharedPref sharedPreferencesAddress = new SharedPref(activityRef);
            sharedPreferencesAddress.saveAddress(loginArrayList.get(0).getAddress());

            SharedPref sharedPreferencesEmail = new SharedPref(activityRef);
            sharedPreferencesEmail.saveEmail(loginArrayList.get(0).getEmail());

            SharedPref sharedPreferencesCompanyName = new SharedPref(activityRef);
            sharedPreferencesCompanyName.saveCompanyName(loginArrayList.get(0).getCompany());

            SharedPref sharedPreferencesUserName = new SharedPref(activityRef);
            sharedPreferencesUserName.saveUserName(loginArrayList.get(0).getName());

            SharedPref sharedPreferencesTripStatus = new SharedPref(activityRef);
            sharedPreferencesTripStatus.saveTripStatus(loginArrayList.get(0).getTrip_status());

            SharedPref sharedPreferencesPicPath = new SharedPref(activityRef);
            sharedPreferencesPicPath.savePicPath(loginArrayList.get(0).getPic());

            SharedPref sharedPreferencesDrivingLicence = new SharedPref(activityRef);
            sharedPreferencesDrivingLicence.saveDrivingLicence(loginArrayList.get(0).getDriving_license());

            SharedPref sharedPreferencesCity = new SharedPref(activityRef);
            sharedPreferencesCity.saveCity(loginArrayList.get(0).getCity());
    }

    public void saveSelectedLocal(String code){
        // Stored under key code in GLOBAL_PREF, so the choice survives clearUserIdPref.
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("code", code);
        editor.commit();
    }
    public String getSelectedLocal(){
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        // Yields an empty string when no code was saved.
        String response = pref.getString("code","");
        return response;
    }

    /**
     * The parameter is stored as the booking id under key b_id in GLOBAL_PREF.
     */
    public void saveBookingId(String code){
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("b_id", code);
        editor.commit();
    }
    public String getBookingId(){
        SharedPreferences pref = context.getSharedPreferences("GLOBAL_PREF", Context.MODE_PRIVATE);
        // Yields an empty string when no booking id is stored.
        String response = pref.getString("b_id","");
        return response;
    }


}
