/*
 * Serializable type with no data fields; an instance holds no values.
 */
package com.dratavex.app.home.entity;

/**
 * Body part of a JinFu data reply.
 */
public class JinFuBodyEntity implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

}
