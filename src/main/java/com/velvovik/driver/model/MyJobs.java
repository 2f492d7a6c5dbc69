/*
 * Holds one booking record as the driver app sees it: driver, customer, route endpoints, distance,
 * cost, status and rating, with every value kept as a String. The record can travel between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must move all 34
 * fields in the same order, because a Parcel stores values by position with no field names.
 * CREATOR is the entry point Android uses to rebuild instances. The getters and setters only read
 * and assign fields, with no parsing or validation.
 */
package com.velvovik.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The only constructor takes a Parcel and is protected, so code outside this package and its
 * subclasses cannot call new MyJobs(...) directly and goes through CREATOR instead.
 */
public class MyJobs implements Parcelable {
    /**
     * Each field is a nullable String, and null survives a round trip because Parcel.writeString
     * and readString both encode it.
     */
    private String driver_phone;
    private String driver_license;
    private String booking_id;
    private String driver_name;
    private String id_driver;
    private String type;
    private String driver_company;
    private String driver_email;
    /**
     * Latitudes and longitudes for customer, driver, source and destination are stored as text.
     * Callers parse them, for example with Double.parseDouble, before using them as numbers, and
     * an empty or null value makes that parse throw.
     */
    private String source_lon;
    private String cust_pic;
    private String cust_name;
    /**
     * Distance is text too, and nothing here checks that it is numeric, so both "12.5" and "abc"
     * are stored exactly as given.
     */
    private String total_kms;
    private String cust_lat;
    private String cust_email;
    private String cancel_reason;
    private String cust_lon;
    private String added;
    /**
     * State text for the booking; ApiRequestParam.reqParamGetJobs sends status "completed", but
     * this class accepts any value.
     */
    private String status;
    private String driver_pic;
    private String driver_lon;
    private String driver_lat;
    private String destination_lat;
    private String destination;
    private String surge;
    private String cust_phone;
    private String source;
    private String start;
    private String id_customer;
    private String total_cost;
    private String service;
    private String destination_lon;
    private String rating;
    private String source_lat;
    private String review;


    /**
     * Reads in exactly the order writeToParcel writes. Dropping the cust_name read would put the
     * customer name text into total_kms and shift every later field by one, with no error raised.
     */
    protected MyJobs(Parcel in) {
        driver_phone = in.readString();
        driver_license = in.readString();
        booking_id = in.readString();
        driver_name = in.readString();
        id_driver = in.readString();
        type = in.readString();
        driver_company = in.readString();
        driver_email = in.readString();
        source_lon = in.readString();
        cust_pic = in.readString();
        cust_name = in.readString();
        total_kms = in.readString();
        cust_lat = in.readString();
        cust_email = in.readString();
        cancel_reason = in.readString();
        cust_lon = in.readString();
        added = in.readString();
        status = in.readString();
        driver_pic = in.readString();
        driver_lon = in.readString();
        driver_lat = in.readString();
        destination_lat = in.readString();
        destination = in.readString();
        surge = in.readString();
        cust_phone = in.readString();
        source = in.readString();
        start = in.readString();
        id_customer = in.readString();
        total_cost = in.readString();
        service = in.readString();
        destination_lon = in.readString();
        rating = in.readString();
        source_lat = in.readString();
        review = in.readString();
    }

    /**
     * Android calls createFromParcel to unmarshal one MyJobs, for example from an Intent extra,
     * and newArray when it needs a typed array for a Parcelable array value.
     */
    public static final Creator<MyJobs> CREATOR = new Creator<MyJobs>() {
        @Override
        public MyJobs createFromParcel(Parcel in) {
            return new MyJobs(in);
        }

        @Override
        public MyJobs[] newArray(int size) {
            // Returns an array of nulls of the requested length; the caller fills the slots.
            return new MyJobs[size];
        }
    };

    /**
     * Writes the same 34 fields in the same order the Parcel constructor reads them. flags is
     * unused because every field is a plain String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(driver_phone);
        dest.writeString(driver_license);
        dest.writeString(booking_id);
        dest.writeString(driver_name);
        dest.writeString(id_driver);
        dest.writeString(type);
        dest.writeString(driver_company);
        dest.writeString(driver_email);
        dest.writeString(source_lon);
        dest.writeString(cust_pic);
        dest.writeString(cust_name);
        dest.writeString(total_kms);
        dest.writeString(cust_lat);
        dest.writeString(cust_email);
        dest.writeString(cancel_reason);
        dest.writeString(cust_lon);
        dest.writeString(added);
        dest.writeString(status);
        dest.writeString(driver_pic);
        dest.writeString(driver_lon);
        dest.writeString(driver_lat);
        dest.writeString(destination_lat);
        dest.writeString(destination);
        dest.writeString(surge);
        dest.writeString(cust_phone);
        dest.writeString(source);
        dest.writeString(start);
        dest.writeString(id_customer);
        dest.writeString(total_cost);
        dest.writeString(service);
        dest.writeString(destination_lon);
        dest.writeString(rating);
        dest.writeString(source_lat);
        dest.writeString(review);
    }

    /**
     * Zero tells Android that this parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters return the stored reference as is, possibly null, and no default is substituted.
     */
    public String getDriver_phone() {
        return driver_phone;
    }

