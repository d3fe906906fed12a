/*
 * Holds the string fields of one activity's detail, each behind a plain accessor, with no logic.
 * Dates, counts and flags are all kept as unparsed strings and are null until set.
 */
package com.dratavex.entity;

public class ActivityDetailEntity {
	private String hdContent;
	private String typeTitle;
	/**
	 * startDate, endDate, dateInfo and finishDate are stored as given. Nothing checks their format
	 * or their order.
	 */
	private String startDate;
	private String endDate;
	private String dateInfo;
	private String address;
	/**
	 * canYus and canYu are separate fields; setting one leaves the other unchanged.
	 */
	private String canYus;
	private String from;
	private String title;
	private String imageUrl01;
	private String tid;
	private String yiZan;
	private String yiBaoming;
	private String yiRemind;
	/**
	 * isBaoming and isGuanzhu are flags held as strings. The class gives their values no meaning
	 * and does no conversion.
	 */
	private String isBaoming;
	private String isGuanzhu;
	private String pid;
	private String id;
	private String cid;
	private String interest;
	private String canYu;
	private String imageUrl02;
	private String finishDate;

	public String getHdContent() {
		return hdContent;
	}

	public void setHdContent(String hdContent) {
		this.hdContent = hdContent;
	}

	public String getTypeTitle() {
		return typeTitle;
	}

	public void setTypeTitle(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getDateInfo() {
		return dateInfo;
	}

	public void setDateInfo(String dateInfo) {
		this.dateInfo = dateInfo;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCanYus() {
		return canYus;
	}

	public void setCanYus(String canYus) {
		this.canYus = canYus;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl01() {
		return imageUrl01;
	}

	public void setImageUrl01(String imageUrl01) {
		this.imageUrl01 = imageUrl01;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getYiZan() {
		return yiZan;
	}

	public void setYiZan(String yiZan) {
		this.yiZan = yiZan;
	}

	public String getYiBaoming() {
		return yiBaoming;
	}

	public void setYiBaoming(String yiBaoming) {
		this.yiBaoming = yiBaoming;
	}

	public String getYiRemind() {
		return yiRemind;
	}

	public void setYiRemind(String yiRemind) {
		this.yiRemind = yiRemind;
	}

	public String getIsBaoming() {
		return isBaoming;
	}

	public void setIsBaoming(String isBaoming) {
		this.isBaoming = isBaoming;
	}

	public String getIsGuanzhu() {
		return isGuanzhu;
	}

	public void setIsGuanzhu(String isGuanzhu) {
		this.isGuanzhu = isGuanzhu;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * From here on, cid, interest, canYu, imageUrl02 and finishDate have setters but no getters,
	 * so values written here cannot be read back through this class.
	 */
	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public void setCanYu(String canYu) {
		this.canYu = canYu;
	}

	public void setImageUrl02(String imageUrl02) {
		this.imageUrl02 = imageUrl02;
	}

	public void setFinishDate(String finishDate) {
		this.finishDate = finishDate;
	}
}
