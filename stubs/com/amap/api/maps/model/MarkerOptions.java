// Stand-in for the AMap 3D map SDK.
package com.amap.api.maps.model;

public class MarkerOptions {
    public LatLng position;
    public int icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * AMap takes a BitmapDescriptor.
     */
    public MarkerOptions icon(int icon) {
        this.icon = icon;
        return this;
    }
}
