/*
 * Describes one goods search result. Every string getter returns an empty string for null, so
 * callers need no null checks. is_collect is turned into a boolean that is true only for "1", and
 * nums stays a plain int.
 */
package com.dratavex.app.store.entity;

import com.dratavex.app.shopping.entity.InfoResponseEntity;

public class NearStoreSearchGoodsResultEntity extends InfoResponseEntity {

	private String id;// id
	private String name;// 商品名称
	private String thumbnail_url;// 商品图片
	private String old_price;// 原价
	private String price;// 现价
	private String shop_id;// 商店id
	private String avgscore;// 评分
	private String cmtnum;// 总评论数
	private String buynum;// 已售数量
	/**
	 * Stock as an int, 0 when absent.
	 */
	private int nums;//商品库存
	private String is_collect;//collect为收藏,0为未收藏，1 为已收藏

	
	
	/**
	 * Null, or any value other than "1", gives false.
	 */
	public boolean getIs_collect() {
		return is_collect == null ? false : is_collect.equals("1");
	}

	public String getId() {
		return id == null ? "" : id;
	}

	public String getName() {
		return name == null ? "" : name;
	}

	public String getPrice() {
		return price == null ? "" : price;
	}

	public String getThumbnail_url() {
		return thumbnail_url == null ? "" : thumbnail_url;
	}

	public String getOld_price() {
		return old_price == null ? "" : old_price;
	}

	public String getShop_id() {
		return shop_id == null ? "" : shop_id;
	}

	public String getAvgscore() {
		return avgscore == null ? "" : avgscore;
	}

	public String getBuynum() {
		return buynum == null ? "" : buynum;
	}

	public String getCmtnum() {
		return cmtnum == null ? "" : cmtnum;
	}

	public int getNums() {
		return nums;
	}


}
