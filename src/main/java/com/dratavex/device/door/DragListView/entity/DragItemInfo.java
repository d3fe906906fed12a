/*
 * Carries the dragged item as an untyped object, so callers must cast it.
 */
package com.dratavex.device.door.DragListView.entity;

/**
 * 拖动项的信息: the item being dragged in the list.
 */
public class DragItemInfo {
	public Object obj;
}
