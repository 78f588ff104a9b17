// Stand-in for the AMap 3D map SDK.
package com.amap.api.maps;

public class UiSettings {
    /**
     * Ignored; AMap toggles map controls.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {}
    public void setScaleControlsEnabled(boolean enabled) {}
    public void setZoomControlsEnabled(boolean enabled) {}
    public void setCompassEnabled(boolean enabled) {}
}
