/*
 * Holds one record of game data as text: a user and game id pair, game naming and type, timing,
 * lifeline and score counts, price, payment type and status. The 20-argument constructor fills
 * most fields at once. Four more fields (game_type_name, doubleBonus, thuglifeBonus, gamePoints)
 * start as null and are filled only through their setters or by direct writes. Every field is a
 * public String with a plain getter and setter, so the class does no parsing or validation and
 * derives no values.
 */
package com.quaretix.quiz.model;

/**
 * No equals or hashCode is defined, so two instances built from identical arguments are still
 * unequal under equals and count as distinct keys in a HashSet or HashMap.
 */
public class GameOrderModel {
   /**
    * All values are kept as strings, including counts and amounts such as total_lifeline,
    * total_score_points and price_amount. Code that reads them as numbers must parse them and
    * handle null, since Integer.parseInt(null) throws NumberFormatException.
    */
   public String usgame_id, user_id, game_type, game_id, game_name, date_time, start_time,end_time,total_lifeline,using_lifeline,total_score_points,streack,
    game_type_id,qust_limit, gmae_life_lines, price_amount,game_desc,payment_type,timmer,game_status,game_type_name,doubleBonus,thuglifeBonus,gamePoints;

    /**
     * Arguments are positional and all of type String, so passing two of them in swapped order
     * compiles without warning. The order matches the first twenty fields of the declaration,
     * ending at game_status.
     */
    public GameOrderModel(String usgame_id, String user_id, String game_type,
                          String game_id, String game_name, String date_time,
                          String start_time, String end_time, String total_lifeline,
                          String using_lifeline, String total_score_points, String streack,
                          String game_type_id, String qust_limit, String gmae_life_lines,
                          String price_amount, String game_desc, String payment_type,
                          String timmer, String game_status)
     {
        // Each argument is stored as given, null included; nothing is trimmed or checked, so an
        // empty string and a missing value stay distinct.
        this.usgame_id = usgame_id;
        this.user_id = user_id;
        this.game_type = game_type;
        this.game_id = game_id;
        this.game_name = game_name;
        this.date_time = date_time;
        this.start_time = start_time;
        this.end_time = end_time;
        this.total_lifeline = total_lifeline;
        this.using_lifeline = using_lifeline;
        this.total_score_points = total_score_points;
        this.streack = streack;
        this.game_type_id = game_type_id;
        this.qust_limit = qust_limit;
        this.gmae_life_lines = gmae_life_lines;
        this.price_amount = price_amount;
        this.game_desc = game_desc;
        this.payment_type = payment_type;
        this.timmer = timmer;
        this.game_status = game_status;
    }

    public String getDate_time() {
        return date_time;
    }

    /**
     * Returns null until setDoubleBonus is called or the field is written, because the constructor
     * never assigns it; the same holds for getGamePoints, getGame_type_name and getThuglifeBonus.
     */
    public String getDoubleBonus() {
        return doubleBonus;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getGamePoints() {
        return gamePoints;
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

    public String getGame_status() {
        return game_status;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getGame_type_id() {
        return game_type_id;
    }

    public String getGame_type_name() {
        return game_type_name;
    }

    public String getGmae_life_lines() {
        return gmae_life_lines;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getPrice_amount() {
        return price_amount;
    }

    public String getQust_limit() {
        return qust_limit;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStreack() {
        return streack;
    }

    public String getThuglifeBonus() {
        return thuglifeBonus;
    }

    public String getTimmer() {
        return timmer;
    }

    public String getTotal_lifeline() {
        return total_lifeline;
    }

    public String getTotal_score_points() {
        return total_score_points;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUsgame_id() {
        return usgame_id;
    }

    public String getUsing_lifeline() {
        return using_lifeline;
    }

    /**
     * Setters do only a field assignment, so calling one has the same effect as writing the public
     * field directly; neither path checks the value.
     */
    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public void setDoubleBonus(String doubleBonus) {
        this.doubleBonus = doubleBonus;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGamePoints(String gamePoints) {
        this.gamePoints = gamePoints;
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

    public void setGame_status(String game_status) {
        this.game_status = game_status;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setGame_type_id(String game_type_id) {
        this.game_type_id = game_type_id;
    }

    public void setGame_type_name(String game_type_name) {
        this.game_type_name = game_type_name;
    }

    public void setGmae_life_lines(String gmae_life_lines) {
        this.gmae_life_lines = gmae_life_lines;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public void setPrice_amount(String price_amount) {
        this.price_amount = price_amount;
    }

    public void setQust_limit(String qust_limit) {
        this.qust_limit = qust_limit;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStreack(String streack) {
        this.streack = streack;
    }

    public void setThuglifeBonus(String thuglifeBonus) {
        this.thuglifeBonus = thuglifeBonus;
    }

    public void setTimmer(String timmer) {
        this.timmer = timmer;
    }

    public void setTotal_lifeline(String total_lifeline) {
        this.total_lifeline = total_lifeline;
    }

    public void setTotal_score_points(String total_score_points) {
        this.total_score_points = total_score_points;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUsgame_id(String usgame_id) {
        this.usgame_id = usgame_id;
    }

    public void setUsing_lifeline(String using_lifeline) {
        this.using_lifeline = using_lifeline;
    }
}
