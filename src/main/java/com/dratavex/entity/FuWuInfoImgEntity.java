/*
 * Wraps a single read-only string taken from a data key.
 */
package com.dratavex.entity;

public class FuWuInfoImgEntity {
	private String data;

	public String getData() {
		return data;
	}
}
