/*
 * Carries three strings of one category row (its name, the current-answer value and a count), set
 * by the constructor and read through the getters or the public fields.
 */
package com.quaretix.quiz.model;

/**
 * Answer counts of one category from the catgory_count reply.
 */
public class Jonors_Model {
    public String catgory_name, curret_ans, count;

    public Jonors_Model(String catgory_name, String curret_ans, String count) {
        this.catgory_name = catgory_name;
        this.curret_ans = curret_ans;
        this.count = count;
    }

    public String getCatgory_name() {
        return catgory_name;
    }

    public String getCurret_ans() {
        return curret_ans;
    }

    public String getCount() {
        return count;
    }
}
