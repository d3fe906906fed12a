/*
 * Plain data holder for one welfare item: each setter stores its value as given and the matching
 * getter returns it unchanged, with no validation or conversion. WelfaresResponseEntity carries a
 * list of these, built by its JsonUtils.fromJson call.
 */
package com.dratavex.app.home.entity;

public class WelfaresEntity {
	private String id;// 福利编号
	private String picture;// 图片地址
	private String title;
	private String can_x;
	private String prince;
	private String can;
	private String benefit;
	/**
	 * Start and end times are kept as raw strings; nothing here parses or orders them, so any date
	 * comparison is left to callers.
	 */
	private String startdate;// 开始时间
	private String enddate;// 结束时间
	/**
	 * stage and is_noti are primitive ints, so an instance that never had them set reads 0, which
	 * cannot be told apart from an explicit 0.
	 */
	private int stage;
	private int is_noti;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCan_x() {
		return can_x;
	}

	public void setCan_x(String can_x) {
		this.can_x = can_x;
	}

	public String getPrince() {
		return prince;
	}

	public void setPrince(String prince) {
		this.prince = prince;
	}

	public String getCan() {
		return can;
	}

	public void setCan(String can) {
		this.can = can;
	}

	public String getBenefit() {
		return benefit;
	}

	public void setBenefit(String benefit) {
		this.benefit = benefit;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	/** 领取量 */
	private String prize_num;
	private String noti_num;
	/** 领取开始时间 */
	private String startrob;
	/** 领取结束时间 */
	private String endrob;
	/**
	 * diff and tktime also default to 0, while finish and the other string fields stay null until
	 * set.
	 */
	private int diff;
	private int tktime;
	private String finish;


	public String getPrize_num() {
		return prize_num;
	}
	public void setPrize_num(String prize_num) {
		this.prize_num = prize_num;
	}
	public String getNoti_num() {
		return noti_num;
	}
	public void setNoti_num(String noti_num) {
		this.noti_num = noti_num;
	}
	public String getStartrob() {
		return startrob;
	}
	public void setStartrob(String startrob) {
		this.startrob = startrob;
	}
	public String getEndrob() {
		return endrob;
	}
	public void setEndrob(String endrob) {
		this.endrob = endrob;
	}
	public int getDiff() {
		return diff;
	}
	public void setDiff(int diff) {
		this.diff = diff;
	}
	public int getTktime() {
		return tktime;
	}
	public void setTktime(int tktime) {
		this.tktime = tktime;
	}
	public String getFinish() {
		return finish;
	}
	public void setFinish(String finish) {
		this.finish = finish;
	}
	public int getStage() {
		return stage;
	}
	public void setStage(int stage) {
		this.stage = stage;
	}
	public int getIs_noti() {
		return is_noti;
	}
	public void setIs_noti(int is_noti) {
		this.is_noti = is_noti;
	}

}
