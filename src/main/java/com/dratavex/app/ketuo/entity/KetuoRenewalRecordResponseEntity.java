/*
 * Response wrapper holding a list of KetuoRenewalRecordEntity items under data, built from JSON by
 * getIntance.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class KetuoRenewalRecordResponseEntity extends MessageResponseEntity {
	
	private ArrayList<KetuoRenewalRecordEntity> data;
	
	public static KetuoRenewalRecordResponseEntity getIntance(String jsonData){
		return JsonUtils.fromJson(jsonData, KetuoRenewalRecordResponseEntity.class);
	}

	/**
	 * Returns the stored list itself, which is null if parsing did not fill it.
	 */
	public ArrayList<KetuoRenewalRecordEntity> getData() {
		return data;
	}

	
	
}
