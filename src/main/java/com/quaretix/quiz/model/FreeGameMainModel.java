/*
 * Holder of fourteen string fields, all filled by the constructor, with a getter and setter for
 * each. Compared with ComboModel it adds timmer, qust_limit and price_amount, and it takes
 * game_type_id in the constructor, but it has no payment, user or play-status fields. Every value
 * is stored as text with no checking.
 */
package com.quaretix.quiz.model;

public class FreeGameMainModel {
    public String game_id;
    public String game_amount;
    public String game_type_id;
    /**
     * This is a String, so a caller that needs a number must parse it and handle non-numeric or
     * null text.
     */
    public String timmer;
    public String game_status;
    public String game_cast_id;
    public String game_subname;
    public String game_table_id;
    public String game_offer_amount;
    public String gmae_life_lines;
    public String noof_games;
    /**
     * This is also stored as text, so any limit check needs the caller to parse it first.
     */
    public String qust_limit;
    public String game_update_time;
    /**
     * This is separate from game_amount and game_offer_amount, and no field is derived from
     * another.
     */
    public String price_amount;

    /**
     * Takes fourteen Strings in field declaration order, starting with game_id and not
     * game_cast_id as ComboModel does. Because every parameter is a String, a swapped argument
     * still compiles.
     */
    public FreeGameMainModel(String game_id, String game_amount, String game_type_id, String timmer, String game_status, String game_cast_id, String game_subname, String game_table_id, String game_offer_amount, String gmae_life_lines, String noof_games, String qust_limit, String game_update_time, String price_amount) {
        this.game_id = game_id;
        this.game_amount = game_amount;
        this.game_type_id = game_type_id;
        this.timmer = timmer;
        this.game_status = game_status;
        this.game_cast_id = game_cast_id;
        this.game_subname = game_subname;
        this.game_table_id = game_table_id;
        this.game_offer_amount = game_offer_amount;
        this.gmae_life_lines = gmae_life_lines;
        this.noof_games = noof_games;
        this.qust_limit = qust_limit;
        this.game_update_time = game_update_time;
        this.price_amount = price_amount;
    }

    public String getGame_amount() {
        return game_amount;
    }

    public String getGame_cast_id() {
        return game_cast_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_offer_amount() {
        return game_offer_amount;
    }

    public String getGame_status() {
        return game_status;
    }

    public String getGame_subname() {
        return game_subname;
    }

    public String getGame_table_id() {
        return game_table_id;
    }

    /**
     * Unlike in ComboModel, this is filled by the constructor, so it is only null if null was
     * passed in.
     */
    public String getGame_type_id() {
        return game_type_id;
    }

    public String getGame_update_time() {
        return game_update_time;
    }

    public String getGmae_life_lines() {
        return gmae_life_lines;
    }

    public String getNoof_games() {
        return noof_games;
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public String getQust_limit() {
        return qust_limit;
    }

    /**
     * This returns the raw timmer text without conversion.
     */
    public String getTimmer() {
        return timmer;
    }

    public void setGame_amount(String game_amount) {
        this.game_amount = game_amount;
    }

    public void setGame_cast_id(String game_cast_id) {
        this.game_cast_id = game_cast_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_offer_amount(String game_offer_amount) {
        this.game_offer_amount = game_offer_amount;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public void setGame_subname(String game_subname) {
        this.game_subname = game_subname;
    }

    public void setGame_table_id(String game_table_id) {
        this.game_table_id = game_table_id;
    }

    public void setGame_type_id(String game_type_id) {
        this.game_type_id = game_type_id;
    }

    public void setGame_update_time(String game_update_time) {
        this.game_update_time = game_update_time;
    }

    public void setGmae_life_lines(String gmae_life_lines) {
        this.gmae_life_lines = gmae_life_lines;
    }

    public void setNoof_games(String noof_games) {
        this.noof_games = noof_games;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public void setQust_limit(String qust_limit) {
        this.qust_limit = qust_limit;
    }

    /**
     * Like every setter here, this replaces just one field and accepts null or empty values
     * without checking.
     */
    public void setTimmer(String timmer) {
        this.timmer = timmer;
    }
}
