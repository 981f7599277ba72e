/*
 * Gathers one game's outcome: the answers, counters, point values and start and end times, with a
 * getter and setter per field. No method derives one field from another, so totalpoints,
 * crctAnswers and the bonus fields hold just what callers set. Because the class is Serializable,
 * serializing an instance also writes the answers list, which needs each Answer in it to be
 * serializable.
 */
package com.quaretix.quiz.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuizResult implements Serializable {

	public String userid;
	public String gametype;
	public int totallifelines, usedlifelines;
	public List<Answer> answers;
	public double totalpoints;
	/**
	 * Counters and bonus parts start at zero explicitly. totalpoints, totallifelines and
	 * usedlifelines reach zero through Java's field defaults instead.
	 */
	public int crctAnswers = 0, streack = 0;
	public double streackbonus = 0, gamepoints = 0, bonuspoints = 0, thuglife_bonus = 0, double_points_bonus = 0;
	public String gameStartTime;
	public String gameEndTime;
	/**
	 * Starts as the text "2" rather than null, so getPaid returns that until setPaid replaces it.
	 */
	public String paid = "2";

	/**
	 * Makes answers an empty ArrayList and gameEndTime an empty string so neither starts null;
	 * gameStartTime, userid and gametype are left null.
	 */
	public QuizResult() {
		answers = new ArrayList<>();
		gameEndTime = "";
	}

	/**
	 * Returns the live list, not a copy, so adding to it changes this result.
	 */
	public List<Answer> getAnswers() {
		return answers;
	}

	public double getBonuspoints() {
		return bonuspoints;
	}

	public int getCrctAnswers() {
		return crctAnswers;
	}

	public double getDouble_points_bonus() {
		return double_points_bonus;
	}

	public String getGameEndTime() {
		return gameEndTime;
	}

	public String getGameStartTime() {
		return gameStartTime;
	}

	public double getGamepoints() {
		return gamepoints;
	}

	public String getGametype() {
		return gametype;
	}

	public String getPaid() {
		return paid;
	}

	public int getStreack() {
		return streack;
	}

	public double getStreackbonus() {
		return streackbonus;
	}

	public double getThuglife_bonus() {
		return thuglife_bonus;
	}

	public int getTotallifelines() {
		return totallifelines;
	}

	public double getTotalpoints() {
		return totalpoints;
	}

	public int getUsedlifelines() {
		return usedlifelines;
	}

	public String getUserid() {
		return userid;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show here. Passing null
	 * replaces the constructor's empty list with null.
	 */
	public void setAnswers(List<Answer> answers) {
		this.answers = answers;
	}

	public void setBonuspoints(double bonuspoints) {
		this.bonuspoints = bonuspoints;
	}

	public void setCrctAnswers(int crctAnswers) {
		this.crctAnswers = crctAnswers;
	}

	public void setDouble_points_bonus(double double_points_bonus) {
		this.double_points_bonus = double_points_bonus;
	}

	public void setGameEndTime(String gameEndTime) {
		this.gameEndTime = gameEndTime;
	}

	public void setGameStartTime(String gameStartTime) {
		this.gameStartTime = gameStartTime;
	}

	public void setGamepoints(double gamepoints) {
		this.gamepoints = gamepoints;
	}

	public void setGametype(String gametype) {
		this.gametype = gametype;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public void setStreack(int streack) {
		this.streack = streack;
	}

	public void setStreackbonus(double streackbonus) {
		this.streackbonus = streackbonus;
	}

	public void setThuglife_bonus(double thuglife_bonus) {
		this.thuglife_bonus = thuglife_bonus;
	}

	public void setTotallifelines(int totallifelines) {
		this.totallifelines = totallifelines;
	}

	public void setTotalpoints(double totalpoints) {
		this.totalpoints = totalpoints;
	}

	public void setUsedlifelines(int usedlifelines) {
		this.usedlifelines = usedlifelines;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
