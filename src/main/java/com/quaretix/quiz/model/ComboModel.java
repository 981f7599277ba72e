/*
 * Plain holder of eighteen string fields that are set by the constructor, plus game_type_id, which
 * is set only through its setter. It carries amounts, counts, ids, a date and three separate
 * status values, all as text, so any numeric or date use needs parsing by the caller. Each getter
 * and setter reads or replaces only its own field, and nothing is validated or derived.
 */
package com.quaretix.quiz.model;

public class ComboModel {
    public String game_cast_id;
    public String game_subname;
    public String game_table_id;
    public String game_amount;
    public String game_offer_amount;
    public String gmae_life_lines;
    public String noof_games;
    public String game_update_time;
    public String game_status;
    public String pay_id;
    public String user_id;
    public String game_id;
    public String game_counts;
    public String raz_id;
    /**
     * This is separate from game_status and game_play_status, and the constructor fills each from
     * its own argument.
     */
    public String status;
    public String date;
    /**
     * This is distinct from game_amount and game_offer_amount, and none of the three is computed
     * from the others.
     */
    public String amount;
    public String game_play_status;

    public String getGame_type_id() {
        return game_type_id;
    }

    public void setGame_type_id(String game_type_id) {
        this.game_type_id = game_type_id;
    }

    /**
     * Declared below its accessors and not a constructor parameter, so it stays null until
     * setGame_type_id is called.
     */
    public String game_type_id;

    /**
     * Takes eighteen Strings in field declaration order, leaving out game_type_id. Since every
     * parameter has the same type, a misplaced argument compiles and silently fills the wrong
     * field.
     */
    public ComboModel(String game_cast_id, String game_subname, String game_table_id, String game_amount, String game_offer_amount, String gmae_life_lines, String noof_games, String game_update_time, String game_status, String pay_id, String user_id, String game_id, String game_counts, String raz_id, String status, String date, String amount, String game_play_status) {
        this.game_cast_id = game_cast_id;
        this.game_subname = game_subname;
        this.game_table_id = game_table_id;
        this.game_amount = game_amount;
        this.game_offer_amount = game_offer_amount;
        this.gmae_life_lines = gmae_life_lines;
        this.noof_games = noof_games;
        this.game_update_time = game_update_time;
        this.game_status = game_status;
        this.pay_id = pay_id;
        this.user_id = user_id;
        this.game_id = game_id;
        this.game_counts = game_counts;
        this.raz_id = raz_id;
        this.status = status;
        this.date = date;
        this.amount = amount;
        this.game_play_status = game_play_status;
    }

    /**
     * This returns the amount field, not game_amount or game_offer_amount.
     */
    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getGame_amount() {
        return game_amount;
    }

    public String getGame_cast_id() {
        return game_cast_id;
    }

    public String getGame_counts() {
        return game_counts;
    }

    public String getGame_id() {
        return game_id;
    }


    public String getGame_offer_amount() {
        return game_offer_amount;
    }

    public String getGame_play_status() {
        return game_play_status;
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

    public String getGame_update_time() {
        return game_update_time;
    }

    /**
     * The accessor names keep the gmae_life_lines spelling of the field.
     */
    public String getGmae_life_lines() {
        return gmae_life_lines;
    }

    public String getNoof_games() {
        return noof_games;
    }

    public String getPay_id() {
        return pay_id;
    }

    public String getRaz_id() {
        return raz_id;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Only amount is replaced, and related fields such as game_amount are not updated to match.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGame_amount(String game_amount) {
        this.game_amount = game_amount;
    }

    public void setGame_cast_id(String game_cast_id) {
        this.game_cast_id = game_cast_id;
    }

    public void setGame_counts(String game_counts) {
        this.game_counts = game_counts;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_offer_amount(String game_offer_amount) {
        this.game_offer_amount = game_offer_amount;
    }

    public void setGame_play_status(String game_play_status) {
        this.game_play_status = game_play_status;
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

    public void setGame_update_time(String game_update_time) {
        this.game_update_time = game_update_time;
    }

    public void setGmae_life_lines(String gmae_life_lines) {
        this.gmae_life_lines = gmae_life_lines;
    }

    public void setNoof_games(String noof_games) {
        this.noof_games = noof_games;
    }

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setRaz_id(String raz_id) {
        this.raz_id = raz_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * No setter here checks or trims its input, so null or empty strings are stored exactly as
     * given.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
