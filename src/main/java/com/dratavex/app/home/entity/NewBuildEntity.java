/*
 * Read-only holder of one content string, returned exactly as received.
 */
package com.dratavex.app.home.entity;

/**
 * The content of one new-building info page.
 */
public class NewBuildEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String content;

	public String getContent() {
		return content;
	}
}
