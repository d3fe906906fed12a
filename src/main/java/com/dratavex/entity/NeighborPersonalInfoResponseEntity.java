/*
 * Bundles the profile reply with MessageResponseEntity's fields: the profile vo, a picture list
 * and the latest trend. The class is built only from JSON through getInstance, and any of the
 * three parts may be null when absent.
 */
package com.dratavex.entity;

import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * Function: 邻居个人资料
 */
public class NeighborPersonalInfoResponseEntity extends MessageResponseEntity{
	private NeighborPersonalInfoEntity vo;
	private ArrayList<NeighborPersonalInfoPictureEntity> pic;
	private NeighborPersonalDynamicEntity trend;
	
	/**
	 * Delegates parsing to JsonUtils.fromJson for this class.
	 */
	public static NeighborPersonalInfoResponseEntity getInstance(String data) {
		return JsonUtils.fromJson(data, NeighborPersonalInfoResponseEntity.class);
	}
	
	public NeighborPersonalInfoEntity getVo() {
		return vo;
	}
	public ArrayList<NeighborPersonalInfoPictureEntity> getPic() {
		return pic;
	}
	
	public NeighborPersonalDynamicEntity getTrend() {
		return trend;
	}
}
