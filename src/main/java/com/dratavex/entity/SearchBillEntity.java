/*
 * Extends the base reply with bill data: title and detail String lists, a nested BillEntity, an
 * EstateInfo and several flag Strings. getInstance builds the whole tree from one JSON text
 * through JsonUtils.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchBillEntity extends MessageResponseEntity {
	private ArrayList<String> title;
	private ArrayList<String> detail;
	private BillEntity bill;
	/**
	 * This total belongs to the reply and is separate from BillEntity's own total field, which has
	 * a setter but no getter.
	 */
	private String total;
	/**
	 * is_fee, is_pay and is_old are text flags with setters, so callers compare them as strings;
	 * nothing here limits their values.
	 */
	private String is_fee;
	private String is_pay;
	private EstateInfo estate_info;
	private String is_old;

	public static SearchBillEntity getInstance(String json) {
		return JsonUtils.fromJson(json, SearchBillEntity.class);
	}

	public ArrayList<String> getTitle() {
		return title;
	}

	public ArrayList<String> getDetail() {
		return detail;
	}

	public BillEntity getBill() {
		return bill;
	}

	public void setBill(BillEntity bill) {
		this.bill = bill;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getIs_fee() {
		return is_fee;
	}

	public void setIs_fee(String is_fee) {
		this.is_fee = is_fee;
	}

	public String getIs_pay() {
		return is_pay;
	}

	public void setIs_pay(String is_pay) {
		this.is_pay = is_pay;
	}

	public EstateInfo getEstate_info() {
		return estate_info;
	}

	public String getIs_old() {
		return is_old;
	}

	public void setIs_old(String is_old) {
		this.is_old = is_old;
	}

	/**
	 * This class is static and nested, so it holds no link to an outer SearchBillEntity. It
	 * implements Serializable because the outer class is Serializable through
	 * MessageResponseEntity, and Java serialization throws NotSerializableException on any
	 * non-null field whose type does not implement it.
	 */
	public static class BillEntity implements Serializable {
		private static final long serialVersionUID = 1L;
		private String billdate;
		private String shuifei;
		private String total;
		private String mianji;
		private String wuye;
		private String benti;
		/**
		 * billList holds the itemized lines. setBillList stores the given list itself, so later
		 * edits by the caller show through getBillList.
		 */
		private ArrayList<BillListEntity> billList;
		private String id;
		private String userid;
		private String eid;
		private String createtime;
		private String address;
		private String mothTotal;
		private String balcony;

		public String getBilldate() {
			return billdate;
		}

		public void setBilldate(String billdate) {
			this.billdate = billdate;
		}

		public String getShuifei() {
			return shuifei;
		}

		public void setShuifei(String shuifei) {
			this.shuifei = shuifei;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public void setMianji(String mianji) {
			this.mianji = mianji;
		}

		public String getWuye() {
			return wuye;
		}

		public void setWuye(String wuye) {
			this.wuye = wuye;
		}

		public String getBenti() {
			return benti;
		}

		public void setBenti(String benti) {
			this.benti = benti;
		}

		public ArrayList<BillListEntity> getBillList() {
			return billList;
		}

		public void setBillList(ArrayList<BillListEntity> billList) {
			this.billList = billList;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setEid(String eid) {
			this.eid = eid;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setMothTotal(String mothTotal) {
			this.mothTotal = mothTotal;
		}

		/**
		 * balcony has a getter but no setter, so it is filled only from outside this class's
		 * methods.
		 */
		public String getBalcony() {
			return balcony;
		}

		/**
		 * Each line is a title and money pair, both text, so summing the lines means parsing money
		 * first.
		 */
		public static class BillListEntity implements Serializable {
			private static final long serialVersionUID = 1L;
			private String title;
			private String money;

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getMoney() {
				return money;
			}

			public void setMoney(String money) {
				this.money = money;
			}
		}
	}

	/**
	 * This class is also Serializable, for the same reason as BillEntity, since estate_info is a
	 * field of the serializable outer object.
	 */
	public static class EstateInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String name;

		public String getName() {
			return name;
		}
	}
}
