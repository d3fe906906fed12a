/*
 * Wraps the goods-list reply. Its only addition to the shared info fields is the list, which is
 * returned as held, with no empty-list default.
 */
package com.dratavex.app.shopping.entity;

import java.util.List;

/**
 * 小分类商品列表的回复: status, info and the goods ("list").
 */
public class SmallParseEnity extends InfoResponseEntity {
	private List<SmallEntity> list;

	public List<SmallEntity> getList() {
		return list;
	}
}
