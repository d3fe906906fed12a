/*
 * Carries two strings from the scene reply through getters, with no setters and no parsing of its
 * own.
 */
package com.dratavex.app.ohh.entity;

/**
 * Reply to adding or changing a scene: status "200" on success, msg the server's text.
 */
public class sceneSeccessEntity {
	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
