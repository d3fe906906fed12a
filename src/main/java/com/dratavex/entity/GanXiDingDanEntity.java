/*
 * Holds one order record as a flat set of String properties, each read and written through a plain
 * getter and setter with no validation or conversion, plus a list of detail entries. The numbered
 * FieldNNNN properties carry no meaning in this class beyond the six named accessors at the end.
 * Those accessors return the very same fields, so they always stay in step with the numbered
 * setters. Every value, including amounts, flags and times, is kept as text, and any parsing is
 * left to callers. toString prints every property for logging.
 */
package com.dratavex.entity;

import java.util.ArrayList;

/**
 * Has only the implicit no-argument constructor, so every field, including the detail list, starts
 * as null until a setter fills it.
 */
public class GanXiDingDanEntity {

	private String id;
	/**
	 * Capitalized field names are kept as they stand. The setters can assign them without this.
	 * because each lowercase parameter name differs in case and so does not shadow the field.
	 */
	private String InfoID;
	/**
	 * Create and change data each come as a code, name and date triple, all text. Nothing in this
	 * class fills them automatically or keeps the three consistent with each other.
	 */
	private String CreateCode;
	private String CreateName;
	private String CreateDate;
	private String ChangeCode;
	private String ChangeName;
	private String ChangeDate;
	/**
	 * Fields 8976 through 9001 form a run of 26, all nullable text. Callers reach them only by
	 * number, apart from the aliases at the bottom of the class.
	 */
	private String Field8976;
	private String Field8977;
	private String Field8978;
	private String Field8979;
	private String Field8980;
	private String Field8981;
	private String Field8982;
	private String Field8983;
	private String Field8984;
	private String Field8985;
	private String Field8986;
	private String Field8987;
	private String Field8988;
	private String Field8989;
	private String Field8990;
	private String Field8991;
	private String Field8992;
	private String Field8993;
	private String Field8994;
	private String Field8995;
	private String Field8996;
	private String Field8997;
	private String Field8998;
	private String Field8999;
	private String Field9000;
	private String Field9001;
	/**
	 * The numbering jumps from 9001 to 9029, and only these four follow. A value under any other
	 * number has no property here to land in.
	 */
	private String Field9029;
	private String Field9030;
	private String Field9031;
	private String Field9032;
	
