/*
 * Holds location and network details for one conversion, one string per attribute with a matching
 * getter and setter. The class does no lookup or parsing, so every field stays null until
 * assigned.
 */
package com.fennedor.tracking.model;

public class ConversionGeoInfo {

    public String ipQuerried;
    public String timezone;
    public String isp;
    public String geo;
    public String state;
    public String city;
    public String pincode;
    /**
     * Coordinates are kept as text with no range or number-format check, so a value like "north"
     * is stored as readily as "12.97"; callers must parse before doing arithmetic.
     */
    public String lat;
    public String longitude;

    public String getCity() {
        return city;
    }

    public String getGeo() {
        return geo;
    }

    public String getIpQuerried() {
        return ipQuerried;
    }

    public String getIsp() {
        return isp;
    }

    public String getLat() {
        return lat;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getPincode() {
        return pincode;
    }

    public String getState() {
        return state;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    /**
     * Field, getter and setter all share the spelling ipQuerried, and renaming only one of them
     * breaks that match.
     */
    public void setIpQuerried(String ipQuerried) {
        this.ipQuerried = ipQuerried;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
