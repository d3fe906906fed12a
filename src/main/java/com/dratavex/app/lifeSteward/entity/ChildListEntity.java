/*
 * Read-only service line of three strings. num and all_price stay text, so a caller that adds up
 * lines must parse them first.
 */
package com.dratavex.app.lifeSteward.entity;

import java.io.Serializable;

/** 生活管家订单里的一项服务：服务名、数量、小计 */
public class ChildListEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String serve_name;
	private String num;
	private String all_price;

	public String getServe_name() {
		return serve_name;
	}

	public String getNum() {
		return num;
	}

	public String getAll_price() {
		return all_price;
	}

}
