package com.velvovik.driver.interfaces;

/**
 * Global configuration variables
 * 
 */
public interface Config { 

    // Google Project Number
    public static final String GOOGLE_PROJECT_NUMBER = "YOUR_GOOGLE_PROJECT_NUMBER";

    // Message key to be received from Google
    public static final String MESSAGE_KEY = "message";

}
