package com.dratavex.device.door.DragListView.entity;

import com.dratavex.entity.MessageResponseEntity;

/**
 * 门禁排序结果: the server's answer to a new door order.
 */
public class DoorResponseEntity extends MessageResponseEntity {
}
