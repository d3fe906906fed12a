/*
 * Parses the home-screen reply into the shared message fields plus every home section: five module
 * options, several typed lists, the sign-in, welfare and member blocks, an update version and two
 * flag or URL strings. JsonUtils fills everything in getInstance, and getters read the values
 * back. Only the update version, welfare count and sign count fall back to "0" when missing. The
 * nested types are inner rather than static classes, so each instance belongs to an enclosing
 * response.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeModuleResponseEntity extends MessageResponseEntity
{

	private HomeModuleOptionEntity message;
	private HomeModuleOptionEntity healthy;
	private HomeModuleOptionEntity intelligence;
	private HomeModuleOptionEntity community;
	private HomeModuleOptionEntity life;
	/**
	 * Works like hdType, but each entry is a PostType that carries a type and a title instead of a
	 * bare string.
	 */
	private ArrayList<PostType>    hdTypeV5_1;
	private Welfare welfare;

	private ArrayList<PhoneEntity> callCenter;
	private ArrayList<String> hdType;
	private Sign sign;//签到
	private Member member;
	private String update_version;
	private ArrayList<ListAEntity> list_a;
	private ArrayList<ListBEntity> list_b;
	private ArrayList<ListCEntity> list_c;
	private ArrayList<ListDEntity> list_d;

	public String getLegou_url() {
		return legou_url;
	}

	public void setLegou_url(String legou_url) {
		this.legou_url = legou_url;
	}

	private String legou_url;

	public String getUpdate_version()
	{
		// A missing version reads as "0" rather than null; an empty string passes through
		// unchanged.
		return update_version==null?"0":update_version;
	}

	public Sign getSign()
	{
		return sign;
	}

	public Member getMember()
	{
		return member;
	}

	public static HomeModuleResponseEntity getInstance(String json)
	{
		return JsonUtils.fromJson(json, HomeModuleResponseEntity.class);
	}

	public Welfare getWelfare()
	{
		return welfare;
	}

	public ArrayList<PhoneEntity> getCallCenter()
	{
		return callCenter;
	}

	public ArrayList<String> getHdType()
	{
		return hdType;
	}

	public ArrayList<PostType> getHdTypeV5_1()
	{
		return hdTypeV5_1;
	}

	public HomeModuleOptionEntity getMessage()
	{
		return message;
	}

	public HomeModuleOptionEntity getCommunity()
	{
		return community;
	}

	public HomeModuleOptionEntity getLife()
	{
		return life;
	}

	public HomeModuleOptionEntity getHealthy()
	{
		return healthy;
	}

	public HomeModuleOptionEntity getIntelligence()
	{
		return intelligence;
	}

	private String is_openHd;

	public String getIs_openHd() {
		return is_openHd;
	}

	public void setIs_openHd(String is_openHd) {
		this.is_openHd = is_openHd;
	}

	public ArrayList<ListAEntity> getList_a()
	{
		return list_a;
	}

	public ArrayList<ListBEntity> getList_b()
	{
		return list_b;
	}

	public ArrayList<ListCEntity> getList_c()
	{
		return list_c;
	}

	public ArrayList<ListDEntity> getList_d()
	{
		return list_d;
	}

	/**
	 * An inner class, so building one outside parsing needs an enclosing instance, e.g.
	 * response.new PostType("1").
	 */
	public class PostType implements  Serializable{
		String type;
		String title;

		/**
		 * Sets only the type; the title stays null unless it is filled another way.
		 */
		public PostType(String type)
		{
			this.type = type;
		}

		public String getTitle()
		{
			return title;
		}

		public String getType()
		{
			return type;
		}
	}
	/**
	 * Welfare summary whose count reads "0" when missing and whose title is returned unchanged.
	 */
	public class Welfare
	{
		String welfare_count;
		String welfare_title;

		public String getWelfare_count()
		{
			return welfare_count==null?"0":welfare_count;
		}

		public String getWelfare_title()
		{
			return welfare_title;
		}
	}
	/**
	 * Sign-in summary; the total count defaults to "0", while the status and today's score are
	 * returned as parsed.
	 */
	public class Sign
	{
		String sign_count;//签到总数
		String sign_status;//0：没签到 1:已签到
		String today_score;

		public String getSign_count()
		{
			return sign_count==null?"0":sign_count;
		}

		public String getSign_status()
		{
			return sign_status;
		}

		public String getToday_score()
		{
			return today_score;
		}

	}

	/**
	 * Extends MessageResponseEntity, so besides the ids and the owner flag it also carries the
	 * fields that base class declares.
	 */
	public class Member extends MessageResponseEntity
	{
		String  uid;
		String  hid;
		String  cttid;
		String is_yezhu;//0，租户，1,业主


		public String getIs_yezhu()
		{
			return is_yezhu;
		}

		public void setIs_yezhu(String is_yezhu)
		{
			this.is_yezhu = is_yezhu;
		}


		public String getUid()
		{
			return uid;
		}

		public void setUid(String uid)
		{
			this.uid = uid;
		}

		public String getHid()
		{
			return hid;
		}

		public void setHid(String hid)
		{
			this.hid = hid;
		}

		public String getCttid()
		{
			return cttid;
		}

		public void setCttid(String cttid)
		{
			this.cttid = cttid;
		}
	}

}
