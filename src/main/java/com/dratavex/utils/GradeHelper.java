/*
 * Maps a grade string to a display name, an icon resource and a position within a group of three.
 * All three methods handle null, empty or unrecognised input by falling back to a fixed default
 * instead of failing, and each wraps its work in a catch that returns that same default.
 */
package com.dratavex.utils;

import com.dratavex.R;

/**
 * 等级帮助类
 */
public class GradeHelper {
    /**
     * 获得等级名称
     * @param grade
     * @return 对应等级的名称
     */
    public static String getGradeName(String grade) {
        // Starts at the name for grade "1", which is also the result for null, empty and any value
        // outside "1" to "6".
        String gradeName = "见习管家";
        try {
            if (grade == null || "".equals(grade)) {
                return gradeName;
            }

            switch (grade) {
                case "1":
                    gradeName = "见习管家";
                    break;
                case "2":
                    gradeName = "蓝领管家";
                    break;
                case "3":
                    gradeName = "白领管家";
                    break;
                case "4":
                    gradeName = "金领管家";
                    break;
                case "5":
                    gradeName = "钻石管家";
                    break;
                case "6":
                    gradeName = "至尊管家";
                    break;
                default:
                    gradeName = "见习管家";
                    break;
            }
        } catch (Exception e) {
            gradeName = "见习管家";
            e.printStackTrace();
        }
        return gradeName;
    }

    /**
     * There is no default case, so grades outside "1" to "6" keep grade_star01 rather than a grade
     * icon.
     */
    public static int getGradeIcon(String grade) {
        int img = R.drawable.grade_star01;
        try {
            if (grade == null || "".equals(grade)) {
                return img;
            }
            switch (grade) {
                case "1":
                    img = R.drawable.icon_grade01;
                    break;
                case "2":
                    img = R.drawable.icon_grade02;
                    break;
                case "3":
                    img = R.drawable.icon_grade03;
                    break;
                case "4":
                    img = R.drawable.icon_grade04;
                    break;
                case "5":
                    img = R.drawable.icon_grade05;
                    break;
                case "6":
                    img = R.drawable.icon_grade06;
                    break;
            }
        } catch (Exception e) {
            img = R.drawable.grade_star01;
            e.printStackTrace();
        }
        return img;
    }
    
    public static int getGradeIndex(String grade){
        int index = 1;
        try {
            if (grade == null || "".equals(grade)) {
                return 1;
            }
            // A non-numeric string throws NumberFormatException here; the catch below turns it
            // into 1.
            int iGrade = Integer.valueOf(grade);
            // Grades 1 to 15 fall into groups of three, and the result is the offset within the
            // group, 0 to 2. For example "14" gives 14-13=1 and "3" gives 3-1=2; values below 1 or
            // above 15 keep the initial 1.
            if(iGrade>=13&&iGrade<=15){
                index = iGrade-13;
            }else if(iGrade>=10&&iGrade<=12){
                index = iGrade-10;
            }else if(iGrade>=7&&iGrade<=9){
                index = iGrade-7;
            }else if(iGrade>=4&&iGrade<=6){
                index = iGrade-4;
            }else if(iGrade>=1&&iGrade<=3){
                index = iGrade-1;
            }
            
        } catch (Exception e) {
            index = 1;
            e.printStackTrace();
        }
        return index;
    }
}
