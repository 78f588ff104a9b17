// Stand-in for the AMap 3D map SDK.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public final List<PolylineOptions> polylines = new ArrayList<>();
    public final List<Marker> markers = new ArrayList<>();
    public LatLngBounds camera;

    /**
     * Only records the options; AMap draws the line and returns a Polyline.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(LatLngBounds bounds) {
        camera = bounds;
    }

    public UiSettings getUiSettings() {
        return new UiSettings();
    }

    public void setMyLocationStyle(MyLocationStyle style) {}
    public void setMyLocationEnabled(boolean enabled) {}
}
