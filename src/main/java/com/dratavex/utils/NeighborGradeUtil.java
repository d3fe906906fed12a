/*
 * Maps a level string from the server to a title, a badge drawable and a count. The three static
 * methods share no state. Each falls back to a default when the value is null, empty, unrecognised
 * or fails.
 */
package com.dratavex.utils;

import com.dratavex.R;

/**
 * 邻居等级帮助类
 */
public class NeighborGradeUtil {

	/**
	 * 根据后台返回值获取文本信息
	 * 
	 * @param level 后台返回的等级
	 * @return 对应的等级文本名称
	 */
	public static String getGradeText(String level) {
		String gradeText = "见习管家";
		try {
			if (level == null || "".equals(level)) {
				gradeText = "见习管家";
			} else {
				// The string switch matches only the exact strings "1" to "6". A value like "02"
				// or " 2" falls to the default.
				switch (level) {
					case "1":
						gradeText = "见习管家";
						break;
					case "2":
						gradeText = "蓝领管家";
						break;
					case "3":
						gradeText = "白领管家";
						break;
					case "4":
						gradeText = "金领管家";
						break;
					case "5":
						gradeText = "钻石管家";
						break;
					case "6":
						gradeText = "至尊管家";
						break;
					default:
						gradeText = "见习管家";
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			gradeText = "见习管家";
		}
		return gradeText;
	}

	/**
	 * 获取等级对应的图标资源ID
	 * 
	 * @param level 后台返回的等级
	 * @return 对应的资源ID
	 */
	public static int getGradeResId(String level) {
		// The default is a star drawable, not icon_grade01, so null, empty or unmatched levels get
		// the star.
		int resId = R.drawable.grade_star01;
		if (level != null && !"".equals(level)) {
			try {
				switch (level) {
					case "1":
						resId = R.drawable.icon_grade01;
						break;
					case "2":
						resId = R.drawable.icon_grade02;
						break;
					case "3":
						resId = R.drawable.icon_grade03;
						break;
					case "4":
						resId = R.drawable.icon_grade04;
						break;
					case "5":
						resId = R.drawable.icon_grade05;
						break;
					case "6":
						resId = R.drawable.icon_grade06;
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return resId;
	}

	/**
	 * 根据等级值算出等级对应的数量
	 */
	public static int getGradeCount(String level) {
		int gradeCount = 1;
		if (level != null && !"".equals(level)) {
			try {
				// Non-numeric text throws here and is caught, leaving the count at 1.
				int gradeIndex = Integer.valueOf(level);
				// Values 1 to 15 form five bands of three, and the count is the offset within the
				// band. For example 14 gives 14 - 13 = 1, 9 gives 9 - 7 = 2, and 4 gives 0. Values
				// outside 1 to 15 give 1.
				if (gradeIndex >= 13 && gradeIndex <= 15) {
					gradeCount = gradeIndex - 13;
				} else if (gradeIndex >= 10 && gradeIndex <= 12) {
					gradeCount = gradeIndex - 10;
				} else if (gradeIndex >= 7 && gradeIndex <= 9) {
					gradeCount = gradeIndex - 7;
				} else if (gradeIndex >= 4 && gradeIndex <= 6) {
					gradeCount = gradeIndex - 4;
				} else if (gradeIndex >= 1 && gradeIndex <= 3) {
					gradeCount = gradeIndex - 1;
				} else {
					gradeCount = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gradeCount;
	}
}
