package com.velvovik.driver.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Record filled by Gson from JSON. Unlike CustomerDetails it is not Parcelable, so it cannot be
 * put into a Bundle or Intent as a parcel. It has only the implicit no-argument constructor, so
 * every field starts null until Gson or a setter fills it.
 */
public class EstimateDetails {

    /**
     * Keys must match the JSON exactly. A mismatch leaves the field null rather than raising an
     * error.
     */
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
    /**
     * There are no device, device_id or device_push fields here, so Gson drops those keys when it
     * reads JSON into this class.
     */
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
    @SerializedName("source_lon")
    @Expose
    private String sourceLon;
    /**
     * Customer fields use the cust_* keys (cust_pic, cust_name, cust_lat, cust_lon, cust_email,
     * cust_phone), not the customer_* keys of CustomerDetails. Copying between the two classes
     * needs explicit mapping.
     */
    @SerializedName("cust_pic")
    @Expose
    private String custPic;
    @SerializedName("cust_name")
    @Expose
    private String custName;
    /**
     * end_date is kept as text; no date parsing happens in this class.
     */
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Both total_kms and total_km are mapped, to totalKms and totalKm. They are independent
     * fields, and neither is derived from the other.
     */
    @SerializedName("total_kms")
    @Expose
    private String totalKms;
    /**
     * _id maps to id, while id_driver and id_customer are separate fields.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("updated")
    @Expose
    private String updated;
    /**
     * estimated_cost and total_cost below are separate strings and must be parsed before they are
     * compared or added.
     */
    @SerializedName("estimated_cost")
    @Expose
    private String estimatedCost;
    /**
     * cust_lat and cust_lon are declared apart. Both are raw strings and may be null.
     */
    @SerializedName("cust_lat")
    @Expose
    private String custLat;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("cust_email")
    @Expose
    private String custEmail;
    @SerializedName("cancel_reason")
    @Expose
    private String cancelReason;
    @SerializedName("cust_lon")
    @Expose
    private String custLon;
    @SerializedName("license_plate")
    @Expose
    private String licensePlate;
    /**
     * added and updated are unparsed strings, like end_date.
     */
    @SerializedName("added")
    @Expose
    private String added;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("driver_pic")
    @Expose
    private String driverPic;
    @SerializedName("cust_phone")
    @Expose
    private String custPhone;
    /**
     * Driver, destination and source coordinates follow the same pattern, with each axis under its
     * own String key.
     */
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
    /**
     * surge is text and must be parsed before use in any calculation.
     */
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
    @SerializedName("total_cost")
    @Expose
    private String totalCost;
    /**
     * Distinct from total_kms; the two JSON keys differ only by the trailing s.
     */
    @SerializedName("total_km")
    @Expose
    private String totalKm;
    /**
     * Only service is mapped here. A services key, as used by CustomerDetails, has no field in
     * this class and is ignored if present.
     */
    @SerializedName("service")
    @Expose
    private String service;
    @SerializedName("destination_lon")
    @Expose
    private String destinationLon;
    /**
     * Pairs with source_lon declared near the top of the class.
     */
    @SerializedName("source_lat")
    @Expose
    private String sourceLat;
    @SerializedName("make")
    @Expose
    private String make;

    /**
     * 
     * @return
     *     The driverPhone
     */
    public String getDriverPhone() {
        // These accessors only store and return the field. There is no parsing or validation, and
        // null passes through unchanged.
        return driverPhone;
    }

    /**
     * 
     * @param driverPhone
     *     The driver_phone
     */
    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    /**
     * 
     * @return
     *     The model
     */
    public String getModel() {
        return model;
    }

    /**
     * 
     * @param model
     *     The model
     */
    public void setModel(String model) {
        this.model = model;
    }

    /**
     * 
     * @return
     *     The driverLicense
     */
    public String getDriverLicense() {
        return driverLicense;
    }

    /**
     * 
     * @param driverLicense
     *     The driver_license
     */
    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    /**
     * 
     * @return
     *     The driverName
     */
    public String getDriverName() {
        return driverName;
    }

    /**
     * 
     * @param driverName
     *     The driver_name
     */
    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    /**
     * 
     * @return
     *     The idDriver
     */
    public String getIdDriver() {
        return idDriver;
    }

