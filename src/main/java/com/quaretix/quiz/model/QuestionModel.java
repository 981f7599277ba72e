/*
 * Holds one question row, with its four options and answer-related data, as sixteen Strings. The
 * single constructor sets them all at once, and each can be read or replaced one by one
 * afterwards. Nothing here compares ans or answer with the options.
 */
package com.quaretix.quiz.model;

public class QuestionModel {
    public String user_id;
    /**
     * qust_id and qustion_id are separate fields, each with its own constructor slot and
     * accessors, so setting one never changes the other.
     */
    public String qust_id;
    public String qustion;
    /**
     * option1 to option4 are four separate fields, not a list, so code that loops over the options
     * must call each getter.
     */
    public String option1;
    public String option2;
    public String option3;
    public String option4;
    /**
     * ans and answer are likewise distinct fields, as is ansr_id, and the class keeps no rule
     * tying them together.
     */
    public String ans;
    public String catgory_id;
    public String qustion_type;
    public String qustion_status;
    public String add_date;
    public String ansr_id;
    public String qustion_id;
    public String answer;
    /**
     * time_date and add_date are both raw text with no format enforced.
     */
    public String time_date;

    /**
     * All sixteen parameters are Strings taken by position, in the same order as the field
     * declarations. Swapping two arguments still compiles and silently stores values in the wrong
     * fields. As the only constructor, it leaves no no-argument form, so pass null for any value
     * not known.
     */
    public QuestionModel(String user_id, String qust_id, String qustion, String option1, String option2, String option3, String option4, String ans, String catgory_id, String qustion_type, String qustion_status, String add_date, String ansr_id, String qustion_id, String answer, String time_date) {
        this.user_id = user_id;
        this.qust_id = qust_id;
        this.qustion = qustion;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
        this.option4 = option4;
        this.ans = ans;
        this.catgory_id = catgory_id;
        this.qustion_type = qustion_type;
        this.qustion_status = qustion_status;
        this.add_date = add_date;
        this.ansr_id = ansr_id;
        this.qustion_id = qustion_id;
        this.answer = answer;
        this.time_date = time_date;
    }

    public String getAdd_date() {
        return add_date;
    }

    /**
     * Returns ans, not answer; getAnswer reads the other field.
     */
    public String getAns() {
        return ans;
    }

    public String getAnsr_id() {
        return ansr_id;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCatgory_id() {
        return catgory_id;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    /**
     * Returns qust_id; getQustion_id reads the separate qustion_id.
     */
    public String getQust_id() {
        return qust_id;
    }

    public String getQustion() {
        return qustion;
    }

    public String getQustion_id() {
        return qustion_id;
    }

    public String getQustion_status() {
        return qustion_status;
    }

    public String getQustion_type() {
        return qustion_type;
    }

    public String getTime_date() {
        return time_date;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public void setAns(String ans) {
        this.ans = ans;
    }

    public void setAnsr_id(String ansr_id) {
        this.ansr_id = ansr_id;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCatgory_id(String catgory_id) {
        this.catgory_id = catgory_id;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public void setQust_id(String qust_id) {
        this.qust_id = qust_id;
    }

    public void setQustion(String qustion) {
        this.qustion = qustion;
    }

    public void setQustion_id(String qustion_id) {
        this.qustion_id = qustion_id;
    }

    public void setQustion_status(String qustion_status) {
        this.qustion_status = qustion_status;
    }

    public void setQustion_type(String qustion_type) {
        this.qustion_type = qustion_type;
    }

    public void setTime_date(String time_date) {
        this.time_date = time_date;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
