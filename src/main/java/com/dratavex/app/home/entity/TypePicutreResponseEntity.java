/*
 * Parses a home-picture response string with JsonUtils into seven short-named string fields,
 * alongside what MessageResponseEntity carries. Each field has a plain getter and setter.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

/**
 * @ClassName: TypePicutreResponseEntity
 * @Description: TODO(首页图片请求到的数据)
 */
public class TypePicutreResponseEntity extends MessageResponseEntity {
	private String zdg;
	private String gx;
	private String jdqx;
	private String jdwx;
	private String bm;
	private String yes;
	private String ys;
	
	/**
	 * Static factory that builds the whole object by parsing data. Any field the parse does not
	 * set stays null, and its getter passes that null through unchanged, since no getter here
	 * substitutes a default.
	 */
	public static TypePicutreResponseEntity getIntance(String data){
		return JsonUtils.fromJson(data, TypePicutreResponseEntity.class);
	}

	public String getZdg() {
		return zdg;
	}

	public void setZdg(String zdg) {
		this.zdg = zdg;
	}

	public String getGx() {
		return gx;
	}

	public void setGx(String gx) {
		this.gx = gx;
	}

	public String getJdqx() {
		return jdqx;
	}

	public void setJdqx(String jdqx) {
		this.jdqx = jdqx;
	}

	public String getJdwx() {
		return jdwx;
	}

	public void setJdwx(String jdwx) {
		this.jdwx = jdwx;
	}

	public String getBm() {
		return bm;
	}

	public void setBm(String bm) {
		this.bm = bm;
	}

	public String getYes() {
		return yes;
	}

	public void setYes(String yes) {
		this.yes = yes;
	}

	public String getYs() {
		return ys;
	}

	public void setYs(String ys) {
		this.ys = ys;
	}
}