    /**
     * Setters change only this object; a copy already written to a Parcel or an Intent keeps the
     * old value.
     */
    public void setDriver_phone(String driver_phone) {
        this.driver_phone = driver_phone;
    }

    public String getDriver_license() {
        return driver_license;
    }

    public void setDriver_license(String driver_license) {
        this.driver_license = driver_license;
    }

    public String getBooking_id() {
        return booking_id;
    }

    public void setBooking_id(String booking_id) {
        this.booking_id = booking_id;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getId_driver() {
        return id_driver;
    }

    public void setId_driver(String id_driver) {
        this.id_driver = id_driver;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDriver_company() {
        return driver_company;
    }

    public void setDriver_company(String driver_company) {
        this.driver_company = driver_company;
    }

    public String getDriver_email() {
        return driver_email;
    }

    public void setDriver_email(String driver_email) {
        this.driver_email = driver_email;
    }

    public String getSource_lon() {
        return source_lon;
    }

    public void setSource_lon(String source_lon) {
        this.source_lon = source_lon;
    }

    public String getCust_pic() {
        return cust_pic;
    }

    public void setCust_pic(String cust_pic) {
        this.cust_pic = cust_pic;
    }

    public String getCust_name() {
        return cust_name;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public String getTotal_kms() {
        return total_kms;
    }

    public void setTotal_kms(String total_kms) {
        this.total_kms = total_kms;
    }

    public String getCust_lat() {
        return cust_lat;
    }

    public void setCust_lat(String cust_lat) {
        this.cust_lat = cust_lat;
    }

    public String getCust_email() {
        return cust_email;
    }

    public void setCust_email(String cust_email) {
        this.cust_email = cust_email;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public String getCust_lon() {
        return cust_lon;
    }

    public void setCust_lon(String cust_lon) {
        this.cust_lon = cust_lon;
    }

    public String getAdded() {
        return added;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDriver_pic() {
        return driver_pic;
    }

    public void setDriver_pic(String driver_pic) {
        this.driver_pic = driver_pic;
    }

    public String getDriver_lon() {
        return driver_lon;
    }

    public void setDriver_lon(String driver_lon) {
        this.driver_lon = driver_lon;
    }

    public String getDriver_lat() {
        return driver_lat;
    }

    public void setDriver_lat(String driver_lat) {
        this.driver_lat = driver_lat;
    }

    public String getDestination_lat() {
        return destination_lat;
    }

    public void setDestination_lat(String destination_lat) {
        this.destination_lat = destination_lat;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * Surge is plain text, and this class applies no multiplier to total_cost or anything else.
     */
    public String getSurge() {
        return surge;
    }

    public void setSurge(String surge) {
        this.surge = surge;
    }

    public String getCust_phone() {
        return cust_phone;
    }

    public void setCust_phone(String cust_phone) {
        this.cust_phone = cust_phone;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getId_customer() {
        return id_customer;
    }

    public void setId_customer(String id_customer) {
        this.id_customer = id_customer;
    }

    /**
     * Returned unparsed, so any decimal or currency formatting comes straight from whatever set or
     * parcelled the value.
     */
    public String getTotal_cost() {
        return total_cost;
    }

    public void setTotal_cost(String total_cost) {
        this.total_cost = total_cost;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getDestination_lon() {
        return destination_lon;
    }

    public void setDestination_lon(String destination_lon) {
        this.destination_lon = destination_lon;
    }

    /**
     * Null unless something set or parcelled a value, because the class has no default for rating.
     */
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getSource_lat() {
        return source_lat;
    }

    public void setSource_lat(String source_lat) {
        this.source_lat = source_lat;
    }

    /**
     * review is the last field in the Parcel layout. A new field has to be added at the same
     * position in both the constructor and writeToParcel, or every value after it shifts.
     */
    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }
}
