/*
 * Wraps the estate-list reply: an int code, the current estate and the full list. curestate and
 * data are object fields, so they stay null unless filled.
 */
package com.dratavex.app.mine.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** 我的小区接口的返回：状态码、当前小区和小区列表 */
public class MyEstateResponseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int code;
	private MyEstateEntity curestate;
	private ArrayList<MyEstateEntity> data;

	public int getCode() {
		return code;
	}

	public MyEstateEntity getCurestate() {
		return curestate;
	}

	public ArrayList<MyEstateEntity> getData() {
		return data;
	}

}
