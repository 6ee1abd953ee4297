/*
 * Holds the two Android location permission names, fine then coarse, in one static array.
 */
package app.ble.treatment;

import android.Manifest;

/**
 * 定位权限列表
 */

public final class LocationPermissions{
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

}
