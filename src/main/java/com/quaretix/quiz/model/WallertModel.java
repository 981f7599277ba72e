/*
 * Holds nine text values describing one wallet entry, filled once through the constructor and
 * readable or replaceable afterwards through getters, setters or the public fields.
 */
package com.quaretix.quiz.model;

public class WallertModel {
    /**
     * Every value, including amount and date_time, is stored as a String, so no parsing,
     * formatting or range check happens here.
     */
    public String wallet_id,user_id,amount,raz_id,narastion,credit_type,date_time,wallet_status,description;

    /**
     * The arguments map to the fields in declaration order; since all nine are Strings, passing
     * two of them in swapped positions still compiles.
     */
    public WallertModel(String wallet_id, String user_id, String amount, String raz_id, String narastion, String credit_type, String date_time, String wallet_status,String description) {
        this.wallet_id = wallet_id;
        this.user_id = user_id;
        this.amount = amount;
        this.raz_id = raz_id;
        this.narastion = narastion;
        this.credit_type = credit_type;
        this.date_time = date_time;
        this.wallet_status = wallet_status;
        this.description = description;

    }

    /**
     * The getters return the stored reference unchanged, so they give back null if null was passed
     * in.
     */
    public String getAmount() {
        return amount;
    }

    public String getCredit_type() {
        return credit_type;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getDescription() {
        return description;
    }

    public String getNarastion() {
        return narastion;
    }

    public String getRaz_id() {
        return raz_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getWallet_id() {
        return wallet_id;
    }

    public String getWallet_status() {
        return wallet_status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCredit_type(String credit_type) {
        this.credit_type = credit_type;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNarastion(String narastion) {
        this.narastion = narastion;
    }

    public void setRaz_id(String raz_id) {
        this.raz_id = raz_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWallet_id(String wallet_id) {
        this.wallet_id = wallet_id;
    }

    /**
     * Like the other setters, this assigns without checks, so an empty or null status is kept as
     * given.
     */
    public void setWallet_status(String wallet_status) {
        this.wallet_status = wallet_status;
    }
}
