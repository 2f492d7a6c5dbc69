/*
 * Carries one booking's driver, customer, vehicle, route and fare values, all as strings. Gson
 * fills it from JSON using the @SerializedName keys, and Android moves it between components as a
 * Parcelable. writeToParcel writes all 42 fields as strings in declaration order. The protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * sequences must stay aligned. Getters and setters read or replace one field each with no checks,
 * so any field may hold null.
 */
package com.velvovik.driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so Gson builds instances without running any constructor
 * and sets the fields by reflection. Only the Parcel constructor runs code here.
 */
public class CustomerDetails implements Parcelable {

    @SerializedName("device_push")
    @Expose
    private String devicePush;
    @SerializedName("driver_phone")
    @Expose
    private String driverPhone;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("driver_license")
    @Expose
    private String driverLicense;
    @SerializedName("driver_name")
    @Expose
    private String driverName;
    @SerializedName("id_driver")
    @Expose
    private String idDriver;
    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("driver_company")
    @Expose
    private String driverCompany;
    @SerializedName("driver_email")
    @Expose
    private String driverEmail;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * Coordinates such as this one keep the raw text from JSON, not numbers, so callers must parse
     * them. Double.parseDouble throws on null or on non-numeric text.
     */
    @SerializedName("source_lon")
    @Expose
    private String sourceLon;
    /**
     * Kept as text, like totalCost and surge, so any arithmetic on it needs parsing first.
     */
    @SerializedName("total_kms")
    @Expose
    private String totalKms;
    /**
     * Binds the JSON key "_id", not "id", so a payload carrying only an "id" key leaves this field
     * null.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("updated")
    @Expose
    private String updated;
    @SerializedName("customer_image")
    @Expose
    private String customerImage;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("customer_current_lon")
    @Expose
    private String customerCurrentLon;
    @SerializedName("cancel_reason")
    @Expose
    private String cancelReason;
    @SerializedName("license_plate")
    @Expose
    private String licensePlate;
    /**
     * services and service further down bind two different JSON keys and are stored independently.
     */
    @SerializedName("services")
    @Expose
    private String services;
    @SerializedName("added")
    @Expose
    private String added;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("customer_current_lat")
    @Expose
    private String customerCurrentLat;
    @SerializedName("customer_email")
    @Expose
    private String customerEmail;
    @SerializedName("customer_name")
    @Expose
    private String customerName;
    @SerializedName("driver_pic")
    @Expose
    private String driverPic;
    /**
     * deviceId, device and devicePush bind three separate keys, and none is derived from another.
     */
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    @SerializedName("driver_lon")
    @Expose
    private String driverLon;
    @SerializedName("driver_lat")
    @Expose
    private String driverLat;
    @SerializedName("destination_lat")
    @Expose
    private String destinationLat;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("surge")
    @Expose
    private String surge;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("start")
    @Expose
    private String start;
    @SerializedName("id_customer")
    @Expose
    private String idCustomer;
    /**
     * The fare arrives as text, and this class does no rounding, currency handling or numeric
     * conversion on it.
     */
    @SerializedName("total_cost")
    @Expose
    private String totalCost;
    @SerializedName("device")
    @Expose
    private String device;
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("destination_lon")
    @Expose
    private String destinationLon;
    @SerializedName("source_lat")
    @Expose
    private String sourceLat;
    @SerializedName("make")
    @Expose
    private String make;

    /**
     * @return The devicePush
     */
    public String getDevicePush() {
        // Returns the stored reference as is. It is null when the JSON lacked device_push or the
        // parcel carried null in this position.
        return devicePush;
    }

    /**
     * @param devicePush The device_push
     */
    public void setDevicePush(String devicePush) {
        // Replaces the field with no checks. Null is accepted and comes back as null after a
        // parcel round trip, because writeString and readString both handle null.
        this.devicePush = devicePush;
    }

