/*
 * Builds the JSON bodies the driver app sends to the server, one method per request. Each method
 * creates a new JSONObject, fills in fixed key names and returns it. Every method catches any
 * exception, prints its stack trace and returns null instead, so callers must check for null
 * before sending. The respParamObj field only carries the object from build to return, and no
 * method reads an earlier value from it. Several builders log the finished body with Log.v.
 */
package com.velvovik.driver.network;

import android.util.Log;

import com.velvovik.driver.util.DateTimeUtil;

import org.json.JSONObject;

public class ApiRequestParam {

    /**
     * Overwritten by every call and holds the latest result, possibly null; objects returned
     * earlier are separate instances and are not affected.
     */
    private JSONObject respParamObj;

    public JSONObject reqGetCategory(String user_id) {
        try {
            respParamObj = new JSONObject();
            // Android's JSONObject.put removes the key when the value is null, so a null user_id
            // yields an empty body rather than a failure.
            respParamObj.put("user_id", user_id);
            Log.v("cat_req", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    public JSONObject reqGetFair(String booking_id) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("booking_id", booking_id);
            Log.v("fair_req", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * Builds the body without logging it. All six keys are put on every call, and a null argument
     * simply leaves its key out.
     */
    public JSONObject reqParamRegistration(String name, String company, String address, String phone, String password, String driving_license) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("name", name);
            respParamObj.put("company", company);
            respParamObj.put("address", address);
            respParamObj.put("phone", phone);
            respParamObj.put("password", password);
            respParamObj.put("driving_license", driving_license);
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    public JSONObject reqParamLogin(String phone, String password) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("phone", phone);
            respParamObj.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    public JSONObject reqParamForGotPassword(String phone) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("phone", phone);
            Log.v("FOR_GOT", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    public JSONObject reqParamGetDriverDetails(String _id) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("_id", _id);
            Log.v("REQ_DRIVER_DETAILS", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * All four keys are set on every call. Unlike the empty-checking builders, this one sends an
     * empty string as an empty value.
     */
    public JSONObject reqParamSendGcmId(String _id, String device_push, String device_id, String device) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("_id", _id);
            respParamObj.put("device_push", device_push);
            respParamObj.put("device_id", device_id);
            respParamObj.put("device", device);
            Log.v("REQ_GCM", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * Returns an empty object, which serialises as {}, so the request carries no parameters.
     */
    public JSONObject reqParamVehicleParameter() {

        try {
            respParamObj = new JSONObject();
            Log.v("REQ_VEHICLE_PARAM", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * services is sent as one String, not as a JSON array, and all nine keys are written on every
     * call.
     */
    public JSONObject reqParamUpdateVehicle(String _id, String make, String model, String year, String services, String device, String device_id, String device_push, String license_plate) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("_id", _id);
            respParamObj.put("make", make);
            respParamObj.put("model", model);
            respParamObj.put("year", year);
            respParamObj.put("services", services);
            respParamObj.put("device", device);
            respParamObj.put("device_id", device_id);
            respParamObj.put("device_push", device_push);
            respParamObj.put("license_plate", license_plate);
            Log.v("REQ_UPDATE_VEHICLE", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * A key is added only when its argument is non-empty, so ("42", "", "", "", "") gives
     * {"_id":"42"}. A null argument makes equalsIgnoreCase throw a NullPointerException, which the
     * catch turns into a null return. picdata goes out under the key "pic".
     */
    public JSONObject reqParamUpdateDriversDetails(String _id, String email, String address, String password, String picdata) {
        try {
            respParamObj = new JSONObject();
            if (!_id.equalsIgnoreCase("")) {
                respParamObj.put("_id", _id);
            }
            if (!email.equalsIgnoreCase("")) {
                respParamObj.put("email", email);
            }
            if (!address.equalsIgnoreCase("")) {
                respParamObj.put("address", address);
            }
            if (!password.equalsIgnoreCase("")) {
                respParamObj.put("password", password);
            }
            if (!picdata.equalsIgnoreCase("")) {
                respParamObj.put("pic", picdata);
            }
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    public JSONObject reqParamStartJourney(String _id, String action, String lat, String lon) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("_id", _id);
            respParamObj.put("action", action);
            respParamObj.put("lat", lat);
            respParamObj.put("lon", lon);
            Log.v("REQ_START_JOURNEY", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * Sends status "completed" on every call; callers cannot choose another status through this
     * builder.
     */
    public JSONObject reqParamGetJobs(String id_driver) {

        try {
            respParamObj = new JSONObject();
            respParamObj.put("id_driver", id_driver);
            respParamObj.put("status", "completed");
            Log.v("REQ_GET_JOBS", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * Uses the key driver_id, where the Reached and Completed builders below use id_driver. It
     * also always sends device "android" and app_type "driver".
     */
    public JSONObject reqParamBookingAction(String id_driver, String booking_id, String status) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("driver_id", id_driver);
            respParamObj.put("booking_id", booking_id);
            respParamObj.put("status", status);
            respParamObj.put("device", "android");
            respParamObj.put("app_type", "driver");
            // Logs under the same tag as reqParamStartJourney, so filtering on that tag shows both
            // kinds of body.
            Log.v("REQ_START_JOURNEY", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    public JSONObject reqParamBookingActionReached(String id_driver, String booking_id, String status) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("id_driver", id_driver);
            respParamObj.put("booking_id", booking_id);
            respParamObj.put("status", status);
            Log.v("REQ_START_JOURNEY", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * Destination coordinates are sent only when non-empty, so ("7", "9", "completed", "", "")
     * omits both. end_date is always added, from DateTimeUtil.getCurrentDate with the pattern
     * yyyy-MM-dd HH:mm:ss.
     */
    public JSONObject reqParamBookingActionCompleted(String id_driver, String booking_id, String status, String destination_lat, String destination_lon) {
        try {
            respParamObj = new JSONObject();
            respParamObj.put("id_driver", id_driver);
            respParamObj.put("booking_id", booking_id);
            respParamObj.put("status", status);
            if (!destination_lat.equalsIgnoreCase("")) {
                respParamObj.put("destination_lat", destination_lat);
            }
            if (!destination_lon.equalsIgnoreCase("")) {
                respParamObj.put("destination_lon", destination_lon);
            }
            respParamObj.put("end_date", DateTimeUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            Log.v("REQ_COMPLETE_JOURNEY", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * Follows the same empty-skip rule: ("5", "", "") sends only {"_id":"5"}, and any null
     * argument ends in a null return.
     */
    public JSONObject reqParamUpdateLatLon(String _id, String current_lat, String current_lon) {
        try {
            respParamObj = new JSONObject();
            if (!_id.equalsIgnoreCase("")) {
                respParamObj.put("_id", _id);
            }
            if (!current_lat.equalsIgnoreCase("")) {
                respParamObj.put("current_lat", current_lat);
            }
            if (!current_lon.equalsIgnoreCase("")) {
                respParamObj.put("current_lon", current_lon);
            }

            // Logged under REQ_VEHICLE_PARAM, the tag reqParamVehicleParameter also uses.
            Log.v("REQ_VEHICLE_PARAM", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }

    /**
     * Every key is optional. An empty string drops its key, so four empty arguments produce {},
     * while a null argument throws inside the try and the method returns null.
     */
    public JSONObject reqParamFcm(String user_id, String device_id, String type, String app_type) {
        try {
            respParamObj = new JSONObject();
            if (!user_id.equalsIgnoreCase("")) {
                respParamObj.put("user_id", user_id);
            }
            if (!device_id.equalsIgnoreCase("")) {
                respParamObj.put("device_id", device_id);
            }
            if (!type.equalsIgnoreCase("")) {
                respParamObj.put("type", type);
            }
            if (!app_type.equalsIgnoreCase("")) {
                respParamObj.put("app_type", app_type);
            }
            Log.v("FCM", respParamObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            respParamObj = null;
        }
        return respParamObj;
    }


}
