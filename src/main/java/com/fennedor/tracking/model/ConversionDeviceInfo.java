/*
 * Holds device attributes for one conversion as plain strings. They are exposed both as public
 * fields and as getter/setter pairs, and nothing is validated, defaulted or derived, so each value
 * stays null until a caller sets it.
 */
package com.fennedor.tracking.model;

/**
 * The fields are public, so code can write them directly and skip the setters; no setter is the
 * single point where a value changes.
 */
public class ConversionDeviceInfo {
    /**
     * androidId and deviceId are separate fields that nothing here links or compares, so either
     * may be null on its own.
     */
    public String androidId;
    public String deviceId;
    public String deviceBrand;
    public String deviceModel;
    public String deviceOs;
    public String deviceOsVersion;
    public String deviceLang;
    public String carrier;

    public String getAndroidId() {
        return androidId;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getDeviceBrand() {
        return deviceBrand;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceLang() {
        return deviceLang;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    /**
     * Stores the given reference as is, including null or an empty string.
     */
    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setDeviceBrand(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceLang(String deviceLang) {
        this.deviceLang = deviceLang;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }
}
