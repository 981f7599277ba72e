/*
 * Serializable record of one answered question: category and question ids, the answer given, the
 * correct answer, a correct value and an answer_answering value, all stored as strings. The
 * @SerializedName keys match the field names, so Gson reads and writes JSON under exactly these
 * spellings, and changing a key changes the JSON format.
 */
package com.quaretix.quiz.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Answer  implements Serializable {
    @SerializedName("catgory_id")
    public String catgory_id;
    @SerializedName("quasition_id")
    public String quasition_id;
    @SerializedName("my_answer")
    public String my_answer;
    @SerializedName("correc_answer")
    public String correc_answer;
    /**
     * Kept as a String, so whatever text the JSON carries is stored without conversion.
     */
    @SerializedName("correct")
    public String correct;
    @SerializedName("answer_answering")
    public String answer_answering;

    /**
     * The argument order is category, question, given answer, correct answer, correct,
     * answer_answering. All six are Strings, so swapped arguments compile and land in the wrong
     * fields.
     */
    public Answer(String catgory_id, String quasition_id, String my_answer, String correc_answer, String correct,String answer_answering) {
        this.catgory_id = catgory_id;
        this.quasition_id = quasition_id;
        this.my_answer = my_answer;
        this.correc_answer = correc_answer;
        this.answer_answering = answer_answering;
        this.correct = correct;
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
