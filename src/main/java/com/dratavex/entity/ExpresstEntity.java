/*
 * Simple string holder for one record. Only expir and content can be set, and only they appear in
 * toString; name and balcony have getters only, so no shown method fills them.
 */
package com.dratavex.entity;

public class ExpresstEntity {

	private String name;
	private String expir;// 物品预计
	private String content;// 态度
    private String balcony;//阳台投放
	public String getBalcony() {
		return balcony;
	}
	public String getName() {
		return name;
	}
	public String getExpir() {
		return expir;
	}
	public void setExpir(String expir) {
		this.expir = expir;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	@Override
	public String toString() {
		return "ExpresstEntity{" +
				"expir='" + expir + '\'' +
				", content='" + content + '\'' +
				'}';
	}

}
