/*
 * One page of KetuoParkingRecordEntity records with its page number; page is 0 and data null
 * unless filled.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;

import java.util.List;

public class KetuoParkingRecordResponseEntity extends MessageResponseEntity {
	
	private int page;
	private List<KetuoParkingRecordEntity> data;

	public int getPage() {
		return page;
	}

	public List<KetuoParkingRecordEntity> getData() {
		return data;
	}
	
	
}
