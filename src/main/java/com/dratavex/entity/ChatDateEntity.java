/*
 * Mutable chat message record in which state and types are ints and updatetime is a long. It also
 * has parse, which turns a JSON object's volist array into a list of these records with Gson.
 * parse returns null instead of throwing on any runtime failure, so callers must check for null.
 */
package com.dratavex.entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ChatDateEntity {
	private String vodurl;
	private int state;
	private String pic;
	/**
	 * Read as a number. A non-numeric value in the JSON makes Gson throw, which parse turns into
	 * null.
	 */
	private long updatetime;
	private int types;
	private String content;
	private String vod;
	private String send_flag;
	private String manage_id;
	private String mid;
	private String id;

	public String getVodurl() {
		return vodurl;
	}

	public void setVodurl(String vodurl) {
		this.vodurl = vodurl;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public long getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	public int getTypes() {
		return types;
	}

	public void setTypes(int types) {
		this.types = types;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVod() {
		return vod;
	}

	public void setVod(String vod) {
		this.vod = vod;
	}

	public String getSend_flag() {
		return send_flag;
	}

	public void setSend_flag(String send_flag) {
		this.send_flag = send_flag;
	}

	public String getManage_id() {
		return manage_id;
	}

	public void setManage_id(String manage_id) {
		this.manage_id = manage_id;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 解析消息列表：status 为 "0" 时取 volist 数组，否则或解析失败返回 null
	 */
	public static ArrayList<ChatDateEntity> parse(String json) {
		try {
			// Malformed text, or a top level that is not an object, throws here and ends in null.
			JsonObject object = new JsonParser().parse(json).getAsJsonObject();
			// Only the volist key is checked. A missing key or a non-array value gives null, while
			// an empty array gives an empty list.
			if (!object.has("volist") || !object.get("volist").isJsonArray()) {
				return null;
			}
			return new Gson().fromJson(object.get("volist"), new TypeToken<ArrayList<ChatDateEntity>>() {
			}.getType());
		} catch (RuntimeException e) {
			// Any parse or mapping failure, including a field of the wrong type, returns null
			// rather than a partial list.
			return null;
		}
	}
}
