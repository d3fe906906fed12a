/*
 * Read-only record of five strings: id, content, ctime, status and reply_count. Even the count
 * stays text, so a caller must parse it before comparing.
 */
package com.dratavex.app.home.entity;

/**
 * One property repair record.
 */
public class WuyeRepairRecordListEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String content;
	private String ctime;
	private String status;
	private String reply_count;

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getStatus() {
		return status;
	}

	public String getReply_count() {
		return reply_count;
	}
}
