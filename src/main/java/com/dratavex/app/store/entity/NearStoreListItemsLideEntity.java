/*
 * Describes one slide entry: an image, a name, target identifiers, and a jump type with a jump
 * URL, all read-only through getters. Every field is a string except jump_type, an int that reads
 * 0 when never set.
 */
package com.dratavex.app.store.entity;

public class NearStoreListItemsLideEntity {
	private String xq_id;
	private String imgurl;
	private String name;
	private String merchant_id;
	private int jump_type;
	private String jump_url;
	private String goods_id;
	private String usertype;
	private String sort;
	private String createtime;
	private String status;
	private String uid;
	private String id;

	public String getStatus() {
		return this.status;
	}

	public String getUsertype() {
		return this.usertype;
	}

	public String getUid() {
		return this.uid;
	}

	public String getId() {
		return this.id;
	}

	public String getXq_id() {
		return this.xq_id;
	}

	public String getImgurl() {
		return this.imgurl;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Returned as an int, so a missing value reads as 0 rather than null.
	 */
	public int getJump_type() {
		return jump_type;
	}

	public String getMerchant_id() {
		return this.merchant_id;
	}

	public String getGoods_id() {
		return this.goods_id;
	}

	/**
	 * The sort value is kept as a string, so comparing it as text puts "10" before "9".
	 */
	public String getSort() {
		return this.sort;
	}

	public String getCreatetime() {
		return this.createtime;
	}

	public String getJump_url() {
		return jump_url;
	}

}
