/*
 * Provides stateless static checks that server response models, strings and lists are present and
 * non-empty.
 */
package com.velvovik.driver.util;

import com.velvovik.driver.model.ResModel;

import java.util.List;

public class Validate {

    /**
     * True only when the model exists and its status is a non-empty string equal to success in any
     * letter case; the null check comes first, so getStatus is never called on null.
     */
    public static boolean validStatus(ResModel reachedModel) {
        return (reachedModel != null && validateObject(reachedModel.getStatus()) && validString(reachedModel.getStatus()) && reachedModel.getStatus().equalsIgnoreCase("success"));
    }

    public static boolean validMsg(ResModel reachedModel) {
        // Needs only a non-empty message, whatever its content.
        return (reachedModel != null && validateObject(reachedModel.getMessage()) && validString(reachedModel.getMessage()));
    }

    public static boolean validateObject(Object obj) {
        return obj != null;
    }

    public static boolean validString(String str) {
        // Only length is tested, so a whitespace-only string passes.
        return str != null && str.length() > 0;
    }

    public static boolean validList(List<?> list) {
        // A null list and an empty list both count as invalid.
        return list != null && list.size() > 0;
    }
}
