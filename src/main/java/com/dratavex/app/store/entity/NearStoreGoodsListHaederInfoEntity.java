/*
 * Holds a merchant's header data as plain strings, with getters only: name, images, contact,
 * opening time, offer texts, notices and flags. Flags such as is_collect, server_status and
 * is_goods_code stay as raw strings and are not turned into booleans here. papers_info is one
 * string, not a list.
 */
package com.dratavex.app.store.entity;

public class NearStoreGoodsListHaederInfoEntity {
	private String merchant_id;
	private String merchant;// 商户名字，title下的
	private String name;
	private String cover_pic;// 封面图片，黑色半透明灰色层上的图片
	private String logo;
	private String logo_s;
	private String phone;
	private String merchant_code;// 商户编号
	private String server_time;// 营业时间
	private String frist_prefer;// 首单优惠
	private String full_prefer;// 满减优惠
	private String present_prefer;// 赠送优惠
	private String papers_info;// 更多图片数组
	private String notice_info;// 公告通知
	private String cover_pic_s;// 正常封面列表图
	private String is_collect;// collect为收藏,0为未收藏，1 为已收藏
	private String server_status;//营业状态 1为营业中，0为休息中
	private String is_goods_code;//是否支持扫码买单	1支持 0不支持
	/**
	 * Every getter returns its field as stored, null included; nothing in this class supplies
	 * defaults.
	 */
	public String getCover_pic() {
		return cover_pic;
	}

	public String getMerchant() {
		return merchant;
	}

	public String getFrist_prefer() {
		return frist_prefer;
	}

	public String getFull_prefer() {
		return full_prefer;
	}

	public String getPresent_prefer() {
		return present_prefer;
	}

	public String getMerchant_id() {
		return merchant_id;
	}

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}
	public String getLogo_s() {
		return logo_s;
	}
	public String getPhone() {
		return phone;
	}

	public String getMerchant_code() {
		return merchant_code;
	}

	public String getServer_time() {
		return server_time;
	}

	public String getPapers_info() {
		return papers_info;
	}

	public String getNotice_info() {
		return notice_info;
	}

	public String getIs_collect() {
		return is_collect;
	}

	public String getServer_status() {
		return server_status;
	}

	public String getIs_goods_code() {
		return is_goods_code;
	}

}
