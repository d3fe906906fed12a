/*
 * Holds one activity record as strings, with an error-message slot for failed results. The two
 * image URL setters are the only members that change their input: they put
 * UrlData.SERVER_IMAGE_URL in front of the value. The seven-argument constructor stores its image
 * URL as given.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class MyActivityEntity implements Serializable {
	
	private String top;
	private String id;
	private String typeTitle;
	private String title;
	private String date;
	private String dayEnd;
	private String address;
	private String imageUrl01;
	private String imageUrl02;
	private String peopleInterest;
	private String peopleApply;
	private String mid;
	
	public String getImageUrl02() {
		return imageUrl02;
	}
	/**
	 * Stores SERVER_IMAGE_URL followed by the argument, so "b.jpg" becomes that prefix plus
	 * "b.jpg". A null argument is converted to the text "null" by string concatenation. Passing a
	 * value read back from the getter would add the prefix a second time.
	 */
	public void setImageUrl02(String imageUrl022) {
		imageUrl02 = UrlData.SERVER_IMAGE_URL+imageUrl022;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	private String cid;
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	/**
	 * Public and set only by the one-argument constructor; there is no accessor for it.
	 */
	public String errorMsg;

	public String getTop() {
		return top;
	}
	public void setTop(String top) {
		this.top = top;
	}
	public String getTypeTitle() {
		return typeTitle;
	}
	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getImageUrl01() {
		return imageUrl01;
	}
	/**
	 * Adds the same server prefix as setImageUrl02, so it should be given the relative path, not a
	 * full URL.
	 */
	public void setImageUrl01(String imageUrl01) {
		this.imageUrl01 = UrlData.SERVER_IMAGE_URL+imageUrl01;
	}
	public String getDayEnd() {
		return dayEnd;
	}
	public void setDayEnd(String dayEnd) {
		this.dayEnd = dayEnd;
	}
	public String getPeopleInterest() {
		return peopleInterest;
	}
	public void setPeopleInterest(String peopleInterest) {
		this.peopleInterest = peopleInterest;
	}
	public String getPeopleApply() {
		return peopleApply;
	}
	public void setPeopleApply(String peopleApply) {
		this.peopleApply = peopleApply;
	}
	public MyActivityEntity(){

	}
	
	/**
	 * Builds an entity that carries only an error message; every other field stays null.
	 */
	public MyActivityEntity(String errorMsg){
		this.errorMsg = errorMsg;
	}
	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}
	/**
	 * Assigns fields directly, so imageUrl01 keeps the exact value passed in, without the server
	 * prefix. The add parameter goes into address. The fields top, id, typeTitle, imageUrl02, mid
	 * and cid stay null.
	 */
	public MyActivityEntity(String imageUrl01, String title,String date,String add,String dayEnd,String peopleInterest,String peopleApply){
		this.title = title;
		this.date = date;
		this.address = add;
		this.imageUrl01 = imageUrl01;
		this.dayEnd = dayEnd;
		this.peopleInterest = peopleInterest;
		this.peopleApply = peopleApply;
	}

}
