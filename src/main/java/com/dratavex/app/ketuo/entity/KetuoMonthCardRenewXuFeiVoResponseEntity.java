/*
 * Response wrapper pairing a renewal vo object with a list of payment-type strings, both read from
 * JSON by getIntance.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class KetuoMonthCardRenewXuFeiVoResponseEntity extends MessageResponseEntity {
	
	/**
	 * Neither field has a default, so both getters can return null; the list getter hands out the
	 * stored list itself, so a caller's changes show here too.
	 */
	private ArrayList<String> paytypelist;
	private KetuoMonthCardRenewXuFeiVoEntity vo;
	
	public static KetuoMonthCardRenewXuFeiVoResponseEntity getIntance(String jsonData){
		return (KetuoMonthCardRenewXuFeiVoResponseEntity) JsonUtils.fromJson(jsonData, KetuoMonthCardRenewXuFeiVoResponseEntity.class);
	}
	public KetuoMonthCardRenewXuFeiVoEntity getVo() {
		return vo;
	}
	public ArrayList<String> getPaytypelist() {
		return paytypelist;
	}
	
}
