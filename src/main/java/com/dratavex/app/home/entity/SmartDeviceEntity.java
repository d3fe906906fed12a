/*
 * Read-only device entry of four strings (id, name, image address and link), each returned exactly
 * as received.
 */
package com.dratavex.app.home.entity;

/**
 * One smart device entry.
 */
public class SmartDeviceEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String image;
	private String url;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage() {
		return image;
	}

	public String getUrl() {
		return url;
	}
}
