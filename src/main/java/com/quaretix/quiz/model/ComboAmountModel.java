/*
 * Plain holder for a price and a life-lines value, both strings, with a getter and setter for
 * each. It has no @SerializedName keys and does not implement Serializable.
 */
package com.quaretix.quiz.model;

public class ComboAmountModel {
    public String price;
    public String life_lines;

    public ComboAmountModel(String price, String life_lines) {
        this.price = price;
        this.life_lines = life_lines;
    }

    public String getLife_lines() {
        return life_lines;
    }

    public String getPrice() {
        return price;
    }


    public void setLife_lines(String life_lines) {
        this.life_lines = life_lines;
    }


    public void setPrice(String price) {
        this.price = price;
    }
}
