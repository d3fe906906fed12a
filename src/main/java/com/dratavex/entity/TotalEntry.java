/*
 * Serializable type with no fields beyond its serialVersionUID.
 */
package com.dratavex.entity;

import java.io.Serializable;

public class TotalEntry implements Serializable {
	private static final long serialVersionUID = 1L;
}
