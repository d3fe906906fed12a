/*
 * Response wrapper holding the list of KetuoMineEntity records, the element type CarNumberAdapter
 * shows; getIntance builds it from JSON through JsonUtils.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class KetuoMineResponseEntity extends MessageResponseEntity {
	
	private ArrayList<KetuoMineEntity> volist;
	
	public static KetuoMineResponseEntity getIntance(String jsonData){
		return JsonUtils.fromJson(jsonData, KetuoMineResponseEntity.class);
	}

	/**
	 * Null unless parsing filled it; CarNumberAdapter's constructor turns a null list into an
	 * empty one.
	 */
	public ArrayList<KetuoMineEntity> getVolist() {
		return volist;
	}
	
}
