/*
 * Wraps the store-topic reply. The topic list is returned as held, with no empty default.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

/**
 * 店铺专题列表的回复: status, info and the topics ("list").
 */
public class StroeTopicResponseEntity extends InfoResponseEntity {
	private List<TescoTopicsEntity> list;

	public List<TescoTopicsEntity> getList() {
		return list;
	}
}
