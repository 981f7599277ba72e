/*
 * Plain holder for the campaign values taken from an install referrer: eight utm fields and three
 * sub values. Each field is public and has its own setter. A field whose setter is never called
 * stays null. Only utm_uid has a getter, so the other values are read through the public fields.
 */
package com.fennedor.tracking.model;

/**
 * Campaign values from the install referrer (utm_* and s1-s3). Fields never set stay null.
 */
public class ConversionsCampaignInfo {
    public String utm_campaign;
    public String utm_source;
    public String utm_medium;
    public String utm_term;
    public String utm_content;
    public String utm_uid;
    public String utm_network;
    public String utm_refer;
    public String sub1;
    public String sub2;
    public String sub3;

    public String getUtm_uid() {
        return utm_uid;
    }

    public void setSub1(String sub1) {
        this.sub1 = sub1;
    }

    public void setSub2(String sub2) {
        this.sub2 = sub2;
    }

    public void setSub3(String sub3) {
        this.sub3 = sub3;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    public void setUtm_content(String utm_content) {
        this.utm_content = utm_content;
    }

    public void setUtm_medium(String utm_medium) {
        this.utm_medium = utm_medium;
    }

    public void setUtm_network(String utm_network) {
        this.utm_network = utm_network;
    }

    public void setUtm_refer(String utm_refer) {
        this.utm_refer = utm_refer;
    }

    public void setUtm_source(String utm_source) {
        this.utm_source = utm_source;
    }

    public void setUtm_term(String utm_term) {
        this.utm_term = utm_term;
    }

    public void setUtm_uid(String utm_uid) {
        this.utm_uid = utm_uid;
    }
}
