/*
 * Read-only record of twenty-two fields about one won welfare. Most are strings returned exactly
 * as received, and three are ints: stage, is_noti and tkTime.
 */
package com.dratavex.app.home.entity;

/**
 * The detail of one welfare that the user won.
 */
public class MyWelfaresDetailEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String gid;
	private String userid;
	private String title;
	private String name;
	private String content;
	private String code;
	private String mypic;
	private String prince;
	private String phone;
	private String address;
	private String emailaddress;
	private String receiveadd;
	private String op_hours;
	private String supplier;
	/**
	 * stage, is_noti and tkTime are ints, so they can never be null and read 0 when not filled.
	 * is_used and can_x are named like flags but are strings, so they may be null.
	 */
	private int stage;
	private String can_x;
	private int is_noti;
	private String is_used;
	/**
	 * p_startdate and p_enddate are plain strings; the class neither parses them nor checks that
	 * the start comes before the end.
	 */
	private String p_startdate;
	private String p_enddate;
	private int tkTime;

	public String getId() {
		return id;
	}

	public String getGid() {
		return gid;
	}

	public String getUserid() {
		return userid;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getCode() {
		return code;
	}

	public String getMypic() {
		return mypic;
	}

	public String getPrince() {
		return prince;
	}

	public String getPhone() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getEmailaddress() {
		return emailaddress;
	}

	public String getReceiveadd() {
		return receiveadd;
	}

	public String getOp_hours() {
		return op_hours;
	}

	public String getSupplier() {
		return supplier;
	}

	public int getStage() {
		return stage;
	}

	public String getCan_x() {
		return can_x;
	}

	public int getIs_noti() {
		return is_noti;
	}

	public String getIs_used() {
		return is_used;
	}

	public String getP_startdate() {
		return p_startdate;
	}

	public String getP_enddate() {
		return p_enddate;
	}

	public int getTkTime() {
		return tkTime;
	}
}
