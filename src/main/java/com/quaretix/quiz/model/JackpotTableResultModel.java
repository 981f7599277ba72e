/*
 * Holds a game name, a price amount string and five separate lists of score strings numbered 1 to
 * 5, each reachable through a public field and a getter/setter pair. It implements Serializable,
 * so an instance can pass through Java object serialization.
 */
package com.quaretix.quiz.model;

import java.io.Serializable;
import java.util.List;

public class JackpotTableResultModel implements Serializable {
   public String game_name,price_amount;
    /**
     * The five lists are independent fields, not an array, and all start null. Each setter stores
     * the given list by reference and each getter returns it without copying. Serialization
     * succeeds only if every non-null list object is itself serializable.
     */
    public List<String> score_values_1,score_values_2,score_values_3,
            score_values_4,score_values_5;

    public String getGame_name() {
        return game_name;
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public List<String> getScore_values_1() {
        return score_values_1;
    }

    public List<String> getScore_values_2() {
        return score_values_2;
    }

    public List<String> getScore_values_3() {
        return score_values_3;
    }

    public List<String> getScore_values_4() {
        return score_values_4;
    }

    public List<String> getScore_values_5() {
        return score_values_5;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public void setScore_values_1(List<String> score_values_1) {
        this.score_values_1 = score_values_1;
    }

    public void setScore_values_2(List<String> score_values_2) {
        this.score_values_2 = score_values_2;
    }

    public void setScore_values_3(List<String> score_values_3) {
        this.score_values_3 = score_values_3;
    }

    public void setScore_values_4(List<String> score_values_4) {
        this.score_values_4 = score_values_4;
    }

    public void setScore_values_5(List<String> score_values_5) {
        this.score_values_5 = score_values_5;
    }
}
