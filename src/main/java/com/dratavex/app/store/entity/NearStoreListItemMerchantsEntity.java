/*
 * Describes one merchant in a list: fields given from outside, plus three pieces of local display
 * state (DataSetChanged, tag and isExpand) that only their setters change. The three offer getters
 * and getIs_goods_code return an empty string for null, while the other getters return fields as
 * stored. Several fields, such as send_out, merchant_code and notice_info, have no getters here.
 */
package com.dratavex.app.store.entity;

import java.util.ArrayList;

public class NearStoreListItemMerchantsEntity {
	private String merchant_id;
	private String name;
	private String logo;
	private String logo_s;
	private String phone;
	private String server_time;
	private String frist_prefer;//首单优惠
	private String full_prefer;//满减优惠
	private String present_prefer;//优惠
	private String is_collect;
	private String server_status;
	private String freight_sum;
	private String send_out;
	private String merchant_code;
	private String cover_pic;
	private String is_goods_code;
	/**
	 * Starts false. Because it is a Boolean, setDataSetChanged(null) is accepted, and
	 * getDataSetChanged then returns null.
	 */
	private Boolean DataSetChanged = false;
	/**
	 * Unlike DataSetChanged, it has no initial value, so getTag returns null until setTag is
	 * called.
	 */
	private Boolean tag;
	public String getCover_pic() {
		return cover_pic;
	}
	
	public String getFreight_sum() {
		return freight_sum;
	}
	public Boolean getDataSetChanged() {
		return DataSetChanged;
	}
	public void setDataSetChanged(Boolean dataSetChanged) {
		DataSetChanged = dataSetChanged;
	}
	/**
	 * A list of picture entities, unlike the single papers_info string in the header entity.
	 */
	private ArrayList<NearStoreStoresPictureEntity> papers_info;
	private String notice_info;
	private String cover_pic_s;
	/**
	 * The expanded state starts false.
	 */
	private boolean isExpand;
	
	public boolean isExpand() {
		return isExpand;
	}
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}
	
	public Boolean getTag() {
		return tag;
	}
	public void setTag(Boolean tag) {
		this.tag = tag;
	}
	/**
	 * Null offers read as empty strings, so they can be shown or tested without a null check.
	 */
	public String getFrist_prefer() {
		return frist_prefer == null ? "" : frist_prefer;
	}
	public String getFull_prefer() {
		return full_prefer == null ? "" : full_prefer;
	}
	public String getPresent_prefer() {
		return present_prefer == null ? "" : present_prefer;
	}
	public String getMerchant_id() {
		return merchant_id;
	}
	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getServer_time() {
		return server_time;
	}
	public String getServer_status() {
		return server_status;
	}
	public String getIs_goods_code() {
		return is_goods_code == null ? "" : is_goods_code;
	}
}
