/*
 * Holds three public strings, points, played_date and game_name, with plain getters and setters;
 * with only the default constructor all three start null, and points must be parsed before any
 * arithmetic.
 */
package com.quaretix.quiz.model;

public class JackpotEntry {
   public String points, played_date, game_name;

    public String getGame_name() {
        return game_name;
    }

    public String getPlayed_date() {
        return played_date;
    }

    public String getPoints() {
        return points;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setPlayed_date(String played_date) {
        this.played_date = played_date;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
