/*
 * Serializable pair of a rank and its prize money, both stored as strings, which Gson maps to the
 * JSON keys rank and prize_money.
 */
package com.quaretix.quiz.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BottomModel implements Serializable {
    @SerializedName("rank")
    public String rank;
    @SerializedName("prize_money")
    public String prize_money;

    /**
     * The rank comes first, then the prize money.
     */
    public BottomModel(String rank, String prize_money) {
        this.rank = rank;
        this.prize_money = prize_money;
    }

    public String getPrize_money() {
        return prize_money;
    }

    public String getRank() {
        return rank;
    }

    public void setPrize_money(String prize_money) {
        this.prize_money = prize_money;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
