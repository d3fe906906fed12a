/*
 * Bundles a list of Android Bundle objects with a status and a message, all readable and
 * replaceable through getters and setters.
 */
package com.dratavex.entity;

import android.os.Bundle;

import java.util.ArrayList;

public class MultiEstateData {
	private ArrayList<Bundle> estate;
	/**
	 * status is an int here, unlike the String status in MessageResponseEntity.
	 */
	private int status;
	private String msg;

	public ArrayList<Bundle> getEstate() {
		return estate;
	}

	public void setEstate(ArrayList<Bundle> estate) {
		this.estate = estate;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
