package com.quaretix.quiz.model;

/**
 * One row of the login_history reply, read by Gson under the field names. getDate reads
 * created_date.
 */
public class LoyaltyBonusModel {
    public String amount, status, description, created_date;

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return created_date;
    }
}
