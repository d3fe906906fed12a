/*
 * A read-only view of one store's detail page. It holds text fields for the header and the two
 * lists that the page shows as vouchers and special tabs.
 */
package com.dratavex.app.shopping.entity;

import java.util.ArrayList;

/**
 * 店铺详情: cover, logo, notice, whether the user collected it, its vouchers and specials.
 */
public class StoreDetailEntity {
	private String id;
	private String name;
	private String cover_pic;
	private String logo;
	private String notice_info;
	/**
	 * This is a string flag, not a boolean, so callers compare its text themselves.
	 */
	private String is_collect;
	/**
	 * Both lists are returned as held, so a reply without them leaves the getters returning null
	 * rather than an empty list.
	 */
	private ArrayList<StoreVoucherEntity> voucher;
	private ArrayList<StoreTopicSpecialEntity> special;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCover_pic() {
		return cover_pic;
	}

	public String getLogo() {
		return logo;
	}

	public String getNotice_info() {
		return notice_info;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public ArrayList<StoreVoucherEntity> getVoucher() {
		return voucher;
	}

	public ArrayList<StoreTopicSpecialEntity> getSpecial() {
		return special;
	}
}
