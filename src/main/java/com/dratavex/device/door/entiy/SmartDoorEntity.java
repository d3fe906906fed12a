/*
 * Door record used both for server door lists and for the local open-door history. The snid,
 * gate_name and address getters return an empty string in place of null, while the other getters
 * may return null. count and days track use of a door: addDays raises days at most once per
 * calendar day in GMT+8 and keeps that day in date. equals looks only at snid, gate name and
 * address.
 */
package com.dratavex.device.door.entiy;

import android.content.Context;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 门禁实体类
 */
public class SmartDoorEntity implements Serializable{

	private String gate_name;
	private String id;
	private String is_default;
	private String start_time;
	private String end_time;
	private String flag;

	 private String time;
	 private String eid;
	 private String snid;
	 private String userid;

    /**
     * 构造函数
     */
    public SmartDoorEntity(String snid, String userid, String eid, String time, String address,String flag){
        this.snid = snid;
        this.userid = userid;
        this.eid = eid;
		this.time = time;
		this.address = address;
		this.flag = flag;
	}

	private String address;
	/**
	 * Number of distinct days on which addDays was called; together with date it keeps one
	 * increment per day.
	 */
	private int days;
	/**
	 * Times this door was opened, raised by addCount and trimmed by SmartDoorHistory.
	 */
	private int count;
	/**
	 * Day string from getTime of the last addDays call; an empty string forces the next call to
	 * count.
	 */
	private String date;

	public SmartDoorEntity() {
	}

    public SmartDoorEntity(String snid, String gate_name) {
        this.snid = snid;
        this.gate_name = gate_name;
    }

	public String getSnid() {
		return snid == null ? "" : snid;
	}

	public String getGate_name() {
		return gate_name == null ? "" : gate_name;
	}

	public String getUserid() {
		return userid;
	}


	public String getEid() {
		return eid;
	}

	public String getAddress() {
		return address == null ? "" : address;
	}

	public int getDays() {
		return days;
	}

	public int getCount() {
		return count;
	}

	public void addCount() {
		count++;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * 
	 * 说明:每天第一次调用时天数加一
	 */
	public void addDays(Context context) {
		String today = SmartDoorEntity.getTime();
		today = today == null ? "" : today;
		// Example: with days 0 and date empty, the first call of a day sets days to 1 and stores
		// today; a second call the same day leaves days at 1.
		if (!today.equals(date)) {
			days++;
			date = today;
		}
	}

	/**
	 * Resetting date to an empty string means the next addDays always counts, because getTime
	 * never returns an empty string.
	 */
	public void setDays() {
		days = 0;
		date = "";
	}

	/**
	 * Formats the current time as yyyy-MM-dd in GMT+8, building a new formatter on each call.
	 */
	public static String getTime() {
		long timeStamp = System.currentTimeMillis();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		format.setTimeZone(TimeZone.getTimeZone("GMT+8"));  //设置北京时间
		return format.format(new Date(timeStamp));
	}


	public void setAddress(String address) {
		this.address = address;
	}

	public void setSnid(String snid) {
		this.snid = snid;
	}

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_default() {
        return is_default;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    /**
     * 重写equals
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof SmartDoorEntity)
        {
            SmartDoorEntity compare = (SmartDoorEntity) obj;
            // Uses the null-safe getters, so two entries with null snid, gate name and address are
            // equal.
            boolean isEquals = getSnid().equals(compare.getSnid())
                    && getGate_name().equals(compare.getGate_name())
                    && getAddress().equals(compare.getAddress());
            return isEquals;
        }
        // For null or any other type this is a reference comparison against this, which gives
        // false.
        return super.equals(obj);
    }
}
