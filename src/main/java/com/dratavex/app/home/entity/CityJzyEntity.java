/*
 * Serializable grouping of a city name with its list of XiaoQuEntity items; the accessors pass the
 * list reference through without copying.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;
import java.util.List;

public class CityJzyEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String city;

	private List<XiaoQuEntity> xList;

	public List<XiaoQuEntity> getxList() {
		return xList;
	}

	public void setxList(List<XiaoQuEntity> xList) {
		this.xList = xList;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

}
