/*
 * Turns timestamps into display strings for a Chinese-language UI: clock and date patterns,
 * weekday names, and relative labels such as minutes or days ago, plus a few parsers and
 * start-of-today helpers. Most methods take epoch seconds and multiply by 1000 before building a
 * Date, while getTime and getDay take milliseconds and getLongTime returns them, so callers must
 * pass the unit each one expects. Formatting mostly pins the zone to GMT+8, but getLongTime,
 * getWeekOfDate, getMaxDayByYearMonth and the getCurr* helpers use the device default zone. Every
 * method is static and builds its own SimpleDateFormat or Calendar per call, so the only shared
 * state is the constant tables.
 */
package com.dratavex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {

	/**
	 * Prefixes for the format argument of getWeek, which puts one before the one-character day
	 * name; getZhouWeek passes ZHOU.
	 */
	public static final String XING_QI = "星期";
	public static final String ZHOU = "周";

	/**
	 * Returns format followed by the name of the day num days after today, using
	 * Calendar.DAY_OF_WEEK, which runs from 1 for Sunday to 7 for Saturday and matches WEEK once 1
	 * is subtracted.
	 */
	public static String getWeek(int num, String format) {

		Calendar c = Calendar.getInstance();

		// The weekday is read in GMT+8, not the device zone, so near midnight it can differ from
		// the device's local weekday.
		TimeZone chinesZone = TimeZone.getTimeZone("GMT+8:00");
		c.setTimeZone(chinesZone);

		int weekNum = c.get(Calendar.DAY_OF_WEEK);
		weekNum = weekNum + num;
		// Only one wrap of 7 is applied, so the index stays in range for num from 0 to 7: on a
		// Saturday, num 1 gives 8, wrapped to 1, and WEEK[0] is Sunday's character.
		if (weekNum > 7) {
			weekNum = weekNum - 7;
		}
		return format + WEEK[weekNum - 1];
	}

	/**
	 * Builds "MM/dd" for today in GMT+8, a space, then ZHOU plus today's weekday character from
	 * getWeek(0, ...).
	 */
	public static String getZhouWeek() {

		SimpleDateFormat format = new SimpleDateFormat("MM/dd");

		TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
		format.setTimeZone(chinesZone);
		Date currDate = new Date(System.currentTimeMillis());
		String currDateString = format.format(currDate);
		return currDateString + " " + getWeek(0, ZHOU);

	}

	/**
	 * Labels a millisecond timestamp as today, yesterday or the day before; a timestamp of 0 skips
	 * the comparison and gets the default "more than two days ago" label.
	 */
	public static String getDay(long timesamp) {
		String result = "";

		if (timesamp == 0) {
			return "两天前";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("dd");
			TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
			sdf.setTimeZone(chinesZone);
			Date today = new Date(System.currentTimeMillis());
			Date otherDay = new Date(timesamp);
			// Only the day-of-month numbers in GMT+8 are subtracted, with month and year not
			// compared: today the 15th and a timestamp on the 13th gives 2, the
			// day-before-yesterday label, while a negative or larger difference, as across a month
			// boundary, takes the default case.
			int temp = Integer.parseInt(sdf.format(today))
					- Integer.parseInt(sdf.format(otherDay));

			switch (temp) {
			case 0:
				result = "今天";
				break;
			case 1:
				result = "昨天";
				break;
			case 2:
				result = "前天";
				break;
			default:
				result = "两天前";
				break;
			}
		}
		return result;
	}

	/**
	 * Parses text like "yyyy-MM-ddTHH:mm:ss.fff" in the device default zone into epoch
	 * milliseconds, dropping everything from the first '.' on. A string with no '.' makes
	 * substring throw; that, a null input or any parse failure is caught and yields 0.
	 */
	public static long getLongTime(String time) {
		long time1 = 0;
		try {
			String s = time.substring(0, time.indexOf('.'));
			Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
					.parse(s);

			time1 = date.getTime();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return time1;
	}

	/**
	 * 传入毫秒时间 返回 HH:mm 格式字符串
	 * 
	 * @param time
	 * @return
	 */
	public static String getTime(long time) {

		SimpleDateFormat format = new SimpleDateFormat("HH:mm");// 24h

		TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
		format.setTimeZone(chinesZone);
		Date currDate = new Date(time);
		String currDateString = format.format(currDate);
		return currDateString;
	}

	/**
	 * One-character day names indexed 0 for Sunday to 6 for Saturday, the order of
	 * Calendar.DAY_OF_WEEK minus 1; getWeek is its only reader.
	 */
	private static final String[] WEEK = new String[] { "天", "一", "二", "三",
			"四", "五", "六" };

	/**
	 * Returns the full weekday name for date, evaluated in the device default zone rather than
	 * GMT+8; index 0 is Sunday because DAY_OF_WEEK starts at 1 for Sunday.
	 */
	public static String getWeekOfDate(Date date) {
		String[] weekDaysName = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		String[] weekDaysCode = { "0", "1", "2", "3", "4", "5", "6" };
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		return weekDaysName[intWeek];
	}

	/**
	 * Relative label for mill, given in epoch seconds, against timeNow in milliseconds. Elapsed
	 * whole seconds are cut into days, hours and minutes by integer division, so Math.round
	 * changes nothing; the first branch whose larger units are zero wins: 5400 s gives "1小时前", 59
	 * s gives "59秒钟前", 0 gives "刚刚".
	 */
	public static String millToTime(long mill, long timeNow, String format) {
		String sendTime = "";
		mill = mill * 1000;

		long d = (timeNow - mill) / 1000;

		long d_days = Math.round(d / 86400);

		long d_hours = Math.round(d / 3600);

		long d_minutes = Math.round(d / 60);

		long d_secend = Math.round(d);
		if (d_days > 0 && d_days < 2) {
			sendTime = d_days + "天前";
		} else if (d_days <= 0 && d_hours > 0) {
			sendTime = d_hours + "小时前";
		} else if (d_hours <= 0 && d_minutes > 0) {
			sendTime = d_minutes + "分钟前";
		} else if (d_minutes <= 0 && d_secend > 0) {
			sendTime = d_secend + "秒钟前";
		} else if (d_secend == 0) {
			sendTime = "刚刚";
		} else {
			// Reached when two or more days have passed or mill lies a second or more ahead:
			// 172800 s elapsed gives d_days 2, which fails every test above, so the time is
			// formatted with the caller's pattern in GMT+8.
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
			formatter.setTimeZone(chinesZone);

			Date date = new Date(mill);
			sendTime = formatter.format(date);
		}
		return sendTime;
	}

	/**
	 * Formats mill, in epoch seconds, with the caller's pattern in GMT+8, with no relative label.
	 */
	public static String millToTime(long mill, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
		formatter.setTimeZone(chinesZone);
		Date date = new Date(mill * 1000);
		String sendTime = formatter.format(date);
		return sendTime;
	}

	/**
	 * Same cut-offs as the three-argument millToTime with the current clock as timeNow; only the
	 * seconds suffix differs.
	 */
	public static String millToRefreshTime(long mill, String format) {
		String sendTime = "";
		long timeNow = System.currentTimeMillis();
		mill = mill * 1000;

		long d = (timeNow - mill) / 1000;

		long d_days = Math.round(d / 86400);

		long d_hours = Math.round(d / 3600);

		long d_minutes = Math.round(d / 60);

		long d_secend = Math.round(d);
		if (d_days > 0 && d_days < 2) {
			sendTime = d_days + "天前";
		} else if (d_days <= 0 && d_hours > 0) {
			sendTime = d_hours + "小时前";
		} else if (d_hours <= 0 && d_minutes > 0) {
			sendTime = d_minutes + "分钟前";
		} else if (d_minutes <= 0 && d_secend > 0) {
			sendTime = d_secend + "秒前";
		} else if (d_secend == 0) {
			sendTime = "刚刚";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
			formatter.setTimeZone(chinesZone);

			Date date = new Date(mill);
			sendTime = formatter.format(date);
		}
		return sendTime;
	}

	/**
	 * Gives the same result as millToTime(mill, format): epoch seconds formatted in GMT+8.
	 */
	public static String millToDate(long mill, String format) {
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date = new Date(mill * 1000);
		TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
		formatter.setTimeZone(chinesZone);
		String s = formatter.format(date);
		return s;
	}

	/**
	 * Left-pads a one-character string with '0', so "7" becomes "07"; any other length, empty
	 * included, comes back unchanged, and null makes length() throw.
	 */
	public static String timeStrFormat(String timeStr) {
		switch (timeStr.length()) {
		case 1:
			timeStr = "0" + timeStr;
			break;
		}
		return timeStr;
	}

	/**
	 * Returns the today label unless more than 24 whole hours have passed since mill, in which
	 * case the date is shown as "MM-dd" in GMT+8.
	 */
	public static String millionToDate(long mill) {
		String result = "";

		// Despite the names, secondsOfTargetTime and secondsOfNow hold milliseconds.
		long secondsOfTargetTime = mill * 1000;
		long secondsOfNow = System.currentTimeMillis();
		long secondsOfHour = 3600L;

		long secondsOfResult = (secondsOfNow - secondsOfTargetTime) / 1000;

		// Hours are truncated before the test, so 89940 s gives 24 and still reads as today while
		// 90000 s gives 25 and shows the date; future times also read as today.
		if (Math.round(secondsOfResult / secondsOfHour) > 24) {
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
			TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
			formatter.setTimeZone(chinesZone);
			Date date = new Date(secondsOfTargetTime);
			result = formatter.format(date);
		} else {
			result = "今天";
		}

		return result;
	}

	/**
	 * Epoch seconds formatted as "yyyy-MM-dd HH:mm" in GMT+8; getTimeMonth and getDateFormat below
	 * do the same with shorter patterns.
	 */
	public static String getTimeFormat(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
		sdf.setTimeZone(chinesZone);

		String date = sdf.format(new Date(time * 1000));
		return date;
	}

	public static String getTimeMonth(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
		sdf.setTimeZone(chinesZone);

		String date = sdf.format(new Date(time * 1000));
		return date;
	}

	public static String getDateFormat(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
		sdf.setTimeZone(chinesZone);

		String date = sdf.format(new Date(time * 1000));
		return date;
	}

	/**
	 * Relative label for tagetTime in epoch seconds.
	 */
	public static String dateDiff(long tagetTime) {
		String sendTime = "";
		long currTime = System.currentTimeMillis();
		tagetTime = tagetTime * 1000;
		long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
		long nh = 1000 * 60 * 60;// 一小时的毫秒数
		long nm = 1000 * 60;// 一分钟的毫秒数
		long ns = 1000;// 一秒钟的毫秒数
		long diff = currTime - tagetTime;

		// diff is split into whole days plus the hours, minutes and seconds left within the day:
		// 90061000 ms gives day 1, hour 1, min 1, sec 1 and the one-day label. Each later branch
		// needs the larger units to be zero, so hours win over minutes and minutes over seconds,
		// and a diff under one second gives sec 0 and "刚刚".
		long day = diff / nd;// 计算差多少天
		long hour = diff % nd / nh;// 计算差多少小时
		long min = diff % nd % nh / nm;// 计算差多少分钟
		long sec = diff % nd % nh % nm / ns;// 计算差多少秒
		// 输出结果
		if (day > 0 && day < 2) {
			sendTime = day + "天前";

		} else if (day <= 0 && hour > 0) {
			sendTime = hour + "小时前";

		} else if (day <= 0 && hour <= 0 && min > 0) {
			sendTime = min + "分钟前";

		} else if (day <= 0 && min <= 0 && sec > 0) {
			sendTime = sec + "秒前";

		} else if (day <= 0 && sec == 0) {
			sendTime = "刚刚";

		} else {
			// Covers two or more elapsed days, shown as "MM-dd" in GMT+8.
			SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
			TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
			formatter.setTimeZone(chinesZone);
			Date date = new Date(tagetTime);
			sendTime = formatter.format(date);
		}
		return sendTime;
	}

	/**
	 * 格式化发布时间和当前时间差
	 * 
	 * @param time
	 * @return
	 */
	public static String formatDateTime(String time) {
		// Parses time as "yyyy-MM-dd HH:mm:ss" in GMT+8 and labels how long ago it was; on a parse
		// failure postDateTime stays 0, so the age is measured from the epoch and comes out as a
		// large day count.
		String format = "yyyy-MM-dd HH:mm:ss";
		long postDateTime = 0;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat(format);
			TimeZone chinesZone = TimeZone.getTimeZone("GMT+8");
			formatter.setTimeZone(chinesZone);

			postDateTime = formatter.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		long currentTime = System.currentTimeMillis();
		int nTime;
		String sTime = "";
		int secondNum = (int) ((currentTime - postDateTime) / 1000);
		// Brackets: 0 to 59 s gives seconds with no "ago" suffix, under an hour minutes, under a
		// day hours, and everything else, negative differences included, whole days; 7300 s gives
		// "2小时前".
		if (secondNum >= 0 && secondNum < 60) {
			sTime = secondNum + "秒";
		} else if (secondNum >= 60 && secondNum < (60 * 60)) {
			nTime = secondNum / 60;
			sTime = nTime + "分钟前";
		} else if (secondNum >= (60 * 60) && secondNum < (24 * 60 * 60)) {
			nTime = secondNum / (60 * 60);
			sTime = nTime + "小时前";
		} else {
			nTime = secondNum / (24 * 60 * 60);
			sTime = nTime + "天前";
		}
		return sTime;
	}

	/**
	 * 获取服务的返回时间 显示格式 当天-显示时间，
	 * 
	 * @param timeStr
	 * @return
	 */

	public static String getServiceTime(String timeStr) {
		String result = "";
		try {
			// timeStr is epoch seconds, possibly with a fractional part after '.', which is
			// dropped before use.
			if (timeStr.contains(".")) {
				timeStr = timeStr.substring(0, timeStr.indexOf("."));
			}
			long targetTime = Long.valueOf(timeStr) * 1000;
			Date date = new Date(targetTime);

			String dateStr = DateUtils.formatTimestamp(timeStr,
					"yyyy-MM-dd * HH:mm");
			String datePart = DateUtils.formatTimestamp(timeStr, "yyyy-MM-dd *");

			String week = DateUtils.getWeekdayName(date);

			// The reference is the start of today in seconds from getCurrStartTimestamp; if that
			// returns null, Long.valueOf throws and the catch leaves result empty.
			long secondsOfNow = Long.valueOf(getCurrStartTimestamp()) * 1000;
			long secondsOfHour = 3600L;

			long secondsOfResult = (secondsOfNow - targetTime) / 1000;

			// Hours from today's start to the target, truncated toward zero and negative when the
			// target is after midnight today: 10:00 today gives -36000 s, temp -10 and the today
			// label; 10:00 tomorrow gives -34 and the tomorrow label. Exactly -24, -48 or below,
			// and 0 or above all take the weekday form.
			long temp = Math.round(secondsOfResult / secondsOfHour);

			if (temp < 0 && Math.abs(temp) < 24) {

				// When datePart matches the start of dateStr, the date and "*" are swapped for the
				// label and the time is left after it.
				result = dateStr.replace(datePart, "今天");

			} else if ((temp < 0) && Math.abs(temp) > 24
					&& Math.abs(temp) < 48) {
				result = dateStr.replace(datePart, "明天");
			} else {
				result = dateStr.replace("*", week);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取当前日期零点的时间戳
	 */
	public static String getCurrStartTimestamp() {
		// Stays null if anything below throws, since the catch is empty.
		String timeStamp = null;
		try {
			// Year, month and day come from the device default zone; MONTH is zero-based, hence
			// the +1, and month and day go to DateUtils.parseTimestamp without zero padding.
			Calendar ca = Calendar.getInstance();
			int year = ca.get(Calendar.YEAR);// 获取年份
			int month = ca.get(Calendar.MONTH) + 1;// 获取月份
			int day = ca.get(Calendar.DATE);// 获取天

			timeStamp = DateUtils.parseTimestamp(year + "-" + month + "-" + day
					+ " 00:00:00", "yyyy-MM-dd HH:mm:ss");
		} catch (Exception e) {
		}
		return timeStamp;
	}

	/**
	 * 获取当前时刻的时间戳
	 */
	public static String getCurrStartTimestamp2() {
		// Same as getCurrStartTimestamp but with the current hour, minute and second, each logged
		// through StoreLog first; null on any exception.
		String timeStamp = null;
		try {
			Calendar ca = Calendar.getInstance();
			int year = ca.get(Calendar.YEAR);// 获取年份
			int month = ca.get(Calendar.MONTH) + 1;// 获取月份
			int day = ca.get(Calendar.DATE);// 获取天
			int hour = ca.get(Calendar.HOUR_OF_DAY);
			int minute = ca.get(Calendar.MINUTE);
			int second = ca.get(Calendar.SECOND);

			StoreLog.e("-year-", year + "");
			StoreLog.e("-month-", month + "");
			StoreLog.e("-day-", day + "");
			StoreLog.e("-hour-", hour + "");
			StoreLog.e("-minute-", minute + "");
			StoreLog.e("-second-", second + "");

			timeStamp = DateUtils.parseTimestamp(year + "-" + month + "-" + day
					+ " " + hour + ":" + minute + ":" + second,
					"yyyy-MM-dd HH:mm:ss");
		} catch (Exception e) {
		}
		return timeStamp;
	}

	/**
	 * 获取某年某月的天数
	 */
	public static int getMaxDayByYearMonth(int year, int month) {
		// month is 1-based and converted to Calendar's 0-based month; the day is pinned to 1 so
		// setting a short month never rolls over, and getActualMaximum then gives 29 for February
		// of a leap year.
		int MAXDD = 1;
		Calendar ca = Calendar.getInstance();
		ca.set(year, (month - 1), MAXDD);
		return ca.getActualMaximum(Calendar.DATE);

	}
}
