/*
 * Response message that carries an order's leave time; the getter returns "0" instead of null when
 * none was set.
 */
package com.dratavex.app.selfget.entity;

import com.dratavex.entity.MessageResponseEntity;

public class OrderLeaveTimeResponseEntity extends MessageResponseEntity{
	
    private String leave_time;

	public String getLeave_time() {
		return leave_time == null?"0":leave_time;
	}

	public void setLeave_time(String leave_time) {
		this.leave_time = leave_time;
	}
    
    
}
