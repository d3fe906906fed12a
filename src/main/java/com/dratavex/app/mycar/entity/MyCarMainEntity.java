/*
 * Top-level parking reply with status and message as text. data holds one MyCarMainListEntity per
 * car and parkinfo a MyCarMainParkInfoEntity, and both are null unless filled.
 */
package com.dratavex.app.mycar.entity;

import java.util.ArrayList;

/**
 * Parking list reply: the member's cars in the car park and the car park's own info.
 */
public class MyCarMainEntity {
	private String status;
	private String msg;
	private ArrayList<MyCarMainListEntity> data;
	private MyCarMainParkInfoEntity parkinfo;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public ArrayList<MyCarMainListEntity> getData() {
		return data;
	}

	public MyCarMainParkInfoEntity getParkinfo() {
		return parkinfo;
	}
}
