/*
 * Carries one service business listing as strings plus a ShippingAddressEntity, and is
 * Serializable so it can be passed through Java serialization. Every getter is marked
 * @JavascriptInterface, so when an instance is reachable from WebView JavaScript, for example
 * through ServiceJsObject.getBusinessList, the page can call those getters. The setters lack the
 * annotation, so the page cannot call them. getPicurl is the one getter that changes its value,
 * because it prepends UrlData.SERVER_IMAGE_URL to the stored path.
 */
package com.dratavex.app.home.entity;

import android.webkit.JavascriptInterface;

import com.dratavex.entity.ShippingAddressEntity;
import com.dratavex.entity.UrlData;

import java.io.Serializable;

/**
 * @ClassName: ServiceBusinessListEntry
 * @Description: TODO(生活管家的list)
 */
public class ServiceBusinessListEntry implements Serializable {
	private String id;// 编号
	private String range; // 优惠额度
	private String pingnum;// 用户评论数
	private String fuwutype; // 服务类型
	private String address; // 地址
	private String name; // 名字
	private String phone; // 号码

	private String xiangqing; // 详情

	private String detail; // 优惠详情
	private String pingfen; // 评分
	private String fuwunum; // 服务数量
	private String is_shangmen; // 是否上门
	private String createtime; // 创建时间
	private String picurl; // 图片地址
	private String fuwu_stime; // 开始服务时间
	private String fuwu_etime; // 结束服务时间

	/**
	 * This field can only be read, because no setter exists for it in this class. Serializing an
	 * instance with a non-null value also requires ShippingAddressEntity to be serializable.
	 */
	private ShippingAddressEntity useraddress;

	/**
	 * The annotation exposes this getter to JavaScript, while the matching setter below can be
	 * called only from Java.
	 */
	@JavascriptInterface
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@JavascriptInterface
	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	@JavascriptInterface
	public String getPingnum() {
		return pingnum;
	}

	public void setPingnum(String pingnum) {
		this.pingnum = pingnum;
	}

	@JavascriptInterface
	public String getFuwutype() {
		return fuwutype;
	}

	public void setFuwutype(String fuwutype) {
		this.fuwutype = fuwutype;
	}

	@JavascriptInterface
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	@JavascriptInterface
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@JavascriptInterface
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	@JavascriptInterface
	public String getXiangqing() {
		return xiangqing;
	}

	public void setXiangqing(String xiangqing) {
		this.xiangqing = xiangqing;
	}

	@JavascriptInterface
	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	@JavascriptInterface
	public String getPingfen() {
		return pingfen;
	}

	public void setPingfen(String pingfen) {
		this.pingfen = pingfen;
	}

	@JavascriptInterface
	public String getFuwunum() {
		return fuwunum;
	}

	public void setFuwunum(String fuwunum) {
		this.fuwunum = fuwunum;
	}

	@JavascriptInterface
	public String getIs_shangmen() {
		return is_shangmen;
	}

	public void setIs_shangmen(String is_shangmen) {
		this.is_shangmen = is_shangmen;
	}

	@JavascriptInterface
	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	@JavascriptInterface
	public String getPicurl() {
		// Builds the full address on each call by plain concatenation. For example, a stored
		// "a/b.jpg" comes back as SERVER_IMAGE_URL followed directly by "a/b.jpg", with no
		// separator added.
		return UrlData.SERVER_IMAGE_URL+picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	@JavascriptInterface
	public String getFuwu_stime() {
		return fuwu_stime;
	}

	public void setFuwu_stime(String fuwu_stime) {
		this.fuwu_stime = fuwu_stime;
	}

	@JavascriptInterface
	public String getFuwu_etime() {
		return fuwu_etime;
	}

	public void setFuwu_etime(String fuwu_etime) {
		this.fuwu_etime = fuwu_etime;
	}

	@JavascriptInterface
	public ShippingAddressEntity getUseraddress() {
		return useraddress;
	}

}
