/*
 * Pairs a game id and name with a game type id and type name, all strings set together by the only
 * constructor in declaration order; public fields and setters allow later changes with no checks.
 */
package com.quaretix.quiz.model;

public class JackpotTableModel {
    public String game_id,game_type_id,game_name,game_type_name;

    /**
     * No no-argument constructor exists, so every instance needs all four values at creation, null
     * allowed.
     */
    public JackpotTableModel(String game_id, String game_type_id, String game_name, String game_type_name) {
        this.game_id = game_id;
        this.game_type_id = game_type_id;
        this.game_name = game_name;
        this.game_type_name = game_type_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_type_id() {
        return game_type_id;
    }

    public String getGame_type_name() {
        return game_type_name;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_type_id(String game_type_id) {
        this.game_type_id = game_type_id;
    }

    public void setGame_type_name(String game_type_name) {
        this.game_type_name = game_type_name;
    }
}
