/*
 * Adds code, three prize strings, an isad marker and an EntranceGuardAdvertEntiy ad to
 * MessageResponseEntity; getInstance fills it via JsonUtils.fromJson.
 */
package com.dratavex.entity;

import com.dratavex.device.door.entiy.EntranceGuardAdvertEntiy;
import com.dratavex.utils.JsonUtils;

public class DoorRecordResponseEntity extends MessageResponseEntity {

	private String code;

	private String prize_name;// 奖项名称

	private String prize_type;

	private String prize_val;

	private String isad;

	private EntranceGuardAdvertEntiy ad;

	public static DoorRecordResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, DoorRecordResponseEntity.class);
	}

	public String getCode() {
		return code;
	}

	/**
	 * The prize getters use camelCase names over snake_case fields.
	 */
	public String getPrizeName() {
		return prize_name;
	}

	public String getPrizeType() {
		return prize_type;
	}

	public String getPrizeVal() {
		return prize_val;
	}

	/**
	 * Returns an empty string instead of null, so callers can call equals on it directly.
	 */
	public String getIsad() {
		return isad == null ? "" : isad;
	}

	public EntranceGuardAdvertEntiy getAd() {
		return ad;
	}

}
