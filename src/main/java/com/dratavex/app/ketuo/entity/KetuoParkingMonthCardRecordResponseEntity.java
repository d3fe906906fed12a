/*
 * One page of month-card payment records plus its page number; unlike most wrappers here it has no
 * JSON factory of its own.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;

import java.util.List;

public class KetuoParkingMonthCardRecordResponseEntity extends MessageResponseEntity {
	
	/**
	 * Stays 0, and data stays null, unless something fills them.
	 */
	private int page;
	private List<KetuoParkingMonthCardRecordEntity> data;

	public int getPage() {
		return page;
	}

	public List<KetuoParkingMonthCardRecordEntity> getData() {
		return data;
	}
	
	
}
