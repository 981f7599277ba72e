/*
 * Mutable holder for seven text values describing a voucher, with public fields plus a getter and
 * setter for each; nothing is parsed, checked or derived.
 */
package com.quaretix.quiz.model;

/**
 * No constructor is declared, so instances come from the implicit no-argument one and every field
 * stays null until it is assigned.
 */
public class VoucherModel {
    /**
     * Because these fields are public, they can be changed without the setters; amount and
     * points_deducted are kept as text, so callers must parse them before doing arithmetic.
     */
    public String coupon_code, title, image, amount, expiry_data, points_deducted, redeem_offer_id;

    public String getAmount() {
        return amount;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public String getExpiry_data() {
        return expiry_data;
    }

    public String getImage() {
        return image;
    }

    public String getPoints_deducted() {
        return points_deducted;
    }

    public String getRedeem_offer_id() {
        return redeem_offer_id;
    }

    public String getTitle() {
        return title;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public void setExpiry_data(String expiry_data) {
        this.expiry_data = expiry_data;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPoints_deducted(String points_deducted) {
        this.points_deducted = points_deducted;
    }

    public void setRedeem_offer_id(String redeem_offer_id) {
        this.redeem_offer_id = redeem_offer_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
