// Stand-in for the AMap 3D map SDK.
package com.amap.api.maps.model;

public class MyLocationStyle {
    /**
     * Styles dropped; AMap keeps them.
     */
    public MyLocationStyle strokeColor(int color) { return this; }
    public MyLocationStyle radiusFillColor(int color) { return this; }
    public MyLocationStyle strokeWidth(float width) { return this; }
}