    /**
     * @return The driverPhone
     */
    public String getDriverPhone() {
        return driverPhone;
    }

    /**
     * @param driverPhone The driver_phone
     */
    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    /**
     * @return The model
     */
    public String getModel() {
        return model;
    }

    /**
     * @param model The model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * @return The driverLicense
     */
    public String getDriverLicense() {
        return driverLicense;
    }

    /**
     * @param driverLicense The driver_license
     */
    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    /**
     * @return The driverName
     */
    public String getDriverName() {
        return driverName;
    }

    /**
     * @param driverName The driver_name
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * @return The idDriver
     */
    public String getIdDriver() {
        return idDriver;
    }

    /**
     * @param idDriver The id_driver
     */
    public void setIdDriver(String idDriver) {
        this.idDriver = idDriver;
    }

    /**
     * @return The customerPhone
     */
    public String getCustomerPhone() {
        return customerPhone;
    }

    /**
     * @param customerPhone The customer_phone
     */
    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    /**
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return The driverCompany
     */
    public String getDriverCompany() {
        return driverCompany;
    }

    /**
     * @param driverCompany The driver_company
     */
    public void setDriverCompany(String driverCompany) {
        this.driverCompany = driverCompany;
    }

    /**
     * @return The driverEmail
     */
    public String getDriverEmail() {
        return driverEmail;
    }

    /**
     * @param driverEmail The driver_email
     */
    public void setDriverEmail(String driverEmail) {
        this.driverEmail = driverEmail;
    }

    /**
     * @return The city
     */
    public String getCity() {
        return city;
    }

    /**
     * @param city The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * @return The sourceLon
     */
    public String getSourceLon() {
        // Returns text, not a number. Pair it with getSourceLat and parse both before using them
        // as a position.
        return sourceLon;
    }

    /**
     * @param sourceLon The source_lon
     */
    public void setSourceLon(String sourceLon) {
        // Takes any string with no check that it parses as a number, so bad text only surfaces
        // when a caller parses it.
        this.sourceLon = sourceLon;
    }

    /**
     * @return The totalKms
     */
    public String getTotalKms() {
        return totalKms;
    }

    /**
     * @param totalKms The total_kms
     */
    public void setTotalKms(String totalKms) {
        this.totalKms = totalKms;
    }

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @param id The _id
     */
    public void setId(String id) {
        // Changes only this object. If the same Gson setup serializes the object, the value goes
        // out under "_id".
        this.id = id;
    }

    /**
     * @return The updated
     */
    public String getUpdated() {
        return updated;
    }

    /**
     * @param updated The updated
     */
    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * @return The customerImage
     */
    public String getCustomerImage() {
        return customerImage;
    }

    /**
     * @param customerImage The customer_image
     */
    public void setCustomerImage(String customerImage) {
        this.customerImage = customerImage;
    }

    /**
     * @return The year
     */
    public String getYear() {
        return year;
    }

    /**
     * @param year The year
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * @return The customerCurrentLon
     */
    public String getCustomerCurrentLon() {
        return customerCurrentLon;
    }

    /**
     * @param customerCurrentLon The customer_current_lon
     */
    public void setCustomerCurrentLon(String customerCurrentLon) {
        this.customerCurrentLon = customerCurrentLon;
    }

    /**
     * @return The cancelReason
     */
    public String getCancelReason() {
        return cancelReason;
    }

    /**
     * @param cancelReason The cancel_reason
     */
    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     * @return The licensePlate
     */
    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * @param licensePlate The license_plate
     */
    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * @return The services
     */
    public String getServices() {
        return services;
    }

    /**
     * @param services The services
     */
    public void setServices(String services) {
        this.services = services;
    }

    /**
     * @return The added
     */
    public String getAdded() {
        return added;
    }

    /**
     * @param added The added
     */
    public void setAdded(String added) {
        this.added = added;
    }

    /**
     * @return The status
     */
    public String getStatus() {
        // Returns the status text exactly as received. Nothing in this class checks it against any
        // set of allowed values.
        return status;
    }

