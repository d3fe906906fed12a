/*
 * Holds a balcony value and an array of room names.
 */
package com.dratavex.entity;

import java.util.ArrayList;

/**
 * 阳台及房间数量数据
 * 
 */
public class BalconyRoomEntity {

	private String balcony;
	private String[] address;

	public String getBalcony() {
		return balcony;
	}

	public void setBalcony(String balcony) {
		this.balcony = balcony;
	}

	public String[] getAddress() {
		return address;
	}

	public void setAddress(String[] address) {
		this.address = address;
	}

	/**
	 * Copies address into a new list and appends "其它" last, so ["A","B"] yields ["A","B","其它"]; a
	 * null address throws NullPointerException in the loop.
	 */
	public ArrayList<String> getRooms() {
		ArrayList<String> list = new ArrayList<String>();
		for (String item : address) {
			list.add(item);
		}
		list.add("其它"); // 最后一个是其它
		return list;
	}

}
