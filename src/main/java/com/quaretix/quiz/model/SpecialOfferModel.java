/*
 * Carries one offer's nine text fields with getters and setters and no other logic; it is
 * Serializable, so the whole object can travel through Java serialization.
 */
package com.quaretix.quiz.model;

import java.io.Serializable;

public class SpecialOfferModel implements Serializable {

    public String date;
    public String game_type_id;
    /**
     * game_amount and original_amount are separate Strings. Any difference between them must be
     * computed after parsing: "80" and "100" give 20 only once both are numbers.
     */
    public String game_amount;
    public String original_amount;
    /**
     * start_date, end_date, date and week_number are not parsed or checked against each other
     * here.
     */
    public String start_date;
    public String end_date;
    /**
     * noof_games is text as well, so parse it before using it as a count.
     */
    public String noof_games;
    public String game_subname;
    public String week_number;

    public String getDate() {
        return date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getGame_amount() {
        return game_amount;
    }

    public String getGame_subname() {
        return game_subname;
    }

    public String getGame_type_id() {
        return game_type_id;
    }

    public String getNoof_games() {
        return noof_games;
    }

    public String getOriginal_amount() {
        return original_amount;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getWeek_number() {
        return week_number;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setGame_amount(String game_amount) {
        this.game_amount = game_amount;
    }

    public void setGame_subname(String game_subname) {
        this.game_subname = game_subname;
    }

    public void setGame_type_id(String game_type_id) {
        this.game_type_id = game_type_id;
    }

    public void setNoof_games(String noof_games) {
        this.noof_games = noof_games;
    }

    public void setOriginal_amount(String original_amount) {
        this.original_amount = original_amount;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setWeek_number(String week_number) {
        this.week_number = week_number;
    }
}
