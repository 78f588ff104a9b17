// Stand-in for the AMap 3D map SDK.
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    /** An icon of this stand-in is just its drawable's resource id. */
    public static int fromResource(int resourceId) {
        // AMap returns a BitmapDescriptor.
        return resourceId;
    }
}
