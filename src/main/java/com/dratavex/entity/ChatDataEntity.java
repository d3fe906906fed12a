/*
 * Mutable chat message record: eleven string fields, each with a getter and setter and no checks.
 * Time and type values therefore stay as text.
 */
package com.dratavex.entity;

public class ChatDataEntity {
	/**
	 * user_a and user_b are separate fields; setting one leaves the other as it was.
	 */
	private String user_a;
	private String pic;
	private String updatetime;
	/**
	 * types, send_flag and vod are strings here, unlike the int and long typed fields of
	 * ChatDateEntity.
	 */
	private String types;
	private String content;
	private String vodurl;
	private String vod;
	private String send_flag;
	private String id;
	private String f_id;
	private String user_b;

	public String getUser_a() {
		return user_a;
	}

	public void setUser_a(String user_a) {
		this.user_a = user_a;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	/**
	 * The time is stored as given, with no format check.
	 */
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getTypes() {
		return types;
	}

	public void setTypes(String types) {
		this.types = types;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVodurl() {
		return vodurl;
	}

	public void setVodurl(String vodurl) {
		this.vodurl = vodurl;
	}

	public String getVod() {
		return vod;
	}

	public void setVod(String vod) {
		this.vod = vod;
	}

	public String getSend_flag() {
		return send_flag;
	}

	public void setSend_flag(String send_flag) {
		this.send_flag = send_flag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getF_id() {
		return f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	public String getUser_b() {
		return user_b;
	}

	public void setUser_b(String user_b) {
		this.user_b = user_b;
	}
}
