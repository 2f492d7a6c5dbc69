/*
 * Gives Gson the full ArrayList<Driver> type, which the anonymous TypeToken subclass keeps despite
 * generic erasure, so JSON lists can be parsed.
 */
package com.velvovik.driver.network;

import com.velvovik.driver.model.Driver;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class TypeTokenMaker {
    static public Type makeToken () {
        return new TypeToken<ArrayList<Driver>>(){}.getType();
    }
}