    /**
     * 
     * @param idDriver
     *     The id_driver
     */
    public void setIdDriver(String idDriver) {
        this.idDriver = idDriver;
    }

    /**
     * 
     * @return
     *     The type
     */
    public String getType() {
        return type;
    }

    /**
     * 
     * @param type
     *     The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * 
     * @return
     *     The driverCompany
     */
    public String getDriverCompany() {
        return driverCompany;
    }

    /**
     * 
     * @param driverCompany
     *     The driver_company
     */
    public void setDriverCompany(String driverCompany) {
        this.driverCompany = driverCompany;
    }

    /**
     * 
     * @return
     *     The driverEmail
     */
    public String getDriverEmail() {
        return driverEmail;
    }

    /**
     * 
     * @param driverEmail
     *     The driver_email
     */
    public void setDriverEmail(String driverEmail) {
        this.driverEmail = driverEmail;
    }

    /**
     * 
     * @return
     *     The city
     */
    public String getCity() {
        return city;
    }

    /**
     * 
     * @param city
     *     The city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 
     * @return
     *     The sourceLon
     */
    public String getSourceLon() {
        return sourceLon;
    }

    /**
     * 
     * @param sourceLon
     *     The source_lon
     */
    public void setSourceLon(String sourceLon) {
        this.sourceLon = sourceLon;
    }

    /**
     * 
     * @return
     *     The custPic
     */
    public String getCustPic() {
        return custPic;
    }

    /**
     * 
     * @param custPic
     *     The cust_pic
     */
    public void setCustPic(String custPic) {
        this.custPic = custPic;
    }

    /**
     * 
     * @return
     *     The custName
     */
    public String getCustName() {
        return custName;
    }

    /**
     * 
     * @param custName
     *     The cust_name
     */
    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * 
     * @return
     *     The endDate
     */
    public String getEndDate() {
        // Returned verbatim, with no date parsing.
        return endDate;
    }

    /**
     * 
     * @param endDate
     *     The end_date
     */
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * 
     * @return
     *     The totalKms
     */
    public String getTotalKms() {
        // Reads the total_kms value; getTotalKm below reads the other key.
        return totalKms;
    }

    /**
     * 
     * @param totalKms
     *     The total_kms
     */
    public void setTotalKms(String totalKms) {
        this.totalKms = totalKms;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The _id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The updated
     */
    public String getUpdated() {
        return updated;
    }

    /**
     * 
     * @param updated
     *     The updated
     */
    public void setUpdated(String updated) {
        this.updated = updated;
    }

    /**
     * 
     * @return
     *     The estimatedCost
     */
    public String getEstimatedCost() {
        // Cost is returned exactly as received, with no decimal or currency handling.
        return estimatedCost;
    }

    /**
     * 
     * @param estimatedCost
     *     The estimated_cost
     */
    public void setEstimatedCost(String estimatedCost) {
        this.estimatedCost = estimatedCost;
    }

    /**
     * 
     * @return
     *     The custLat
     */
    public String getCustLat() {
        return custLat;
    }

    /**
     * 
     * @param custLat
     *     The cust_lat
     */
    public void setCustLat(String custLat) {
        this.custLat = custLat;
    }

    /**
     * 
     * @return
     *     The year
     */
    public String getYear() {
        return year;
    }

    /**
     * 
     * @param year
     *     The year
     */
    public void setYear(String year) {
        this.year = year;
    }

    /**
     * 
     * @return
     *     The custEmail
     */
    public String getCustEmail() {
        return custEmail;
    }

    /**
     * 
     * @param custEmail
     *     The cust_email
     */
    public void setCustEmail(String custEmail) {
        this.custEmail = custEmail;
    }

    /**
     * 
     * @return
     *     The cancelReason
     */
    public String getCancelReason() {
        return cancelReason;
    }

    /**
     * 
     * @param cancelReason
     *     The cancel_reason
     */
    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    /**
     * 
     * @return
     *     The custLon
     */
    public String getCustLon() {
        return custLon;
    }

    /**
     * 
     * @param custLon
     *     The cust_lon
     */
    public void setCustLon(String custLon) {
        this.custLon = custLon;
    }

    /**
     * 
     * @return
     *     The licensePlate
     */
    public String getLicensePlate() {
        return licensePlate;
    }

    /**
     * 
     * @param licensePlate
     *     The license_plate
     */
    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }

