/*
 * Gathers in one flat object 34 public strings whose names cover a user's account details, a
 * payment and a game's settings. It can be built whole through the 34-argument constructor, or
 * built empty through the no-argument one and then filled by setters. The class has no other
 * logic, no validation and no derived values. Fields whose names also appear in PaymentModel and
 * GameOrderModel are separate values here, with no link to those classes.
 */
package com.quaretix.quiz.model;

/**
 * No equals, hashCode or toString is defined, so instances compare by identity. Two objects built
 * from the same 34 arguments are unequal under equals, and printing one shows the class name and
 * hash, not the values.
 */
public class Payment_Model {
    /**
     * The declaration runs in three stretches by position: user_id to add_date_time, pay_id to
     * game_name, and game_type_id to game_status. The constructor parameters and assignments keep
     * this same order.
     */
    public String user_id,name,email,mobile,general,image,dob,
            password,ref_code,otp,otp_id,user_status,qpoints,score_points,wallet,profile_status,
            add_date_time,pay_id,game_id ,game_counts,raz_id,status,date,amount,game_play_status,game_name,
            game_type_id, qust_limit, gmae_life_lines, price_amount,game_desc,payment_type,timmer,game_status;

    /**
     * All 34 parameters are String and positional, so a call that swaps two neighbours, such as
     * status and date, compiles and silently stores each in the other's field.
     */
    public Payment_Model(String user_id, String name, String email, String mobile,
                         String general, String image, String dob, String password, String ref_code,
                         String otp, String otp_id, String user_status, String qpoints,
                         String score_points, String wallet, String profile_status, String add_date_time,
                         String pay_id, String game_id, String game_counts, String raz_id,
                         String status, String date, String amount, String game_play_status,
                         String game_name,
                         String game_type_id, String qust_limit, String gmae_life_lines,
                         String price_amount, String game_desc, String payment_type,
                         String timmer, String game_status) {
        // Assignments store each argument as given, null included; nothing is trimmed, parsed or
        // checked, so an empty string and null stay different values.
        this.user_id = user_id;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.general = general;
        this.image = image;
        this.dob = dob;
        this.password = password;
        this.ref_code = ref_code;
        this.otp = otp;
        this.otp_id = otp_id;
        this.user_status = user_status;
        this.qpoints = qpoints;
        // qpoints, score_points, wallet and game_counts are held as text like every other field.
        // Arithmetic on them needs parsing, and Integer.parseInt or Double.parseDouble throw on
        // null or non-numeric text.
        this.score_points = score_points;
        this.wallet = wallet;
        this.profile_status = profile_status;
        this.add_date_time = add_date_time;
        this.pay_id = pay_id;
        this.game_id = game_id;
        this.game_counts = game_counts;
        this.raz_id = raz_id;
        this.status = status;
        // date here and add_date_time above are separate fields with no code tying them together.
        this.date = date;
        this.amount = amount;
        this.game_play_status= game_play_status;
        this.game_name = game_name;
        this.game_type_id = game_type_id;
        this.qust_limit = qust_limit;
        this.gmae_life_lines = gmae_life_lines;
        this.price_amount = price_amount;
        this.game_desc = game_desc;
        this.payment_type = payment_type;
        this.timmer = timmer;
        this.game_status = game_status;
    }

    /**
     * Getters return the field as stored, so each yields null for any value that was neither
     * passed to the constructor as non-null nor set later.
     */
    public String getAdd_date_time() {
        return add_date_time;
    }

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDob() {
        return dob;
    }

    public String getEmail() {
        return email;
    }

    public String getGame_counts() {
        return game_counts;
    }

    public String getGame_desc() {
        return game_desc;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_play_status() {
        return game_play_status;
    }

    public String getGame_status() {
        return game_status;
    }

    public String getGame_type_id() {
        return game_type_id;
    }

    public String getGeneral() {
        return general;
    }

    public String getGmae_life_lines() {
        return gmae_life_lines;
    }

    public String getImage() {
        return image;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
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

    public String getPay_id() {
        return pay_id;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public String getProfile_status() {
        return profile_status;
    }

    public String getQpoints() {
        return qpoints;
    }

    public String getQust_limit() {
        return qust_limit;
    }

    public String getRaz_id() {
        return raz_id;
    }

    public String getRef_code() {
        return ref_code;
    }

    public String getScore_points() {
        return score_points;
    }

    /**
     * status and game_play_status are unrelated fields; reading one says nothing about the other,
     * since no code updates them together.
     */
    public String getStatus() {
        return status;
    }

    public String getTimmer() {
        return timmer;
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

    /**
     * Setters only assign the field; writing the public field directly has the same effect, and
     * neither path checks the value.
     */
    public void setAdd_date_time(String add_date_time) {
        this.add_date_time = add_date_time;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGame_counts(String game_counts) {
        this.game_counts = game_counts;
    }

    public void setGame_desc(String game_desc) {
        this.game_desc = game_desc;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_play_status(String game_play_status) {
        this.game_play_status = game_play_status;
    }

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public void setGame_type_id(String game_type_id) {
        this.game_type_id = game_type_id;
    }

    public void setGeneral(String general) {
        this.general = general;
    }

    public void setGmae_life_lines(String gmae_life_lines) {
        this.gmae_life_lines = gmae_life_lines;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setPay_id(String pay_id) {
        this.pay_id = pay_id;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public void setProfile_status(String profile_status) {
        this.profile_status = profile_status;
    }

    public void setQpoints(String qpoints) {
        this.qpoints = qpoints;
    }

    public void setQust_limit(String qust_limit) {
        this.qust_limit = qust_limit;
    }

    public void setRaz_id(String raz_id) {
        this.raz_id = raz_id;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public void setScore_points(String score_points) {
        this.score_points = score_points;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimmer(String timmer) {
        this.timmer = timmer;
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

    /**
     * Leaves all 34 fields null; a caller using this form must set each needed field before
     * reading it, or the getters return null.
     */
    public Payment_Model() {

    }
}
