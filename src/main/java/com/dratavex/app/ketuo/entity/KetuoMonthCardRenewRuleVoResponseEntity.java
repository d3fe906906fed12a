/*
 * Response wrapper carrying one KetuoMonthCardRenewRuleVoEntity, built from a JSON string by
 * getIntance.
 */
package com.dratavex.app.ketuo.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

public class KetuoMonthCardRenewRuleVoResponseEntity extends MessageResponseEntity {
	
	/**
	 * Package-private and without a default, so getVo returns null unless parsing filled it.
	 */
	KetuoMonthCardRenewRuleVoEntity vo;
	
	public static KetuoMonthCardRenewRuleVoResponseEntity getIntance(String jsonData){
		return (KetuoMonthCardRenewRuleVoResponseEntity) JsonUtils.fromJson(jsonData, KetuoMonthCardRenewRuleVoResponseEntity.class);
	}

	public KetuoMonthCardRenewRuleVoEntity getVo() {
		return vo;
	}

}
