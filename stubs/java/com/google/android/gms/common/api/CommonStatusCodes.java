// Stand-in for Google Play services common api: status codes of a failed call.
package com.google.android.gms.common.api;

public class CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 1;
}
