/*
 * Park details as five string fields, with getters that return "" in place of null.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.UrlData;

public class ParkingHomeVoEntity {

	private String parkid;
	private String payrule;
	private String picurl;
	private String freenum;
	private String totalnum;
	
	public String getParkid() {
		return parkid == null ? "" : parkid;
	}
	public void setParkid(String parkid) {
		this.parkid = parkid;
	}
	/**
	 * Unlike the other getters, this one puts UrlData.SERVER_IMAGE_URL in front of the stored
	 * value, so setPicurl takes a path but getPicurl gives the prefixed form; a null path yields
	 * "", while an empty path yields the prefix alone.
	 */
	public String getPicurl() {
		return picurl == null ? "" : UrlData.SERVER_IMAGE_URL + picurl;
	}
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}
	public String getFreenum() {
		return freenum == null ? "" : freenum;
	}
	public void setFreenum(String freenum) {
		this.freenum = freenum;
	}
	public String getTotalnum() {
		return totalnum == null ? "" : totalnum;
	}
	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}
	public String getPayrule() {
		return payrule == null ? "" : payrule;
	}
	public void setPayrule(String payrule) {
		this.payrule = payrule;
	}
	
	
}
