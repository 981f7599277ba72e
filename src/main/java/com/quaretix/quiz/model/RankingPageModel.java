/*
 * Holds one leaderboard row as twelve public Strings with getters and setters, all filled by the
 * single constructor except status. Values such as rank, mx_score and share_amount are text, so
 * sorting or summing them needs parsing first; compared as Strings, "10" sorts before "9".
 */
package com.quaretix.quiz.model;

public class RankingPageModel {

    /**
     * Declared in one statement, in an order unlike the constructor's parameter order, so match
     * arguments to the constructor and not to this list.
     */
    public String status, user_id, game_id, leader_id, member_name, profile_image, rank, rank_prize, mx_score, get_rank_count, get_totalamount, share_amount;

   /**
    * Takes eleven Strings by position, starting with leader_id, user_id and rank. Every argument
    * is a String, so a swapped pair compiles and lands in the wrong field. status is not a
    * parameter and stays null until setStatus.
    */
   public RankingPageModel(String leader_id, String user_id, String rank, String member_name, String game_id, String mx_score, String rank_prize, String get_rank_count, String get_totalamount, String share_amount, String profile_image) {
        this.leader_id = leader_id;
        this.user_id = user_id;
        this.rank = rank;
        this.member_name = member_name;
        this.game_id = game_id;
        this.mx_score = mx_score;
        this.rank_prize = rank_prize;
        this.get_rank_count = get_rank_count;
        this.get_totalamount = get_totalamount;
        this.share_amount = share_amount;
        this.profile_image = profile_image;
    }

    public String getGame_id() {
        return game_id;
    }

    /**
     * The field name itself starts with get_, so its getter reads getGet_rank_count.
     */
    public String getGet_rank_count() {
        return get_rank_count;
    }

    public String getGet_totalamount() {
        return get_totalamount;
    }

    public String getLeader_id() {
        return leader_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMx_score() {
        return mx_score;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getRank() {
        return rank;
    }

    public String getRank_prize() {
        return rank_prize;
    }

    public String getShare_amount() {
        return share_amount;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setGet_rank_count(String get_rank_count) {
        this.get_rank_count = get_rank_count;
    }

    public void setGet_totalamount(String get_totalamount) {
        this.get_totalamount = get_totalamount;
    }

    public void setLeader_id(String leader_id) {
        this.leader_id = leader_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setMx_score(String mx_score) {
        this.mx_score = mx_score;
    }


    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRank_prize(String rank_prize) {
        this.rank_prize = rank_prize;
    }

    public void setShare_amount(String share_amount) {
        this.share_amount = share_amount;
    }

    /**
     * Apart from direct field access, this is the only way status gets a value.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
