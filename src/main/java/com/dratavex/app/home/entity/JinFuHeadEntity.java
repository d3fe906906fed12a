/*
 * Declares no fields beyond its serialVersionUID, so it stores nothing.
 */
package com.dratavex.app.home.entity;

/**
 * Head part of a JinFu data reply.
 */
public class JinFuHeadEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

}
