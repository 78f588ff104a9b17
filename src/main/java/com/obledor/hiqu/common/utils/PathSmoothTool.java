/*
 * Only stores the intensity passed to setIntensity.
 */
package com.obledor.hiqu.common.utils;

/** Smoothing of a run's track; MapActivity only sets how strongly it smooths. */
public class PathSmoothTool {
    private int intensity;

    public void setIntensity(int intensity) {
        this.intensity = intensity;
    }
}
