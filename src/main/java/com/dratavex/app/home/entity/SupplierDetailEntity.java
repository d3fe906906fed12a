/*
 * Mutable holder for an item's picture, title and extra text. The constructor sets all three at
 * once, setters can change them later, and getters return the values unchanged, including null.
 */
package com.dratavex.app.home.entity;

public class SupplierDetailEntity {
	private String mypic;		//商品图片
	private String title;     	//标题
	private String prince;		//附加信息
	public SupplierDetailEntity(String mypic, String title, String prince) {
		super();
		this.mypic = mypic;
		this.title = title;
		this.prince = prince;
	}
	public String getMypic() {
		return mypic;
	}
	public void setMypic(String mypic) {
		this.mypic = mypic;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPrince() {
		return prince;
	}
	public void setPrince(String prince) {
		this.prince = prince;
	}
	
	

}