    /**
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return The customerCurrentLat
     */
    public String getCustomerCurrentLat() {
        return customerCurrentLat;
    }

    /**
     * @param customerCurrentLat The customer_current_lat
     */
    public void setCustomerCurrentLat(String customerCurrentLat) {
        this.customerCurrentLat = customerCurrentLat;
    }

    /**
     * @return The customerEmail
     */
    public String getCustomerEmail() {
        return customerEmail;
    }

    /**
     * @param customerEmail The customer_email
     */
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    /**
     * @return The customerName
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * @param customerName The customer_name
     */
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /**
     * @return The driverPic
     */
    public String getDriverPic() {
        return driverPic;
    }

    /**
     * @param driverPic The driver_pic
     */
    public void setDriverPic(String driverPic) {
        this.driverPic = driverPic;
    }

    /**
     * @return The deviceId
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * @param deviceId The device_id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * @return The driverLon
     */
    public String getDriverLon() {
        // Text form of a coordinate that is null until JSON or a parcel supplies it. Parse it
        // before handing it to any location API.
        return driverLon;
    }

    /**
     * @param driverLon The driver_lon
     */
    public void setDriverLon(String driverLon) {
        this.driverLon = driverLon;
    }

    /**
     * @return The driverLat
     */
    public String getDriverLat() {
        return driverLat;
    }

    /**
     * @param driverLat The driver_lat
     */
    public void setDriverLat(String driverLat) {
        this.driverLat = driverLat;
    }

    /**
     * @return The destinationLat
     */
    public String getDestinationLat() {
        return destinationLat;
    }

    /**
     * @param destinationLat The destination_lat
     */
    public void setDestinationLat(String destinationLat) {
        this.destinationLat = destinationLat;
    }

    /**
     * @return The destination
     */
    public String getDestination() {
        return destination;
    }

    /**
     * @param destination The destination
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * @return The surge
     */
    public String getSurge() {
        return surge;
    }

    /**
     * @param surge The surge
     */
    public void setSurge(String surge) {
        this.surge = surge;
    }

    /**
     * @return The source
     */
    public String getSource() {
        return source;
    }

    /**
     * @param source The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * @return The start
     */
    public String getStart() {
        return start;
    }

    /**
     * @param start The start
     */
    public void setStart(String start) {
        this.start = start;
    }

    /**
     * @return The idCustomer
     */
    public String getIdCustomer() {
        return idCustomer;
    }

    /**
     * @param idCustomer The id_customer
     */
    public void setIdCustomer(String idCustomer) {
        this.idCustomer = idCustomer;
    }

    /**
     * @return The totalCost
     */
    public String getTotalCost() {
        // Returns text, so comparing two costs with equals compares characters: "10.0" and "10"
        // are not equal until both are parsed.
        return totalCost;
    }

    /**
     * @param totalCost The total_cost
     */
    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * @return The device
     */
    public String getDevice() {
        return device;
    }

    /**
     * @param device The device
     */
    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * @return The service
     */
    public String getService() {
        return service;
    }

    /**
     * @param service The service
     */
    public void setService(String service) {
        this.service = service;
    }

    /**
     * @return The destinationLon
     */
    public String getDestinationLon() {
        // Like the other coordinate getters, this returns unparsed text that may be null.
        return destinationLon;
    }

    /**
     * @param destinationLon The destination_lon
     */
    public void setDestinationLon(String destinationLon) {
        this.destinationLon = destinationLon;
    }

    /**
     * @return The sourceLat
     */
    public String getSourceLat() {
        return sourceLat;
    }

    /**
     * @param sourceLat The source_lat
     */
    public void setSourceLat(String sourceLat) {
        this.sourceLat = sourceLat;
    }

    /**
     * @return The make
     */
    public String getMake() {
        return make;
    }