	/**
	 * These lowercase properties have no numbered counterpart. Values such as is_pay, isdel and
	 * status are Strings, so any check against them is a string comparison, not a boolean or
	 * numeric test.
	 */
	private String mid;
	private String balance;
	private String eid;
	private String nceid;
	private String paytype;
	private String is_pay;
	private String status;
	private String isdel;
	private String issendto_aijiejia;
	/**
	 * The list is stored and returned by reference. A list passed to setDetail and the one
	 * returned by getDetail are the same object, so edits through either side are shared.
	 */
	private ArrayList<QingXiDingDanTypeEntity> detail;
	
	
	/**
	 * Returns the stored text unchanged. A caller needing a number must parse it and handle null,
	 * which means the value was never set.
	 */
	public String getBalance() {
		return balance;
	}
	/**
	 * No check is made on the argument, so null, empty or non-numeric text is stored as given.
	 */
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public ArrayList<QingXiDingDanTypeEntity> getDetail() {
		return detail;
	}
	public void setDetail(ArrayList<QingXiDingDanTypeEntity> detail) {
		this.detail = detail;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getInfoID() {
		return InfoID;
	}
	public void setInfoID(String infoID) {
		InfoID = infoID;
	}
	public String getCreateCode() {
		return CreateCode;
	}
	public void setCreateCode(String createCode) {
		CreateCode = createCode;
	}
	public String getCreateName() {
		return CreateName;
	}
	public void setCreateName(String createName) {
		CreateName = createName;
	}
	public String getCreateDate() {
		return CreateDate;
	}
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	public String getChangeCode() {
		return ChangeCode;
	}
	public void setChangeCode(String changeCode) {
		ChangeCode = changeCode;
	}
	public String getChangeName() {
		return ChangeName;
	}
	public void setChangeName(String changeName) {
		ChangeName = changeName;
	}
	public String getChangeDate() {
		return ChangeDate;
	}
	public void setChangeDate(String changeDate) {
		ChangeDate = changeDate;
	}
	public String getField8976() {
		return Field8976;
	}
	public void setField8976(String field8976) {
		Field8976 = field8976;
	}
	public String getField8977() {
		return Field8977;
	}
	public void setField8977(String field8977) {
		Field8977 = field8977;
	}
	public String getField8978() {
		return Field8978;
	}
	public void setField8978(String field8978) {
		Field8978 = field8978;
	}
	public String getField8979() {
		return Field8979;
	}
	public void setField8979(String field8979) {
		Field8979 = field8979;
	}
	public String getField8980() {
		return Field8980;
	}
	public void setField8980(String field8980) {
		Field8980 = field8980;
	}
	public String getField8981() {
		return Field8981;
	}
	public void setField8981(String field8981) {
		Field8981 = field8981;
	}
	public String getField8982() {
		return Field8982;
	}
	public void setField8982(String field8982) {
		Field8982 = field8982;
	}
	public String getField8983() {
		return Field8983;
	}
	public void setField8983(String field8983) {
		Field8983 = field8983;
	}
	public String getField8984() {
		return Field8984;
	}
	public void setField8984(String field8984) {
		Field8984 = field8984;
	}
	public String getField8985() {
		return Field8985;
	}
	public void setField8985(String field8985) {
		Field8985 = field8985;
	}
	public String getField8986() {
		return Field8986;
	}
	public void setField8986(String field8986) {
		Field8986 = field8986;
	}
	public String getField8987() {
		return Field8987;
	}
	public void setField8987(String field8987) {
		Field8987 = field8987;
	}
	public String getField8988() {
		return Field8988;
	}
	public void setField8988(String field8988) {
		Field8988 = field8988;
	}
	public String getField8989() {
		return Field8989;
	}
	public void setField8989(String field8989) {
		Field8989 = field8989;
	}
	public String getField8990() {
		return Field8990;
	}
	public void setField8990(String field8990) {
		Field8990 = field8990;
	}
	public String getField8991() {
		return Field8991;
	}
	public void setField8991(String field8991) {
		Field8991 = field8991;
	}
	public String getField8992() {
		return Field8992;
	}
	public void setField8992(String field8992) {
		Field8992 = field8992;
	}
	public String getField8993() {
		return Field8993;
	}
	public void setField8993(String field8993) {
		Field8993 = field8993;
	}
	public String getField8994() {
		return Field8994;
	}
	public void setField8994(String field8994) {
		Field8994 = field8994;
	}
	public String getField8995() {
		return Field8995;
	}
	public void setField8995(String field8995) {
		Field8995 = field8995;
	}
	public String getField8996() {
		return Field8996;
	}
	public void setField8996(String field8996) {
		Field8996 = field8996;
	}
	public String getField8997() {
		return Field8997;
	}
	public void setField8997(String field8997) {
		Field8997 = field8997;
	}
	public String getField8998() {
		return Field8998;
	}
	public void setField8998(String field8998) {
		Field8998 = field8998;
	}
	public String getField8999() {
		return Field8999;
	}
	public void setField8999(String field8999) {
		Field8999 = field8999;
	}
	public String getField9000() {
		return Field9000;
	}
	public void setField9000(String field9000) {
		Field9000 = field9000;
	}
	public String getField9001() {
		return Field9001;
	}
	public void setField9001(String field9001) {
		Field9001 = field9001;
	}
	public String getField9029() {
		return Field9029;
	}
	public void setField9029(String field9029) {
		Field9029 = field9029;
	}
	public String getField9030() {
		return Field9030;
	}
	public void setField9030(String field9030) {
		Field9030 = field9030;
	}
	public String getField9031() {
		return Field9031;
	}
	public void setField9031(String field9031) {
		Field9031 = field9031;
	}
	public String getField9032() {
		return Field9032;
	}
	public void setField9032(String field9032) {
		Field9032 = field9032;
	}
	public String getMid() {
		return mid;
	}
	public void setMid(String mid) {
		this.mid = mid;
	}
	public String getEid() {
		return eid;
	}
	public void setEid(String eid) {
		this.eid = eid;
	}
	public String getNceid() {
		return nceid;
	}
	public void setNceid(String nceid) {
		this.nceid = nceid;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getIs_pay() {
		return is_pay;
	}
	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIsdel() {
		return isdel;
	}
	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}
	public String getIssendto_aijiejia() {
		return issendto_aijiejia;
	}
	public void setIssendto_aijiejia(String issendto_aijiejia) {
		this.issendto_aijiejia = issendto_aijiejia;
	}
	@Override
	public String toString() {
		// String concatenation turns each unset field into the text null. detail is printed
		// through ArrayList.toString, which calls each entry's toString, and a null list prints as
		// null.
		return "GanXiDingDanEntity [id=" + id + ", InfoID=" + InfoID
				+ ", CreateCode=" + CreateCode + ", CreateName=" + CreateName
				+ ", CreateDate=" + CreateDate + ", ChangeCode=" + ChangeCode
				+ ", ChangeName=" + ChangeName + ", ChangeDate=" + ChangeDate
				+ ", Field8976=" + Field8976 + ", Field8977=" + Field8977
				+ ", Field8978=" + Field8978 + ", Field8979=" + Field8979
				+ ", Field8980=" + Field8980 + ", Field8981=" + Field8981
				+ ", Field8982=" + Field8982 + ", Field8983=" + Field8983
				+ ", Field8984=" + Field8984 + ", Field8985=" + Field8985
				+ ", Field8986=" + Field8986 + ", Field8987=" + Field8987
				+ ", Field8988=" + Field8988 + ", Field8989=" + Field8989
				+ ", Field8990=" + Field8990 + ", Field8991=" + Field8991
				+ ", Field8992=" + Field8992 + ", Field8993=" + Field8993
				+ ", Field8994=" + Field8994 + ", Field8995=" + Field8995
				+ ", Field8996=" + Field8996 + ", Field8997=" + Field8997
				+ ", Field8998=" + Field8998 + ", Field8999=" + Field8999
				+ ", Field9000=" + Field9000 + ", Field9001=" + Field9001
				+ ", Field9029=" + Field9029 + ", Field9030=" + Field9030
				+ ", Field9031=" + Field9031 + ", Field9032=" + Field9032
				+ ", mid=" + mid + ", eid=" + eid + ", nceid=" + nceid
				+ ", paytype=" + paytype + ", is_pay=" + is_pay + ", status="
				+ status + ", isdel=" + isdel + ", issendto_aijiejia="
				+ issendto_aijiejia + ", detail=" + detail + "]";
	}
	

	/**
	 * 订单编号（Field8976）
	 */
	public String getOrderNo() {
		// Reads the same field as getField8976, so a call to setField8976 changes what this
		// returns.
		return Field8976;
	}

	/**
	 * 下单时间，毫秒数（Field8992）
	 */
	public String getCreateTime() {
		// The value stays a String, so a caller wanting a number must parse it and cope with null
		// or non-numeric text.
		return Field8992;
	}

	/**
	 * 服务日期（Field8977）
	 */
	public String getServiceDate() {
		return Field8977;
	}

	/**
	 * 服务时间的小时（Field8978）
	 */
	public String getServiceHour() {
		// Hour and minute live in separate fields. Building a time of day means joining this with
		// getServiceMinute, for example stored 9 and 5 need zero-padding to read 09:05.
		return Field8978;
	}

	/**
	 * 服务时间的分钟（Field8979）
	 */
	public String getServiceMinute() {
		return Field8979;
	}

	/**
	 * 订单总金额（Field9032）
	 */
	public String getTotalAmount() {
		// Like balance, this is raw text that the caller must parse before doing any arithmetic.
		return Field9032;
	}
}
