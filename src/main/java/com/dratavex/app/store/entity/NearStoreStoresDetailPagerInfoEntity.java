/*
 * Mutable holder of a picture's name and two picture strings, s_pic and m_pic; ShopDetailEntity
 * keeps a list of these in papers_info.
 */
package com.dratavex.app.store.entity;

public class NearStoreStoresDetailPagerInfoEntity {

	// 图片描述及图片
	private String pic_name,s_pic,m_pic;

	public String getPic_name() {
		return pic_name;
	}

	public void setPic_name(String pic_name) {
		this.pic_name = pic_name;
	}

	public String getS_pic() {
		return s_pic;
	}

	public void setS_pic(String s_pic) {
		this.s_pic = s_pic;
	}

	public String getM_pic() {
		return m_pic;
	}

	public void setM_pic(String m_pic) {
		this.m_pic = m_pic;
	}

	
}
