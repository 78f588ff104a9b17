// Stand-in for the AMap 3D map SDK.
package com.amap.api.maps.model;

public class Marker {
    public final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
