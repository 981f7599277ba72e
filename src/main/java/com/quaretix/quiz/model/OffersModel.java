package com.quaretix.quiz.model;

/**
 * One coupon of the offer_list reply, read by Gson under the field names.
 */
public class OffersModel {
    public String long_offer, code, end_date, store, image_url, url;

    public String getLong_offer() {
        return long_offer;
    }

    public String getCode() {
        return code;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getStore() {
        return store;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }
}
