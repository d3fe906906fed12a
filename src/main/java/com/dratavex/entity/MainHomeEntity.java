/*
 * Maps the home screen's JSON reply into typed fields through JsonUtils.fromJson in getInstance,
 * with two nested classes for the oldPhone and member blocks. Every class here implements
 * Serializable, so an instance can be written out as one object graph. That works only if each
 * field type, such as WeiDuShuEntity, CitizenFundEntity and the list element types, is
 * Serializable too.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.io.Serializable;
import java.util.List;

public class MainHomeEntity implements Serializable {

	/**
	 * status and is_bill arrive as strings, so checks compare text, such as "1", rather than the
	 * number 1.
	 */
	private String status;
	private String update_version;
	private String govPhone;
	private String jzPhone;
	private OldPhoneEntity oldPhone;
	private String is_bill; // 是否有账单(1有账单，0无账单）
	private CitizenFundEntity question;
	/** 雷微信 */
	private WeiDuShuEntity leiweixin;
	private String cityImg;
	private MemberEntity member;
	/**
	 * Post-type names as plain strings; MainEstate_Data reads a key of the same name, hdType.
	 */
	private List<String> hdType;
	/** 首页菜单选项 */
	private List<MainModuleListEntity> modulelist;
	private List<EstateColumnListEntity> columnlist; // 首页滚动主题

	public CitizenFundEntity getQuestion() {
		return question;
	}

	public void setQuestion(CitizenFundEntity question) {
		this.question = question;
	}

	/**
	 * Returns whatever JsonUtils.fromJson yields for the text. Fields are filled only when their
	 * names, such as update_version, match the JSON keys exactly.
	 */
	public static MainHomeEntity getInstance(String json) {
		MainHomeEntity entity = JsonUtils.fromJson(json,
				MainHomeEntity.class);
		return entity;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpdate_version() {
		return update_version;
	}

	public void setUpdate_version(String update_version) {
		this.update_version = update_version;
	}

	public String getGovPhone() {
		return govPhone;
	}

	public void setGovPhone(String govPhone) {
		this.govPhone = govPhone;
	}

	public String getJzPhone() {
		return jzPhone;
	}

	public void setJzPhone(String jzPhone) {
		this.jzPhone = jzPhone;
	}

	public OldPhoneEntity getOldPhone() {
		return oldPhone;
	}

	public void setOldPhone(OldPhoneEntity oldPhone) {
		this.oldPhone = oldPhone;
	}

	public WeiDuShuEntity getLeiweixin() {
		return leiweixin;
	}

	public void setLeiweixin(WeiDuShuEntity leiweixin) {
		this.leiweixin = leiweixin;
	}

	public String getCityImg() {
		return cityImg;
	}

	public void setCityImg(String cityImg) {
		this.cityImg = cityImg;
	}

	public String getIs_bill() {
		return is_bill;
	}

	public void setIs_bill(String is_bill) {
		this.is_bill = is_bill;
	}

	public MemberEntity getMember() {
		return member;
	}

	public void setMember(MemberEntity member) {
		this.member = member;
	}

	public List<String> getHdType() {
		return hdType;
	}

	public void setHdType(List<String> hdType) {
		this.hdType = hdType;
	}

	public List<MainModuleListEntity> getModulelist() {
		return modulelist;
	}

	public void setModulelist(List<MainModuleListEntity> modulelist) {
		this.modulelist = modulelist;
	}

	public List<EstateColumnListEntity> getColumnlist() {
		return columnlist;
	}

	public void setColumnlist(List<EstateColumnListEntity> columnlist) {
		this.columnlist = columnlist;
	}

	/**
	 * Declared static, so Gson and Java serialization can create it without an enclosing
	 * MainHomeEntity instance.
	 */
	public static class OldPhoneEntity implements Serializable {
		private String activation;
		private String user;

		public String getActivation() {
			return activation;
		}

		public void setActivation(String activation) {
			this.activation = activation;
		}

		public String getUser() {
			return user;
		}

		public void setUser(String user) {
			this.user = user;
		}
	}

	/**
	 * The member block has its own status and msg, kept separate from the top-level status.
	 */
	public static class MemberEntity implements Serializable {
		private String status;
		private String msg;
		private String is_yezhu;

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getIs_yezhu() {
			return is_yezhu;
		}

		public void setIs_yezhu(String is_yezhu) {
			this.is_yezhu = is_yezhu;
		}
	}

}
