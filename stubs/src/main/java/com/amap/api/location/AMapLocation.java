// Stand-in for the AMap SDK's location fix: an android Location with an address, a source type and an error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** Sources of a fix, as read through getLocationType. */
    public static final int LOCATION_TYPE_GPS = 1;
    public static final int LOCATION_TYPE_WIFI = 5;
    public static final int LOCATION_TYPE_CELL = 6;
    /** Error code of a good fix. */
    public static final int LOCATION_SUCCESS = 0;

    private String address = "";
    private int locationType = LOCATION_TYPE_GPS;
    private int errorCode = LOCATION_SUCCESS;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
        if (location instanceof AMapLocation) {
            AMapLocation other = (AMapLocation) location;
            address = other.address;
            locationType = other.locationType;
            errorCode = other.errorCode;
            errorInfo = other.errorInfo;
        }
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? "" : address;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
