package com.velvovik.driver.model;

/**
 * A driver's record as the server returns it on registration, login and profile update, filled
 * by Gson from the JSON keys of the same names.
 */
public class Login {
    private String _id;
    private String name;
    private String phone;
    private String status;
    private String address;
    private String email;
    private String company;
    private String trip_status;
    private String pic;
    private String driving_license;
    private String city;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getCompany() {
        return company;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public String getPic() {
        return pic;
    }

    public String getDriving_license() {
        return driving_license;
    }

    public String getCity() {
        return city;
    }
}
