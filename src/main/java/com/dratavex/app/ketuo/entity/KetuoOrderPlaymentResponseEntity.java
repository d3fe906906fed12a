/*
 * Response wrapper for an order's payment details: one KetuoOrderPlaymentVoEntity plus a list of
 * payment-type strings, built from JSON by getIntance. Unlike most wrappers here, both fields also
 * have setters.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class KetuoOrderPlaymentResponseEntity extends MessageResponseEntity {

	private KetuoOrderPlaymentVoEntity vo;
	private ArrayList<String> paytypelist;
	
	public static KetuoOrderPlaymentResponseEntity getIntance(String jsonData){
		return (KetuoOrderPlaymentResponseEntity) JsonUtils.fromJson(jsonData, KetuoOrderPlaymentResponseEntity.class);
	}

	/**
	 * Returns null when no vo was parsed or set, so check it before reading its fields.
	 */
	public KetuoOrderPlaymentVoEntity getVo() {
		return vo;
	}

	public void setVo(KetuoOrderPlaymentVoEntity vo) {
		this.vo = vo;
	}

	/**
	 * Returns the stored list itself, or null if none was parsed or set.
	 */
	public ArrayList<String> getPaytypelist() {
		return paytypelist;
	}

	public void setPaytypelist(ArrayList<String> paytypelist) {
		this.paytypelist = paytypelist;
	}
	
	
}
