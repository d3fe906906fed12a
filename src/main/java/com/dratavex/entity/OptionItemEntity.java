/*
 * Wraps a single int image, which reads 0 until assigned.
 */
package com.dratavex.entity;

public class OptionItemEntity {
	private int image;

	public int getImage() {
		return image;
	}
}