    /**
     * 
     * @return
     *     The added
     */
    public String getAdded() {
        return added;
    }

    /**
     * 
     * @param added
     *     The added
     */
    public void setAdded(String added) {
        this.added = added;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The driverPic
     */
    public String getDriverPic() {
        return driverPic;
    }

    /**
     * 
     * @param driverPic
     *     The driver_pic
     */
    public void setDriverPic(String driverPic) {
        this.driverPic = driverPic;
    }


    /**
     *
     * @return
     *     The driverLon
     */
    public String getDriverLon() {
        // Accessors are grouped differently from the field declarations. Member order has no
        // effect on JSON mapping.
        return driverLon;
    }

    /**
     *
     * @param driverLon
     *     The driver_lon
     */
    public void setDriverLon(String driverLon) {
        this.driverLon = driverLon;
    }

    /**
     *
     * @return
     *     The driverLat
     */
    public String getDriverLat() {
        return driverLat;
    }

    /**
     *
     * @param driverLat
     *     The driver_lat
     */
    public void setDriverLat(String driverLat) {
        this.driverLat = driverLat;
    }

    /**
     *
     * @return
     *     The destinationLat
     */
    public String getDestinationLat() {
        return destinationLat;
    }

    /**
     *
     * @param destinationLat
     *     The destination_lat
     */
    public void setDestinationLat(String destinationLat) {
        this.destinationLat = destinationLat;
    }

    /**
     *
     * @return
     *     The destination
     */
    public String getDestination() {
        return destination;
    }

    /**
     *
     * @param destination
     *     The destination
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    /**
     * 
     * @return
     *     The custPhone
     */
    public String getCustPhone() {
        return custPhone;
    }

    /**
     * 
     * @param custPhone
     *     The cust_phone
     */
    public void setCustPhone(String custPhone) {
        this.custPhone = custPhone;
    }

    /**
     * 
     * @return
     *     The surge
     */
    public String getSurge() {
        return surge;
    }

    /**
     * 
     * @param surge
     *     The surge
     */
    public void setSurge(String surge) {
        this.surge = surge;
    }

    /**
     * 
     * @return
     *     The source
     */
    public String getSource() {
        return source;
    }

    /**
     * 
     * @param source
     *     The source
     */
    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 
     * @return
     *     The start
     */
    public String getStart() {
        return start;
    }

    /**
     * 
     * @param start
     *     The start
     */
    public void setStart(String start) {
        this.start = start;
    }

    /**
     * 
     * @return
     *     The idCustomer
     */
    public String getIdCustomer() {
        return idCustomer;
    }

    /**
     * 
     * @param idCustomer
     *     The id_customer
     */
    public void setIdCustomer(String idCustomer) {
        this.idCustomer = idCustomer;
    }

    /**
     * 
     * @return
     *     The totalCost
     */
    public String getTotalCost() {
        return totalCost;
    }

    /**
     * 
     * @param totalCost
     *     The total_cost
     */
    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    /**
     * 
     * @return
     *     The totalKm
     */
    public String getTotalKm() {
        return totalKm;
    }

    /**
     * 
     * @param totalKm
     *     The total_km
     */
    public void setTotalKm(String totalKm) {
        // Sets totalKm only; totalKms keeps its own value.
        this.totalKm = totalKm;
    }

    /**
     * 
     * @return
     *     The service
     */
    public String getService() {
        return service;
    }

    /**
     * 
     * @param service
     *     The service
     */
    public void setService(String service) {
        this.service = service;
    }

    /**
     * 
     * @return
     *     The destinationLon
     */
    public String getDestinationLon() {
        return destinationLon;
    }

    /**
     * 
     * @param destinationLon
     *     The destination_lon
     */
    public void setDestinationLon(String destinationLon) {
        this.destinationLon = destinationLon;
    }

    /**
     * 
     * @return
     *     The sourceLat
     */
    public String getSourceLat() {
        return sourceLat;
    }

    /**
     * 
     * @param sourceLat
     *     The source_lat
     */
    public void setSourceLat(String sourceLat) {
        this.sourceLat = sourceLat;
    }

    /**
     * 
     * @return
     *     The make
     */
    public String getMake() {
        return make;
    }

    /**
     * 
     * @param make
     *     The make
     */
    public void setMake(String make) {
        this.make = make;
    }



}
