/*
 * Carries one promo code's terms as fourteen String fields with matching getters and setters, plus
 * a toString that joins three of them. No method checks, parses or relates the fields, so amounts,
 * percent and dates arrive and leave as raw text, and any limits on them must be applied by
 * callers.
 */
package com.quaretix.quiz.model;

public class PromocodeModel {

    public String promo_code_id;
    public String promo_code;
    public String description;
    /**
     * This name is camelCase among snake_case neighbours. Accessor names follow each field
     * exactly, so the getter is getDiscountAmount but the one below is getOffer_type.
     */
    public String discountAmount;
    public String offer_type;
    /**
     * Text, not a number: a value such as "10" must be parsed before it can take part in any
     * discount sum.
     */
    public String offerPercent;
    public String maxOfferAmount;
    public String minAmount;
    /**
     * start_date and end_date are not parsed or compared here, so an end before a start is stored
     * as given.
     */
    public String start_date;
    public String end_date;
    public String apply_limit;
    public String payment_type;
    public String value;
    public String validity;

    public String getApply_limit() {
        return apply_limit;
    }

    public String getDescription() {
        return description;
    }

    public String getDiscountAmount() {
        return discountAmount;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getMaxOfferAmount() {
        return maxOfferAmount;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getOfferPercent() {
        return offerPercent;
    }

    public String getOffer_type() {
        return offer_type;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getPromo_code() {
        return promo_code;
    }

    public String getPromo_code_id() {
        return promo_code_id;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getValidity() {
        return validity;
    }

    public String getValue() {
        return value;
    }

    public void setApply_limit(String apply_limit) {
        this.apply_limit = apply_limit;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setMaxOfferAmount(String maxOfferAmount) {
        this.maxOfferAmount = maxOfferAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }

    public void setOfferPercent(String offerPercent) {
        this.offerPercent = offerPercent;
    }

    public void setOffer_type(String offer_type) {
        this.offer_type = offer_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setPromo_code(String promo_code) {
        this.promo_code = promo_code;
    }

    public void setPromo_code_id(String promo_code_id) {
        this.promo_code_id = promo_code_id;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Joins promo_code, description and discountAmount with single spaces. Java string
     * concatenation prints a null field as the word null, so a code with only promo_code "ABC" set
     * gives "ABC null null".
     */
    @Override
    public String toString() {
        return promo_code + " " + description + " " + discountAmount;
    }
}
