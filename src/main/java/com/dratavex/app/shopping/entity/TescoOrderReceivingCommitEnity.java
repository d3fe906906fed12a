/*
 * An immutable request body with no getters. Both ids are fixed by the constructor and never
 * change afterwards.
 */
package com.dratavex.app.shopping.entity;

/**
 * 确认收货: the request body (order cid and member id), sent as JSON.
 */
public class TescoOrderReceivingCommitEnity {
	private String cid;
	private String mid;

	public TescoOrderReceivingCommitEnity(String cid, String mid) {
		this.cid = cid;
		this.mid = mid;
	}
}
