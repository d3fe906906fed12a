/*
 * Gives a read-only view of a member record: twenty-one String fields, each with a getter and no
 * setter. Nothing in this class assigns them, so each reads null unless filled from outside the
 * class.
 */
package com.dratavex.entity;

public class LogMemberEntity {
	private String userid;
	private String snsid;
	private String id;
	private String nickname;
	private String name;
	/**
	 * m_comface and s_comface form a pair here as in LogEstateEntity, and either can be null
	 * independently of the other.
	 */
	private String m_comface;
	private String s_comface;
	private String address;
	private String balcony;
	private String cureid;
	private String sex;
	private String isshield;
	/**
	 * uid, hid and eid are separate String identifiers; no relation between them is enforced here.
	 */
	private String uid;
	private String hid;
	private String eid;
	private String password;
	private String weiid;
	private String pid;
	private String phonetype;
	private String version;
	private String weitype;

	public String getUserid() {
		return userid;
	}

	public String getSnsid() {
		return snsid;
	}

	public String getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getName() {
		return name;
	}

	public String getM_comface() {
		return m_comface;
	}

	public String getS_comface() {
		return s_comface;
	}

	public String getAddress() {
		return address;
	}

	public String getBalcony() {
		return balcony;
	}

	public String getCureid() {
		return cureid;
	}

	public String getSex() {
		return sex;
	}

	public String getIsshield() {
		return isshield;
	}

	public String getUid() {
		return uid;
	}

	public String getHid() {
		return hid;
	}

	public String getEid() {
		return eid;
	}

	public String getPassword() {
		return password;
	}

	public String getWeiid() {
		return weiid;
	}

	public String getPid() {
		return pid;
	}

	public String getPhonetype() {
		return phonetype;
	}

	public String getVersion() {
		return version;
	}

	public String getWeitype() {
		return weitype;
	}
}
