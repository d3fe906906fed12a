/*
 * Receives the year and month picked in YearMonthDialog2 and stores them as searchYear and
 * monthString. It also shows them in yearMonthText, so year "Y" and month "M" display as "Y年M月".
 */
package com.dratavex.app.home;

import com.dratavex.widget.dateview.YearMonthDialog2;

/**
 * 获取日期点击事件处理类
 */
class DatePickedListener2 implements YearMonthDialog2.OnYearMonthSelectedListener {
    final ZhangDanJiaoHuiActivity activity;

    DatePickedListener2(ZhangDanJiaoHuiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onYearMonthSelected(String year, String month) {
        activity.searchYear = year;
        activity.monthString = month;
        activity.yearMonthText.setText(activity.searchYear + "年" + activity.monthString + "月");
    }
}
