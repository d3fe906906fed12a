/*
 * Parses a shop-info reply into the MessageResponseEntity fields plus the store, its images and a
 * list of type names.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class MicroShopInfoResponseEntity extends MessageResponseEntity{
	/**
	 * Only store has a setter; img and typelist are filled only by the JSON parsing in
	 * getInstance.
	 */
	private MicroShopInfoEntity store;
	private ArrayList<ImgEntity> img;
	private ArrayList<String> typelist;
	
	public static MicroShopInfoResponseEntity getInstance(String json){
		MicroShopInfoResponseEntity entity = JsonUtils.fromJson(json, MicroShopInfoResponseEntity.class);
		return entity;
	}

	public ArrayList<ImgEntity> getImg() {
		return img;
	}

	public MicroShopInfoEntity getStore() {
		return store;
	}

	public void setStore(MicroShopInfoEntity store) {
		this.store = store;
	}

	public ArrayList<String> getTypelist() {
		return typelist;
	}
}
