/*
 * Plain mutable record of id, name, m_comface, city, lng and lat, each with a getter and a setter.
 */
package com.dratavex.entity;

public class SurroundingEstateEntity {
	private String id;
	private String name;
	private String m_comface;
	private String city;
	/**
	 * lng and lat are strings, so they must be parsed, for example with Double.parseDouble, before
	 * any map or distance math; a null or malformed value throws there.
	 */
	private String lng;
	private String lat;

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

	public String getM_comface() {
		return m_comface;
	}

	public void setM_comface(String m_comface) {
		this.m_comface = m_comface;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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
}
