/*
 * Carries the registration reply: a member, an estate and an ncestate object on top of
 * MessageResponseEntity. Unlike most reply types here it also has setters, so the parts can be
 * replaced after parsing.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

public class NewRegisterResponseEntity extends MessageResponseEntity{
	private NewRegisterMember member;
	private NewRegisterEstateEntity estate;
	private NewRegisterNcestate ncestate;
	
	/**
	 * Builds the reply from JSON through JsonUtils.fromJson.
	 */
	public static NewRegisterResponseEntity getInstance(String json) {
		return JsonUtils.fromJson(json, NewRegisterResponseEntity.class);
	}
	
	public NewRegisterMember getMember() {
		return member;
	}
	public void setMember(NewRegisterMember member) {
		this.member = member;
	}
	public NewRegisterEstateEntity getEstate() {
		return estate;
	}
	public void setEstate(NewRegisterEstateEntity estate) {
		this.estate = estate;
	}
	public NewRegisterNcestate getNcestate() {
		return ncestate;
	}
	public void setNcestate(NewRegisterNcestate ncestate) {
		this.ncestate = ncestate;
	}

}
