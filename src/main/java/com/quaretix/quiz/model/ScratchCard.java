/*
 * Maps one scratch card JSON record to fields through Gson's SerializedName keys, with getters and
 * setters, plus a displayCard flag kept outside those keys.
 */
package com.quaretix.quiz.model;

import com.google.gson.annotations.SerializedName;

public class ScratchCard {

    @SerializedName("user_id")
    public String userId;

    @SerializedName("scratch_card_id")
    public String id;

    /**
     * Gson fills this from the JSON key "value", not "winningAmount", and writes it back under
     * that key. Renaming the field keeps the mapping, while changing the annotation breaks it.
     */
    @SerializedName("value")
    public String winningAmount;

    @SerializedName("description")
    public String description;

    /**
     * Read from "created_date" and kept as raw text.
     */
    @SerializedName("created_date")
    public String winningDate;

    /**
     * A missing is_show key leaves this false, the boolean default.
     */
    @SerializedName("is_show")
    public boolean isShow;

    @SerializedName("is_scratched")
    public boolean isScratched;

    /**
     * The only field without a SerializedName annotation. It starts false.
     */
    public boolean displayCard;

    public String getDescription() {
        return this.description;
    }

    public String getId() {
        return this.id;
    }

    public boolean getIsScratched() {
        return this.isScratched;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getWinningAmount() {
        return this.winningAmount;
    }

    public String getWinningDate() {
        return this.winningDate;
    }

    public boolean isDisplayCard() {
        return this.displayCard;
    }

    public boolean isShow() {
        return this.isShow;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayCard(boolean displayCard) {
        this.displayCard = displayCard;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsScratched(boolean isScratched) {
        this.isScratched = isScratched;
    }

    /**
     * setShow writes isShow while the getter is isShow(); the other flag uses the setIsScratched
     * and getIsScratched pattern instead.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWinningAmount(String winningAmount) {
        this.winningAmount = winningAmount;
    }

    public void setWinningDate(String winningDate) {
        this.winningDate = winningDate;
    }
}
