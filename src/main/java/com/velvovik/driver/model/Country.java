package com.velvovik.driver.model;

/**
 * One row of the country picker: the country's name and its calling code.
 */
public class Country {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
