package com.dratavex.app.home.entity;

/**
 * 本页所属管家类型
 */
public enum StewardType {
	/**
	 * 社区广播
	 */
	COMMUNITY,
	/**
	 * 生活管家
	 */
	LIFE,
	/**
	 * 智能设备
	 */
	INTELLIGENT,
	/**
	 * 健康管家
	 */
	HEALTHY;
}
