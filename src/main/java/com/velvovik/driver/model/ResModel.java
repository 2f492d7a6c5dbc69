package com.velvovik.driver.model;

import java.util.List;

/**
 * A booking action reply, filled by Gson: its status, message and the bookings in "result".
 */
public class ResModel {
    private String status;
    private String message;
    private List<Result> result;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Result> getResult() {
        return result;
    }
}
