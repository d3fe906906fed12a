/*
 * Read-only reply holder with an int result code and a list of MyCameraDeviceEntity items. It has
 * the same shape as CameraDeviceResponseEntity but a different item type.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The camera devices of the user: code 200 is success.
 */
public class MyCameraDeviceResponseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private ArrayList<MyCameraDeviceEntity> data;

	public int getCode() {
		return code;
	}

	public ArrayList<MyCameraDeviceEntity> getData() {
		return data;
	}
}
