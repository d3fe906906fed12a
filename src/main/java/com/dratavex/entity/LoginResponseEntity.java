/*
 * Parses a login reply that carries the member, a list of areas, two estates and a default
 * shopping address, all filled from JSON through getInstance.
 */
package com.dratavex.entity;

import com.dratavex.app.shopping.entity.LeGouDefaultAddress;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class LoginResponseEntity extends MessageResponseEntity {
	private LogMemberEntity member;
	private ArrayList<LogAreaEntity> qu;
	private LogEstateEntity estate;
	/**
	 * Same type as estate, but filled from its own ncestate key.
	 */
	private LogEstateEntity ncestate;
	private LeGouDefaultAddress address;

	public static LoginResponseEntity getInstance(String json) {
		LoginResponseEntity entity = JsonUtils.fromJson(json,
				LoginResponseEntity.class);
		return entity;
	}

	/**
	 * Getter names differ from the JSON keys: getUserInfo reads member, getArea reads qu and
	 * getUnTeamEstate reads ncestate.
	 */
	public LogMemberEntity getUserInfo() {
		return member;
	}

	public ArrayList<LogAreaEntity> getArea() {
		return qu;
	}

	public LogEstateEntity getEstate() {
		return estate;
	}

	public LogEstateEntity getUnTeamEstate() {
		return ncestate;
	}

	public LeGouDefaultAddress getAddress() {
		return address;
	}
}
