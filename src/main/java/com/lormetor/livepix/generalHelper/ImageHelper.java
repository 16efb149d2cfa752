/*
 * Holds the current camera and filter editing state in one lazily created instance: the selected
 * filter and its list position, filter id, intensity, image bytes and camera id. The two constants
 * turn a seekbar-style integer into a float fraction, as getDefaultIntensity shows.
 */
package com.lormetor.livepix.generalHelper;

import android.hardware.Camera;

import com.lormetor.livepix.models.Filters;

public class ImageHelper {

    public static final int SEEKBAR_DIVIDE = 100;
    public static final int DEFAULT_INTENSITY = 70;

    private int filterRVPosition;
    private Filters selectedFilters;

    private float intensity;
    private float defaultIntensity;

    private int filterId;

    private byte[] imageByte;

    /**
     * Starts on the front-facing camera until setCameraId changes it.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private static ImageHelper instance;

    public static ImageHelper getInstance() {

        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new ImageHelper();
        }
        return instance;
    }


    public int getFilterRVPosition() {
        return filterRVPosition;
    }

    public void setFilterRVPosition(int filterRVPosition) {
        this.filterRVPosition = filterRVPosition;
    }

    public Filters getSelectedFilters() {
        return selectedFilters;
    }

    public void setSelectedFilters(Filters selectedFilters) {
        this.selectedFilters = selectedFilters;
    }

    public float getDefaultIntensity() {
        // Recomputed from the constants on every call, 70 / 100 = 0.7f, and written back before
        // returning. A value passed to setDefaultIntensity is replaced by the next read.
        defaultIntensity = (float) DEFAULT_INTENSITY / SEEKBAR_DIVIDE;
        return defaultIntensity;
    }

    public void setDefaultIntensity(float defaultIntensity) {
        this.defaultIntensity = defaultIntensity;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public byte[] getImageByte() {
        return imageByte;
    }

    public void setImageByte(byte[] imageByte) {
        this.imageByte = imageByte;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }
}
