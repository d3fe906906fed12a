/*
 * Holds an express-collection reply: status and msg strings plus a list of ExpressCollectionEntity
 * items, built from JSON by getInstanceFromJson. It does not extend MessageResponseEntity, so it
 * declares its own status and message fields. toString prints all three for logging, with the list
 * shown through its own toString.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.ExpressCollectionEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

public class ExpressCollectionListEntity
{

	private String status;
	private String msg;
	private ArrayList<ExpressCollectionEntity> data;

	public ExpressCollectionListEntity()
	{

	}

	public static ExpressCollectionListEntity getInstanceFromJson(String json)
	{
		return  JsonUtils.fromJson(json,ExpressCollectionListEntity.class);
	}

	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}

	public String getMsg()
	{
		return msg;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public ArrayList<ExpressCollectionEntity> getData()
	{
		return data;
	}

	public void setData(ArrayList<ExpressCollectionEntity> data)
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return "ExpressCollectionListEntity{" +
				"status='" + status + '\'' +
				", msg='" + msg + '\'' +
				", data=" + data +
				'}';
	}
}
