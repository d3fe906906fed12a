/*
 * Holds a personal home page reply on top of MessageResponseEntity: follow flag, read and friend
 * ids, counts, member data and the list of activities. The counts are strings, so callers must
 * parse them before doing arithmetic.
 */
package com.dratavex.entity;

import com.dratavex.app.neighbor.entity.IndexPostEntity;
import com.dratavex.app.neighbor.entity.MemberEntity;
import com.dratavex.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Function: 广场个人首页
 */
public class PersonalIndexResponseEntity extends MessageResponseEntity
		implements Serializable {
	/**
	 * Accessors here come before their field declarations; each field is declared just below its
	 * pair.
	 */
	public String getIsGuanZhu() {
		return isGuanZhu;
	}

	public void setIsGuanZhu(String isGuanZhu) {
		this.isGuanZhu = isGuanZhu;
	}

	private String isGuanZhu;

	public String getReadid() {
		return readid;
	}

	public void setReadid(String readid) {
		this.readid = readid;
	}

	private String readid;

	public String getF_id() {
		return f_id;
	}

	public void setF_id(String f_id) {
		this.f_id = f_id;
	}

	private String f_id;

	/**
	 * 粉丝数量
	 */
	private String fans;

	/**
	 * Unlike NeighborPersonalInfoEntity.getUnread, this getter returns null when unset, not "0".
	 */
	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	/**
	 * 关注数量
	 */
	private String attention;
	/**
	 * 活动总数量
	 */
	private String hdNumber;
	
	/**
	 * 现在还没有读取的消息数
	 */
	private String unread;
	/**
	 * 会员信息
	 */
	private MemberEntity member;
	/**
	 * Has no doc comment, unlike its siblings; it holds the IndexPostEntity items shown with
	 * hdNumber.
	 */
	private ArrayList<IndexPostEntity> hdList;
	/**
	 * 从JSON解析
	 */
	public static PersonalIndexResponseEntity getInstance(String ret) {
		// Parses the JSON reply through JsonUtils.fromJson.
		return JsonUtils.fromJson(ret, PersonalIndexResponseEntity.class);
	}
	public String getFans() {
		return fans;
	}
	public String getAttention() {
		return attention;
	}
	public String getHdNumber() {
		return hdNumber;
	}
	public MemberEntity getMember() {
		return member;
	}
	public void setFans(String fans) {
		this.fans = fans;
	}
	public void setAttention(String attention) {
		this.attention = attention;
	}
	public void setHdNumber(String hdNumber) {
		this.hdNumber = hdNumber;
	}
	public void setMember(MemberEntity member) {
		this.member = member;
	}

	
	public void setHdList(ArrayList<IndexPostEntity> hdList) {
		this.hdList = hdList;
	}
	
	
	/**
	 * Returns the stored list itself, so changes made by a caller are seen by this object.
	 */
	public ArrayList<IndexPostEntity> getHdList() {
		return hdList;
	}
	
	
}
