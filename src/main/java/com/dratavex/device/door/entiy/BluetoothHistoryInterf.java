/*
 * Contract for a door history store: addOneHistory records one door, and getTargetDoor returns the
 * preferred doors as a list.
 */
package com.dratavex.device.door.entiy;

import java.util.ArrayList;

public interface BluetoothHistoryInterf {
	/**
	 * 添加一条历史记录
	 */
    public void addOneHistory(SmartDoorEntity entity);
    /**
     * 获取最合适的目标门
     */
    public ArrayList<SmartDoorEntity> getTargetDoor();
}
