/*
 * Holds the message-center block: a title and a list of MessageCenterEntity items, both returned
 * as parsed. getInstance parses this block on its own, and HomeMessageCenterResponseEntity also
 * embeds it as its message field.
 */
package com.dratavex.app.home.entity;

import com.dratavex.app.mine.entity.MessageCenterEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class HomeMessageCenterEntity
{
    private  String title;//消息中心标题
    private ArrayList<MessageCenterEntity> data;//消息中心列表
    
	public static HomeMessageCenterEntity getInstance(String json)
	{
		return JsonUtils.fromJson(json, HomeMessageCenterEntity.class);
	}

	public ArrayList<MessageCenterEntity> getData()
	{
		return data;
	}

	public String getTitle()
	{
		return title;
	}
	
	
}
