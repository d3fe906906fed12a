/*
 * Write-only holder: a list of pid strings and one vid, filled through setters, with no getters.
 */
package com.dratavex.entity;

import java.util.ArrayList;

public class VerifyVoucherEntity {
	private ArrayList<String> pid;
	private String vid;

	public void setPid(ArrayList<String> pid) {
		this.pid = pid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}
}
