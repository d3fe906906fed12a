/*
 * Extends the base reply with a LogEstateEntity and a LogMemberEntity, both read-only.
 */
package com.dratavex.entity;

public class QQWeiXinLogEntity extends MessageResponseEntity {
	private LogEstateEntity estate;
	private LogMemberEntity member;

	public LogEstateEntity getEstate() {
		return estate;
	}

	public LogMemberEntity getMember() {
		return member;
	}
}
