// Stand-in for the AMap 3D map SDK.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    /** The camera of this stand-in is just the bounds that it shows. */
    public static LatLngBounds newLatLngBounds(LatLngBounds bounds, int padding) {
        // Ignores padding, which AMap applies.
        return bounds;
    }
}
