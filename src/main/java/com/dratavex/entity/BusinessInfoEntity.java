/*
 * Bundles the parsed parts of one JSON reply on top of MessageResponseEntity: a BusinessVoEntity
 * plus lists of goods, pinglun entries and ImgEntity images.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class BusinessInfoEntity extends MessageResponseEntity {
	private BusinessVoEntity vo;
	private ArrayList<BusinessGoodsEntity> goods;
	private ArrayList<BusinessCommentEntity> pinglun;
	private ArrayList<ImgEntity> img;

	/**
	 * Passes the whole JSON string and this class to JsonUtils.fromJson and returns that result
	 * unchanged.
	 */
	public static BusinessInfoEntity getInstance(String json) {
		return JsonUtils.fromJson(json, BusinessInfoEntity.class);
	}

	/** 该商户的信息 */
	public BusinessVoEntity getVo() {
		return vo;
	}

	public void setVo(BusinessVoEntity vo) {
		this.vo = vo;
	}

	public ArrayList<BusinessGoodsEntity> getGoods() {
		return goods;
	}

	public void setGoods(ArrayList<BusinessGoodsEntity> goods) {
		this.goods = goods;
	}

	public ArrayList<BusinessCommentEntity> getPinglun() {
		return pinglun;
	}

	public void setPinglun(ArrayList<BusinessCommentEntity> pinglun) {
		this.pinglun = pinglun;
	}

	public ArrayList<ImgEntity> getImg() {
		return img;
	}

	public void setImg(ArrayList<ImgEntity> img) {
		this.img = img;
	}

	/**
	 * Joins each field's own toString, so an unset field prints as null.
	 */
	@Override
	public String toString() {
		return "BusinessInfoEntity " + vo + "=" + vo + ", goods=" + goods + ", pinglun=" + pinglun + ", img=" + img
				+ "]";
	}

}
