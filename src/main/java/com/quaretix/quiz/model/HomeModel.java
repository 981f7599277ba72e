/*
 * Carries one game entry as text fields plus a list of lifeline strings. It can be built empty
 * with the no-argument constructor and filled by setters, or built with fifteen positional
 * strings. Either way leader_board_eligibility and lifelines_list start as null, since neither
 * constructor sets them. Every field is public with a plain getter and setter, and nothing is
 * parsed, validated or derived.
 */
package com.quaretix.quiz.model;

import java.util.List;

public class HomeModel {
    /**
     * Values such as game_amount, game_offer_amount, price_amount and noof_games are strings, so
     * numeric use needs parsing and a null check by the caller; is_eligible is likewise a string,
     * not a boolean.
     */
    public String game_id,game_amount, game_type_id,timmer,game_status,game_cast_id,game_subname,game_table_id,game_offer_amount,
            gmae_life_lines,noof_games,qust_limit,game_update_time,price_amount,is_eligible,leader_board_eligibility	;
/**
 * Null until setLifelines_list is called; callers iterating it must check for null first, because
 * no constructor gives it an empty list.
 */
public List<String> lifelines_list;

    /**
     * Leaves all seventeen fields null; values come only from later setter calls or field writes.
     */
    public HomeModel() {
    }

    /**
     * The fifteen parameters follow the field declaration order from game_id to is_eligible; all
     * are String, so a swapped pair compiles unnoticed.
     */
    public HomeModel(String game_id, String game_amount, String game_type_id,
                     String timmer, String game_status, String game_cast_id,
                     String game_subname, String game_table_id, String game_offer_amount,
                     String gmae_life_lines, String noof_games, String qust_limit,
                     String game_update_time, String price_amount, String is_eligible
    ) {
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
        this.is_eligible = is_eligible;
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

    public String getGame_type_id() {
        return game_type_id;
    }

    public String getGame_update_time() {
        return game_update_time;
    }

    public String getGmae_life_lines() {
        return gmae_life_lines;
    }

    public String getIs_eligible() {
        return is_eligible;
    }

    public String getLeader_board_eligibility() {
        return leader_board_eligibility;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from the result changes
     * this object's list.
     */
    public List<String> getLifelines_list() {
        return lifelines_list;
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

    public void setIs_eligible(String is_eligible) {
        this.is_eligible = is_eligible;
    }

    public void setLeader_board_eligibility(String leader_board_eligibility) {
        this.leader_board_eligibility = leader_board_eligibility;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * through getLifelines_list; passing null puts the field back to null.
     */
    public void setLifelines_list(List<String> lifelines_list) {
        this.lifelines_list = lifelines_list;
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

    public void setTimmer(String timmer) {
        this.timmer = timmer;
    }
}
