/*
 * Holds one welfare item's detail, mostly as strings, plus four ints for stage, diff, tktime and
 * is_noti. Every field has a plain getter and setter. getSupplier, getSummary and getReceiveadd
 * turn null into an empty string, while every other getter returns its value unchanged. The int
 * fields start at 0 when never set, so a 0 from their getters does not show whether a value was
 * ever supplied.
 */
package com.dratavex.app.home.entity;

public class WelfaresDetailEntity {
	private String pic;
	private String title;// 苹果
	/**
	 * Stored as an int, unlike most fields here, so it defaults to 0 and its getter never returns
	 * null.
	 */
	private int stage;// "stage": "1",

	private String summary;// "苹果6手机",
	private String gid;// "gid": 2019,
	private int diff;// 9
	/**
	 * The tier counts are kept as strings, so callers must parse them before doing arithmetic. For
	 * example, "12000" needs Integer.parseInt to become 12000.
	 */
	private String gold_times;// "12000"
	private String diamond_times;// "23000"
	private String picture;
	private String prize_num;// 100,
	private String super_times;
	private int tktime;/// 门票
	private String city;/// 所在城市
	private String supid;/// 供应商id
	// "white_times": "100000" -->白银摇一摇次数
	// "gold_times": "12000" --> 黄金摇一摇次数
	// "diamond_times": "23000" --> 铂金摇一摇次数
	// "super_times": "100000" -->赛亚摇一摇次数
	private String blue_times;// 1234

	private String supplier;

	private String can_x;
	// "prize_num": "200", 奖品数量
	private String content;
	private String can;
	// "prize_title": "IPhone 6S 64G", 奖品标题
	private String sid;
	private String learner_times;
	private String white_times;
	/**
	 * Start and end dates are kept as raw strings, and nothing here parses them or checks their
	 * order.
	 */
	private String enddate;
	private String prince;// 市场价格
	private String receiveadd;// 领取奖品地址

	/**
	 * Because an int field starts at 0, an instance whose value was never set reports 0 from
	 * getIs_noti, the same as one explicitly set to 0.
	 */
	private int is_noti; // 是否已兑奖 0未兑奖 1已兑奖 -1专家趴体
	private String startdate;
	private String prize_intro;
	/**
	 * prize_title and prize_intro are plain strings whose getters can return null, unlike the
	 * three getters with fallbacks.
	 */
	private String prize_title;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSupid() {
		return supid;
	}

	public void setSupid(String supid) {
		this.supid = supid;
	}

	public String getBlue_times() {
		return blue_times;
	}

	public void setBlue_times(String blue_times) {
		this.blue_times = blue_times;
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

	public String getPrize_num() {
		return prize_num;
	}

	public void setPrize_num(String prize_num) {
		this.prize_num = prize_num;
	}

	public String getPrize_intro() {
		return prize_intro;
	}

	public void setPrize_intro(String prize_intro) {
		this.prize_intro = prize_intro;
	}

	public String getCan() {
		return can;
	}

	public void setCan(String can) {
		this.can = can;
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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getLearner_times() {
		return learner_times;
	}

	public void setLearner_times(String learner_times) {
		this.learner_times = learner_times;
	}

	public String getWhite_times() {
		return white_times;
	}

	public void setWhite_times(String white_times) {
		this.white_times = white_times;
	}

	public String getGold_times() {
		return gold_times;
	}

	public void setGold_times(String gold_times) {
		this.gold_times = gold_times;
	}

	public String getDiamond_times() {
		return diamond_times;
	}

	public void setDiamond_times(String diamond_times) {
		this.diamond_times = diamond_times;
	}

	public String getSuper_times() {
		return super_times;
	}

	public void setSuper_times(String super_times) {
		this.super_times = super_times;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getSupplier() {
		// Falls back to "" so the supplier text can be shown or concatenated without a null check;
		// getSummary and getReceiveadd below do the same.
		return supplier ==null ? "" :supplier;
	}

	public void setSupplier(String supplier) {
		this.supplier = supplier;
	}

	public String getSummary() {
		return summary ==null ? "" :summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getDiff() {
		return diff;
	}

	public void setDiff(int diff) {
		this.diff = diff;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getReceiveadd() {
		return receiveadd ==null ? "" :receiveadd;
	}

	public void setReceiveadd(String receiveadd) {
		this.receiveadd = receiveadd;
	}

	public String getPrize_title() {
		return prize_title;
	}

	public void setPrize_title(String prize_title) {
		this.prize_title = prize_title;
	}

	public int getTktime() {
		// Like the other int getters, this returns 0 rather than null when nothing was stored.
		return tktime;
	}

	public void setTktime(int tktime) {
		this.tktime = tktime;
	}

	public int getIs_noti() {
		return is_noti;
	}

	public void setIs_noti(int is_noti) {
		this.is_noti = is_noti;
	}

	public int getStage() {
		return stage;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

}
