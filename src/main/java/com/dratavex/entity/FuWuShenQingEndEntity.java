/*
 * Innermost item of the service-save result: two strings, InfoKey and _Detail, each with a plain
 * getter and setter.
 */
package com.dratavex.entity;

public class FuWuShenQingEndEntity {
	private String InfoKey;
	private String _Detail;
	
	public String get_Detail() {
		return _Detail;
	}
	public void set_Detail(String _detail) {
		_Detail = _detail;
	}
	public String getInfoKey() {
		return InfoKey;
	}
	public void setInfoKey(String infoKey) {
		InfoKey = infoKey;
	}
	

}
