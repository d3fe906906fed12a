/*
 * Adds intro, balance and a list of GanXiTypesEntity groups to MessageResponseEntity; the list is
 * null when its key is missing.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class GanXiEntity extends MessageResponseEntity {
	private String intro;
	private ArrayList<GanXiTypesEntity> info;
	private String balance;

	public String getIntro() {
		return intro;
	}

	public ArrayList<GanXiTypesEntity> getInfo() {
		return info;
	}

	public String getBalance() {
		return balance;
	}
}
