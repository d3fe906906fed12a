/*
 * Holds the four string fields of a month-card renewal rule, with getters that never return null.
 */
package com.dratavex.app.ketuo.entity;

public class KetuoMonthCardRenewRuleVoEntity {

	private String ruleId;
	private String ruleType;
	private String ruleAmount;
	private String ruleFee;
	
	/**
	 * Each getter in this class returns the empty string in place of null, so callers can show or
	 * compare values without null checks; setters store what they are given, null included.
	 */
	public String getRuleId() {
		return ruleId == null ? "" : ruleId;
		
	}
	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}
	public String getRuleType() {
		return ruleType == null ? "" : ruleType;
	}
	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}
	public String getRuleAmount() {
		return ruleAmount == null ? "" : ruleAmount;
	}
	public void setRuleAmount(String ruleAmount) {
		this.ruleAmount = ruleAmount;
	}
	public String getRuleFee() {
		return ruleFee == null ? "" : ruleFee;
	}
	public void setRuleFee(String ruleFee) {
		this.ruleFee = ruleFee;
	}
	
	
}