    /**
     * @param make The make
     */
    public void setMake(String make) {
        this.make = make;
    }





        /**
         * Android looks up this public static field, named CREATOR, when unmarshalling.
         * createFromParcel hands the parcel straight to the protected constructor.
         */
        public static final Parcelable.Creator<CustomerDetails> CREATOR = new Parcelable.Creator<CustomerDetails>() {
            public CustomerDetails createFromParcel(Parcel in) {
                return new CustomerDetails(in);
            }

            // Returns an array of the requested size whose slots are all null.
            public CustomerDetails[] newArray(int size) {
                return new CustomerDetails[size];
            }
        };


    /**
     * Each readString consumes the next string in the parcel, so the 42 reads must follow
     * writeToParcel's order exactly. For example, if writeToParcel wrote model before driverPhone,
     * the restored driverPhone would hold the model text and model would hold the phone.
     */
    protected CustomerDetails(Parcel in) {
        devicePush = in.readString();
        driverPhone = in.readString();
        model = in.readString();
        driverLicense = in.readString();
        driverName = in.readString();
        idDriver = in.readString();
        customerPhone = in.readString();
        type = in.readString();
        driverCompany = in.readString();
        driverEmail = in.readString();
        city = in.readString();
        sourceLon = in.readString();
        // The positions stay in step: totalKms is the thirteenth read here and the thirteenth
        // write in writeToParcel.
        totalKms = in.readString();
        id = in.readString();
        updated = in.readString();
        customerImage = in.readString();
        year = in.readString();
        customerCurrentLon = in.readString();
        cancelReason = in.readString();
        licensePlate = in.readString();
        services = in.readString();
        added = in.readString();
        status = in.readString();
        customerCurrentLat = in.readString();
        customerEmail = in.readString();
        customerName = in.readString();
        driverPic = in.readString();
        deviceId = in.readString();
        driverLon = in.readString();
        driverLat = in.readString();
        destinationLat = in.readString();
        destination = in.readString();
        surge = in.readString();
        source = in.readString();
        start = in.readString();
        idCustomer = in.readString();
        totalCost = in.readString();
        device = in.readString();
        service = in.readString();
        destinationLon = in.readString();
        sourceLat = in.readString();
        // This is the last of the 42 reads. A new field must go in at the matching position on
        // both sides, for example right after make here and right after make in writeToParcel.
        make = in.readString();
    }

    /**
     * Returns 0 because only strings are written and no file descriptor is placed in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devicePush);
        dest.writeString(driverPhone);
        dest.writeString(model);
        dest.writeString(driverLicense);
        dest.writeString(driverName);
        dest.writeString(idDriver);
        dest.writeString(customerPhone);
        dest.writeString(type);
        dest.writeString(driverCompany);
        dest.writeString(driverEmail);
        dest.writeString(city);
        dest.writeString(sourceLon);
        dest.writeString(totalKms);
        dest.writeString(id);
        dest.writeString(updated);
        dest.writeString(customerImage);
        dest.writeString(year);
        dest.writeString(customerCurrentLon);
        dest.writeString(cancelReason);
        dest.writeString(licensePlate);
        dest.writeString(services);
        dest.writeString(added);
        dest.writeString(status);
        dest.writeString(customerCurrentLat);
        dest.writeString(customerEmail);
        dest.writeString(customerName);
        dest.writeString(driverPic);
        dest.writeString(deviceId);
        dest.writeString(driverLon);
        dest.writeString(driverLat);
        dest.writeString(destinationLat);
        dest.writeString(destination);
        dest.writeString(surge);
        dest.writeString(source);
        dest.writeString(start);
        dest.writeString(idCustomer);
        dest.writeString(totalCost);
        dest.writeString(device);
        dest.writeString(service);
        dest.writeString(destinationLon);
        dest.writeString(sourceLat);
        // This final write is consumed by the constructor's final read into make. Anything written
        // after it would be left unread.
        dest.writeString(make);
    }
}
