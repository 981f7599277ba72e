/*
 * Holds one bank-details row plus an isSelected flag. Its two constructors fill disjoint parts:
 * one takes the eight Strings, the other only the flag. An instance built either way keeps the
 * other part at Java defaults, null Strings or false.
 */
package com.quaretix.quiz.model;

public class RedoomModel {

    public String bank_details_id;
    public String user_id;
    public String bank_holder_name;
    public String account_number;
    public String bank_name;
    public String ifsc_code;
    public String branch;
    public String status;

    /**
     * Set only by the boolean constructor or setSelected, never by the eight-String constructor.
     * The field and the method isSelected share a name, which Java allows.
     */
    public boolean isSelected;

    /**
     * Parameters run in the same order as the fields. All are Strings, so swapping account_number
     * and ifsc_code, for example, compiles without complaint.
     */
    public RedoomModel(String bank_details_id, String user_id, String bank_holder_name, String account_number, String bank_name, String ifsc_code, String branch, String status) {
        this.bank_details_id = bank_details_id;
        this.user_id = user_id;
        this.bank_holder_name = bank_holder_name;
        this.account_number = account_number;
        this.bank_name = bank_name;
        this.ifsc_code = ifsc_code;
        this.branch = branch;
        this.status = status;
    }

    /**
     * Leaves every String field null, so a caller that later reads bank fields must set them
     * first.
     */
    public RedoomModel(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getAccount_number() {
        return account_number;
    }

    public String getBank_details_id() {
        return bank_details_id;
    }

    public String getBank_holder_name() {
        return bank_holder_name;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBranch() {
        return branch;
    }

    public String getIfsc_code() {
        return ifsc_code;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    public void setBank_details_id(String bank_details_id) {
        this.bank_details_id = bank_details_id;
    }

    public void setBank_holder_name(String bank_holder_name) {
        this.bank_holder_name = bank_holder_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setIfsc_code(String ifsc_code) {
        this.ifsc_code = ifsc_code;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
