package com.velvovik.driver;

public final class Manifest {
    public static final class permission {
        /**
         * Custom permission name, namespaced under the com.velvovik.driver package.
         */
        public static final String C2D_MESSAGE = "com.velvovik.driver.permission.C2D_MESSAGE";
    }
}
