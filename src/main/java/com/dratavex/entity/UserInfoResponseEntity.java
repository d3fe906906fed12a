/*
 * Profile response parsed from JSON by getInstance through JsonUtils.fromJson: vo holds a
 * UserInfoEntity, data a UserOtherInfoEntity and volist a list of UserInfoPicEntity, alongside
 * level, snsid and voucher_num strings.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class UserInfoResponseEntity extends MessageResponseEntity {
	private UserInfoEntity vo;
	private UserOtherInfoEntity data;
	private String level;
	private String snsid;
	private String voucher_num;
	private ArrayList<UserInfoPicEntity> volist;

	public static UserInfoResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, UserInfoResponseEntity.class);
	}

	public UserInfoEntity getVo() {
		return vo;
	}

	public UserOtherInfoEntity getData() {
		return data;
	}

	public String getLevel() {
		return level;
	}

	public String getSnsid() {
		return snsid;
	}

	public String getVoucher_num() {
		return voucher_num;
	}

	public ArrayList<UserInfoPicEntity> getVolist() {
		return volist;
	}
}
