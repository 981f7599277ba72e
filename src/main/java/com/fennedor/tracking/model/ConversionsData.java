/*
 * Aggregates one conversion record: top-level request values, a conversion type, two timestamps, a
 * status number, a free-form string map, and references to separate geo, campaign, app, device and
 * event objects. Every member is a public field with a plain getter and setter, and no method
 * reads another. The object only carries data between whoever fills it and whoever reads it.
 */
package com.fennedor.tracking.model;

import com.fennedor.tracking.FennedorEvent;

import java.util.HashMap;

public class ConversionsData {

    /**
     * Holds extra key/value pairs and stays null until set, so readers must check for null before
     * iterating.
     */
    public HashMap<String, String> moreInfo;

    public String uniqueId;

    public String ip;
    public String userAgent;
    /**
     * Numeric fields start at 0 when never assigned, so a 0 here cannot be told apart from an
     * unset value.
     */
    public int conversionType;
    public long updatedTime;
    public long conversionTime;

    /**
     * Nested objects are held by reference, so if one ConversionGeoInfo is set on two records, a
     * change through either record shows in both.
     */
    public ConversionGeoInfo geoInfo;
    public ConversionsCampaignInfo campaignInfo;
    public ConversionAppInfo appInfo;
    public ConversionDeviceInfo deviceInfo;
    public FennedorEvent eventInfo;

    public String tid;
    public int postbackStatus;

    public ConversionAppInfo getAppInfo() {
        return appInfo;
    }

    public ConversionsCampaignInfo getCampaignInfo() {
        return campaignInfo;
    }

    public long getConversionTime() {
        return conversionTime;
    }

    public int getConversionType() {
        return conversionType;
    }

    public ConversionDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public FennedorEvent getEventInfo() {
        return eventInfo;
    }

    public ConversionGeoInfo getGeoInfo() {
        return geoInfo;
    }

    public String getIp() {
        return ip;
    }

    /**
     * Returns the stored map itself, so entries a caller adds or removes change this record too.
     */
    public HashMap<String, String> getMoreInfo() {
        return moreInfo;
    }

    public int getPostbackStatus() {
        return postbackStatus;
    }

    public String getTid() {
        return tid;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public long getUpdatedTime() {
        return updatedTime;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setAppInfo(ConversionAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setCampaignInfo(ConversionsCampaignInfo campaignInfo) {
        this.campaignInfo = campaignInfo;
    }

    public void setConversionTime(long conversionTime) {
        this.conversionTime = conversionTime;
    }

    public void setConversionType(int conversionType) {
        this.conversionType = conversionType;
    }

    public void setDeviceInfo(ConversionDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setEventInfo(FennedorEvent eventInfo) {
        this.eventInfo = eventInfo;
    }

    public void setGeoInfo(ConversionGeoInfo geoInfo) {
        this.geoInfo = geoInfo;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Keeps the caller's map without copying it, so later changes the caller makes to that map
     * appear here.
     */
    public void setMoreInfo(HashMap<String, String> moreInfo) {
        this.moreInfo = moreInfo;
    }

    public void setPostbackStatus(int postbackStatus) {
        this.postbackStatus = postbackStatus;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
