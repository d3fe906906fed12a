/*
 * Parses the post message list reply through JsonUtils and exposes its numeric status, message
 * text and items.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * 帖文消息中心列表的返回；这里的 status 是数字，0 表示成功
 */
public class TieZiMessageResponEntity {

	private int status;

	private String msg;

	/* 评论与点赞消息 */
	private ArrayList<PingLunEntity> msgList;

	public static TieZiMessageResponEntity getInstance(String data) {
		return JsonUtils.fromJson(data, TieZiMessageResponEntity.class);
	}

	/**
	 * A reply without status keeps Java's default of 0, which is the same value as success.
	 */
	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Never null: a reply without msgList gives an empty list.
	 */
	public ArrayList<PingLunEntity> getMsgList() {
		return msgList == null ? new ArrayList<PingLunEntity>() : msgList;
	}
}
