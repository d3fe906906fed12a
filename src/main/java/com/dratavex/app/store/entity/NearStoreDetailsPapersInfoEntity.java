/*
 * Holds a picture's name and two image strings, read through getters only; nothing in this class
 * assigns the fields.
 */
package com.dratavex.app.store.entity;

public class NearStoreDetailsPapersInfoEntity {
	private String pic_name;
	private String s_pic;
	private String m_pic;
	
	public String getPic_name() {
		return pic_name;
	}
	public String getS_pic() {
		return s_pic;
	}
	
	public String getM_pic() {
		return m_pic;
	}
	
}
