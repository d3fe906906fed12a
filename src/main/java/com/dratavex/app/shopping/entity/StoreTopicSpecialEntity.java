/*
 * A read-only record of one store tab. The goods count num is text, while the type id is a
 * primitive int.
 */
package com.dratavex.app.shopping.entity;

/**
 * 店铺的一个专题 (a tab of the store page): its goods type, name and count.
 */
public class StoreTopicSpecialEntity {
	/**
	 * Because this is a primitive, it defaults to 0 rather than null when it is not set.
	 */
	private int type_id;
	private String chinese_name;
	private String num;

	public int getType_id() {
		return type_id;
	}

	public String getChinese_name() {
		return chinese_name;
	}

	public String getNum() {
		return num;
	}
}
