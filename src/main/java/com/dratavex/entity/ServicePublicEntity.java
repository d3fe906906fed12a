/*
 * Serializable data holder for one service record: twenty text fields, each read and written
 * through its own plain getter and setter with no checks or conversion. Nothing is derived, so
 * each getter hands back exactly what was last set, null included. toString prints fifteen of the
 * fields; pingjia, shuoming, peitime, fuwuhour and year never appear in it.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class ServicePublicEntity implements Serializable {

	/**
	 * Keeping this value fixed lets copies serialized before a field was added still be read; any
	 * field absent from the stream is left null.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String sub;
	/**
	 * Stored as text like every other field here, so numeric use needs the caller to parse it and
	 * to handle null or non-numeric values.
	 */
	private String salary;
	private String old;
	private String picurl;
	private String tedian;
	private String pingfen;
	private String jiguan;
	private String picurl2;
	private String fuwunum;
	private String shenfenzheng;
	/**
	 * lng and lat are separate strings with no check tying them together, so either can be set or
	 * null without the other.
	 */
	private String lng;
	private String lat;
	private String scope;
	private String pingjia;
	private String shuoming;
	private String peitime;
	private String fuwuhour;
	private String year;
	
	public String getPingjia() {
		return pingjia;
	}

	public void setPingjia(String pingjia) {
		this.pingjia = pingjia;
	}
	
	public String getShuoming() {
		return shuoming;
	}

	public void setShuoming(String shuoming) {
		this.shuoming = shuoming;
	}
	
	public String getPeitime() {
		return peitime;
	}

	public void setPeitime(String peitime) {
		this.peitime = peitime;
	}
	
	public String getFuwuhour() {
		return fuwuhour;
	}

	public void setFuwuhour(String fuwuhour) {
		this.fuwuhour = fuwuhour;
	}
	
	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSub() {
		return sub;
	}

	public void setSub(String sub) {
		this.sub = sub;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public String getOld() {
		return old;
	}

	public void setOld(String old) {
		this.old = old;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getTedian() {
		return tedian;
	}

	public void setTedian(String tedian) {
		this.tedian = tedian;
	}

	public String getPingfen() {
		return pingfen;
	}

	public void setPingfen(String pingfen) {
		this.pingfen = pingfen;
	}

	public String getJiguan() {
		return jiguan;
	}

	public void setJiguan(String jiguan) {
		this.jiguan = jiguan;
	}

	public String getPicurl2() {
		return picurl2;
	}

	public void setPicurl2(String picurl2) {
		this.picurl2 = picurl2;
	}

	public String getFuwunum() {
		return fuwunum;
	}

	public void setFuwunum(String fuwunum) {
		this.fuwunum = fuwunum;
	}

	public String getShenfenzheng() {
		return shenfenzheng;
	}

	public void setShenfenzheng(String shenfenzheng) {
		this.shenfenzheng = shenfenzheng;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * The five fields whose accessors come first in the class are left out, so log lines built
	 * from this show no value for them.
	 */
	@Override
	public String toString() {
		return "ServicePublicEntity [id=" + id + ", name=" + name + ", sub="
				+ sub + ", salary=" + salary + ", old=" + old + ", picurl="
				+ picurl + ", tedian=" + tedian + ", pingfen=" + pingfen
				+ ", jiguan=" + jiguan + ", picurl2=" + picurl2 + ", fuwunum="
				+ fuwunum + ", shenfenzheng=" + shenfenzheng + ", lng=" + lng
				+ ", lat=" + lat + ", scope=" + scope + "]";
	}

}
