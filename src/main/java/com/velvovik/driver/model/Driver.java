package com.velvovik.driver.model;

/**
 * Named by TypeTokenMaker only; no member of it is used.
 */
public class Driver {
}
