/*
 * Holds one record of String properties with getter and setter pairs, listed in a different order
 * from the field declarations; it is Serializable but adds no logic.
 */
package com.dratavex.entity;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the computed one changes whenever fields change, which
 * breaks reading back objects serialized under the old shape.
 */
public class CitizenFundDetailEntity  implements Serializable  {
	private String id;
	/**
	 * iscancel and ispop are plain strings, not booleans; any test on them compares text and must
	 * allow for null.
	 */
	private String iscancel;
	private String title;
	private String subtitle;
	/**
	 * stime, endtime and updatetime are unparsed strings; nothing here orders or validates them.
	 */
	private String stime;
	private String endtime;
	private String updatetime;
	private String picurl;
	private String content;
	private String group_id;
	private String daili_id;
	private String xiaofang_id;
	private String ispop;
	private String govid;

	public String getIscancel() {
		return iscancel;
	}

	/**
	 * Setters store the given reference with no check, so null and empty values pass through.
	 */
	public void setIscancel(String iscancel) {
		this.iscancel = iscancel;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDaili_id() {
		return daili_id;
	}

	public void setDaili_id(String daili_id) {
		this.daili_id = daili_id;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getGovid() {
		return govid;
	}

	public void setGovid(String govid) {
		this.govid = govid;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIspop() {
		return ispop;
	}

	public void setIspop(String ispop) {
		this.ispop = ispop;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

	public String getXiaofang_id() {
		return xiaofang_id;
	}

	public void setXiaofang_id(String xiaofang_id) {
		this.xiaofang_id = xiaofang_id;
	}

}
