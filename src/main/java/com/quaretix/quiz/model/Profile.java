/*
 * Holds one user's account record as plain fields, each with a getter and a setter, and no method
 * does more than read or assign a single field. Every field is public, so code can reach a value
 * directly or through its accessor, and both ways see the same state. All values are Strings
 * except default_tab, and none is checked or converted here, so callers must parse numeric or flag
 * values themselves. The class declares no constructor, so Java supplies a no-argument one that
 * leaves every String null.
 */
package com.quaretix.quiz.model;

public class Profile {
        public String user_id;

        public String name;

        public String mobile;

        public String dob;

        public String email;

        /**
         * Backs getGender and setGender. No field is named gender, so code that reads the field
         * directly must use general, while accessor callers see Gender.
         */
        public String general;

    public String qpoints;

        public String device_id;

        /**
         * Backs getImage and setImage, whose names drop the _url part.
         */
        public String image_url;

    public String is_logged_in;

        /**
         * Like wallet and score_points, this is held as text, so parse it before arithmetic and
         * expect null when it was never set.
         */
        public String loyal_amount;

        public String add_date_time;

    public String player_type;

    /**
     * Stored and returned exactly as given; setPassword and getPassword do no transformation.
     */
    public String password;

    public String user_status;

    public String state_id;

    public String state_name;

    /**
     * ref_code and other_refcode are separate fields with their own accessors, and nothing here
     * links or compares them.
     */
    public String ref_code;
    public String other_refcode;

    public String wallet;
    public String score_points;

    /**
     * This is the only field with an initializer and the only primitive, so it reads 0 until
     * setDefault_tab changes it and is never null.
     */
    public int default_tab = 0;
    public String show_ads;
    public String otp;
    public String otp_id;
    public String profile_status;
    public String ref_status;

    public String getAdd_date_time() {
        return add_date_time;
    }

    public int getDefault_tab() {
        return default_tab;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Returns the general field, so a value assigned through profile.general appears here.
     */
    public String getGender() {
        return general;
    }

    public String getImage() {
        return image_url;
    }

    public String getIs_logged_in() {
        return is_logged_in;
    }

    public String getLoyal_amount() {
        return loyal_amount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getOther_refcode() {
        return other_refcode;
    }

    public String getOtp() {
        return otp;
    }

    public String getOtp_id() {
        return otp_id;
    }

    public String getPassword() {
        return password;
    }

    public String getPlayer_type() {
        return player_type;
    }

    public String getProfile_status() {
        return profile_status;
    }

    public String getQpoints() {
        return qpoints;
    }

    public String getRef_code() {
        return ref_code;
    }

    public String getRef_status() {
        return ref_status;
    }

    public String getScore_points() {
        return score_points;
    }

    public String getShow_ads() {
        return show_ads;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_status() {
        return user_status;
    }

    public String getWallet() {
        return wallet;
    }

    public void setAdd_date_time(String add_date_time) {
        this.add_date_time = add_date_time;
    }

    /**
     * Accepts any int, including negatives, because no range is checked.
     */
    public void setDefault_tab(int default_tab) {
        this.default_tab = default_tab;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Stores into general; the parameter name matches that field, not the method name.
     */
    public void setGender(String general) {
        this.general = general;
    }

    /**
     * Writes image_url, the same field getImage returns.
     */
    public void setImage(String image_url) {
        this.image_url = image_url;
    }

    public void setIs_logged_in(String is_logged_in) {
        this.is_logged_in = is_logged_in;
    }

    public void setLoyal_amount(String loyal_amount) {
        this.loyal_amount = loyal_amount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOther_refcode(String other_refcode) {
        this.other_refcode = other_refcode;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setOtp_id(String otp_id) {
        this.otp_id = otp_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPlayer_type(String player_type) {
        this.player_type = player_type;
    }

    public void setProfile_status(String profile_status) {
        this.profile_status = profile_status;
    }

    public void setQpoints(String qpoints) {
        this.qpoints = qpoints;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public void setRef_status(String ref_status) {
        this.ref_status = ref_status;
    }

    public void setScore_points(String score_points) {
        this.score_points = score_points;
    }

    public void setShow_ads(String show_ads) {
        this.show_ads = show_ads;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_status(String user_status) {
        this.user_status = user_status;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
