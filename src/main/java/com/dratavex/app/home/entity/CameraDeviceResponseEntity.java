/*
 * Read-only reply holder pairing an int result code with a list of CameraDeviceEntity items; no
 * setter exists to change either one.
 */
package com.dratavex.app.home.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The camera devices that can be added: code 200 is success.
 */
public class CameraDeviceResponseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private int code;
	private ArrayList<CameraDeviceEntity> data;

	public int getCode() {
		return code;
	}

	public ArrayList<CameraDeviceEntity> getData() {
		return data;
	}
}
