/*
 * Holds one payment record as eight strings: pay_id, user_id, game_id, raz_id, status, date,
 * amount and game_play_status. The only constructor sets all eight at once, and public fields and
 * setters allow later changes with no checks. amount stays text that callers must parse.
 */
package com.quaretix.quiz.model;

public class PaymentModel {
    /**
     * status and game_play_status are separate fields that the class never relates, so updating
     * one leaves the other unchanged.
     */
    public String pay_id,user_id,game_id ,raz_id,status,date,amount,game_play_status;

    /**
     * Arguments follow declaration order and are all String, so a swapped pair such as game_id and
     * user_id compiles unnoticed.
     */
    public PaymentModel(String pay_id, String user_id, String game_id,
                        String raz_id, String status, String date,
                        String amount, String game_play_status) {
        this.pay_id = pay_id;
        this.user_id = user_id;
        this.game_id = game_id;
        this.raz_id = raz_id;
        this.status = status;
        this.date = date;
        this.amount = amount;
        this.game_play_status= game_play_status;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_play_status() {
        return game_play_status;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_play_status(String game_play_status) {
        this.game_play_status = game_play_status;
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

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
