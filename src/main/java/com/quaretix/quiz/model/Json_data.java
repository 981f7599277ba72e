/*
 * Records one answered question as six strings set together by the sole constructor:
 * answer_answering, correc_answer, correct, my_answer, quasition_id and catgory_id. The class
 * never compares my_answer with correc_answer, and correct is whatever string the caller passes,
 * so any agreement among them is up to the caller.
 */
package com.quaretix.quiz.model;

public class Json_data {
    public String answer_answering,correc_answer,correct,my_answer,quasition_id,catgory_id;

    /**
     * Parameters follow declaration order and are all String, so a swapped argument compiles;
     * values are stored unchecked, null included.
     */
    public Json_data(String answer_answering, String correc_answer, String correct, String my_answer, String quasition_id, String catgory_id) {
        this.answer_answering = answer_answering;
        this.correc_answer = correc_answer;
        this.correct = correct;
        this.my_answer = my_answer;
        this.quasition_id = quasition_id;
        this.catgory_id = catgory_id;
    }

    public String getAnswer_answering() {
        return answer_answering;
    }

    public String getCatgory_id() {
        return catgory_id;
    }

    public String getCorrec_answer() {
        return correc_answer;
    }

    public String getCorrect() {
        return correct;
    }

    public String getMy_answer() {
        return my_answer;
    }

    public String getQuasition_id() {
        return quasition_id;
    }

    public void setAnswer_answering(String answer_answering) {
        this.answer_answering = answer_answering;
    }

    public void setCatgory_id(String catgory_id) {
        this.catgory_id = catgory_id;
    }

    public void setCorrec_answer(String correc_answer) {
        this.correc_answer = correc_answer;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public void setMy_answer(String my_answer) {
        this.my_answer = my_answer;
    }

    public void setQuasition_id(String quasition_id) {
        this.quasition_id = quasition_id;
    }
}
