/*
 * Adds one nested ItemfoEntity, named list although it is a single object, to
 * MessageResponseEntity.
 */
package com.dratavex.entity;

public class ExpairItemEntity extends MessageResponseEntity {
	private ItemfoEntity list;

	public ItemfoEntity getList() {
		return list;
	}
}
