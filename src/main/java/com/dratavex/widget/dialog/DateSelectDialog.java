/*
 * Shows day, hour and minute wheels for picking a slot up to seven days ahead, and hands the pick
 * to PriorityListener on confirm. onCreate inflates the layout, and initView sizes it and calls
 * initDateSelectView. That method fills the lists from the current GMT+8 clock: day labels,
 * matching yyyy-MM-dd dates, fixed hours 08–20, today's remaining hours with their first minutes,
 * and weekday indices. These lists line up by day-wheel index. onChanged rebuilds the hour and
 * minute adapters whenever the day or hour wheel moves, and onClick reads the three adapters.
 * isSelectToday is written by the builders and by onChanged, and isNeedUpdateTime uses it to tell
 * whether a slot confirmed for today has gone stale.
 */
package com.dratavex.widget.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dratavex.R;
import com.dratavex.adapter.DoorToTimeWheelAdapter;
import com.dratavex.widget.dateview.OnWheelChangedListener;
import com.dratavex.widget.dateview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class DateSelectDialog extends Dialog implements View.OnClickListener,
        OnWheelChangedListener {
    private Context mContext;

    private WheelView dayView;
    private WheelView hourView;
    private WheelView minuteView;
    private DoorToTimeWheelAdapter dayAdapter;
    private DoorToTimeWheelAdapter hourAdapter;
    private DoorToTimeWheelAdapter minuteAdapter;
    /**
     * Day-wheel labels; mDays.get(i), mDays2.get(i) and weeks.get(i) all describe the same day.
     */
    private ArrayList<String> mDays;
    private ArrayList<String> mHours;
    /**
     * Hours still bookable today, from the shifted current hour through 20. When the first slot is
     * past 20:00, this is the same list object as mHours.
     */
    private ArrayList<String> mTodayHours;
    /**
     * Minute choices, cleared and refilled in place by onChanged and wrapped in a fresh adapter
     * each time.
     */
    private ArrayList<String> mMinutes;
    /**
     * Full dates handed to the listener on confirm.
     */
    private ArrayList<String> mDays2;
    private String selectDay;
    /**
     * These stay "0" until confirm; isNeedUpdateTime parses them with Integer.valueOf.
     */
    private String selectHour = "0";
    private String selectMinute = "0";
    private PriorityListener listener;
    private int width;
    private int height;
    private boolean isSelectToday; // 是否选择了关于今天的选项

    private ArrayList<String> weeks;

    /**
     * Only stores arguments; the wheels and lists stay null until onCreate runs initView.
     */
    public DateSelectDialog(Context context, PriorityListener listener,
            int width, int height) {
        super(context, R.style.myDialog);
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.mContext = context;

    }

    @TargetApi(11)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_door_to_time_select_wheel);
        initView();
    }

    private void initView() {
        Button btn_confirm = (Button) findViewById(R.id.button_confirm);
        btn_confirm.setOnClickListener(this);

        Button buttonCancel = (Button) findViewById(R.id.button_cancel);
        buttonCancel.setOnClickListener(this);

        LinearLayout date_layout = (LinearLayout) findViewById(R.id.date_select_layout);
        // 设置线性布局的高度和宽度
        LinearLayout.LayoutParams lparams_hours = new LinearLayout.LayoutParams(width, (height / 3) + 10);
        // The wheel area is the given width by a third of the given height plus 10, e.g. height
        // 1920 gives 650.
        date_layout.setLayoutParams(lparams_hours);

        dayView = (WheelView) findViewById(R.id.wheelView_day);
        hourView = (WheelView) findViewById(R.id.wheelView_hour);
        minuteView = (WheelView) findViewById(R.id.wheelView_minute);

        initDateSelectView();

    }

    /**
     * 设置周期的显示
     */
    private void initDateSelectView() {
        // getHours must run before getTodayHours, which reuses mHours once today is over.
        // isSelectToday ends with the value from the last builder that writes it.
        getDays();
        getDays2();
        getHours();
        getTodayHours();
        getWeek();

        dayAdapter = new DoorToTimeWheelAdapter(mDays);
        dayView.setAdapter(dayAdapter); // 日
        dayView.setCurrentItem(0); // 设置第一个为选择项
        dayView.setVisibleItems(5);
        dayView.setCyclic(false);
        dayView.addChangingListener(this);

        // The hour wheel starts on today's hours. setTag keeps the list so the hour branch of
        // onChanged can index the list actually shown.
        hourAdapter = new DoorToTimeWheelAdapter(mTodayHours);
        hourView.setAdapter(hourAdapter); // 小时
        hourView.setTag(mTodayHours);
        hourView.setCurrentItem(0);
        hourView.setVisibleItems(5);
        hourView.setCyclic(false);
        hourView.addChangingListener(this);

        // These minutes come from getTodayHours and match the first hour of today. The minute
        // wheel has no changing listener, since nothing depends on it.
        minuteAdapter = new DoorToTimeWheelAdapter(mMinutes);
        minuteView.setAdapter(minuteAdapter); // 分钟

        minuteView.setCurrentItem(0);
        minuteView.setVisibleItems(5);
        minuteView.setCyclic(false);
    }

    /**
     * 选择时间刷新 日 时 分
     */
    @Override
    public void onChanged(WheelView myWheelView, int oldValue, int newValue) {
        // The clock is read again on every scroll, so the minute choices follow the time of the
        // change, not the time the dialog opened.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        // From 18:01 on, while the list still starts at today, the dialog closes because today's
        // hours are stale; the switch below still runs afterwards.
        if ((h > 18 || (h == 18 && m > 0))
                && mDays.contains(mContext.getString(R.string.today)))
            this.dismiss();// 当晚上数据不再刷新当前选择区域
        switch (myWheelView.getId()) {
        case R.id.wheelView_day:// 选中周期
            // 选中Day的值
            final String tempDay = mDays.get(newValue);
            // The label is tested as a suffix of the fixed literal, so an exact match enters the
            // today branch.
            if ("\u4eca\u5929".endsWith(tempDay)) {
                // 选中"今天"
                hourAdapter = new DoorToTimeWheelAdapter(mTodayHours);
                hourView.setAdapter(hourAdapter); // 更新小时数据
                hourView.setTag(mTodayHours);
                hourView.setCurrentItem(0); // 设置小时初始值
                isSelectToday = true;
                // 如果选中"今天"
                if (hourView.getCurrentItem() == 0) {
                    // 如果选中"今天"后，选中了当前小时
                    mMinutes.clear();
                    // The minutes follow the real minute. For 1–30 only :30 is offered, e.g. 14:10
                    // makes the first slot 16:30. For 0 or past 30 both :00 and :30 are offered,
                    // e.g. 14:40 gives 17:00 and 17:30.
                    if (m > 30) {
                        mMinutes.add("00");
                        mMinutes.add("30");
                    } else if (m == 0) {
                        mMinutes.add("00");
                        mMinutes.add("30");
                    } else if (m > 0 && m <= 30) {
                        mMinutes.add("30");
                    }
                } else {
                    // 选中了当前小时以外的其他小时
                    if (mHours.size() == 1) {
                        mMinutes.clear();
                        mMinutes.add("00");
                    } else {
                        mMinutes.clear();
                        mMinutes.add("00");
                        mMinutes.add("30");
                    }
                }

                // 今天只剩一个小时可选时，分钟只有00
                if (mTodayHours.size() == 1) {
                    // A single remaining hour is always 20, since getTodayHours only builds one
                    // entry when the shifted hour is 20, and hour 20 only has :00.
                    mMinutes.clear();
                    mMinutes.add("00");
                }

                minuteAdapter = new DoorToTimeWheelAdapter(mMinutes);
                minuteView.setAdapter(minuteAdapter); // 更新分钟数据
            } else {
                // Every other day gets the full 08–20 hour list.
                hourAdapter = new DoorToTimeWheelAdapter(mHours);
                hourView.setAdapter(hourAdapter); // 更新小时数据
                hourView.setTag(mHours);
                hourView.setCurrentItem(0); // 设置小时初始值

                // 除了今天，其他的日期分钟为00，30
                if (mMinutes.size() < 2) {
                    // Lists with fewer than two entries ([30] or [00]) come from today's logic.
                    // The only two-entry list is [00, 30], which already fits other days, so its
                    // adapter is kept.
                    mMinutes.clear();
                    mMinutes.add("00");
                    mMinutes.add("30");
                    minuteAdapter = new DoorToTimeWheelAdapter(mMinutes);
                    minuteView.setAdapter(minuteAdapter); // 更新分钟数据
                }
                isSelectToday = false;
            }

            break;
        case R.id.wheelView_hour: // 小时
            // The tag is whichever hour list the day branch or initDateSelectView installed last.
            ArrayList<String> list = (ArrayList<String>) myWheelView.getTag();
            // 20 is the last hour and only offers :00. The size check stops newValue from reading
            // past the tagged list.
            if (newValue < list.size() && "20".endsWith(list.get(newValue))) {
                mMinutes.clear();
                mMinutes.add("00");
                minuteAdapter = new DoorToTimeWheelAdapter(mMinutes);
                minuteView.setAdapter(minuteAdapter); // 更新分钟数据
            } else {
                String tempDay2 = mDays
                        .get(dayView
                                .getCurrentItem());
                // This uses equals where the day case uses endsWith. Index 0 of today's hours is
                // the first bookable hour, so its minutes follow the current minute, as in the day
                // branch.
                if ("\u4eca\u5929".equals(tempDay2)) {
                    if (newValue == 0) {
                        // 选中"今天"，并且选中了当前的小时
                        mMinutes.clear();
                        if (m > 30) {
                            mMinutes.add("00");
                            mMinutes.add("30");
                        } else if (m == 0) {
                            mMinutes.add("00");
                            mMinutes.add("30");
                        } else if (m > 0 && m <= 30) {
                            mMinutes.add("30");
                        }
                    } else {
                        // 选中的其他小时
                        mMinutes.clear();
                        mMinutes.add("00");
                        mMinutes.add("30");
                    }
                    minuteAdapter = new DoorToTimeWheelAdapter(mMinutes);
                    minuteView.setAdapter(minuteAdapter); // 更新分钟数据
                } else {
                    // 如果选择了除了今天以外的其他选项
                    mMinutes.clear();
                    mMinutes.add("00");
                    mMinutes.add("30");
                    minuteAdapter = new DoorToTimeWheelAdapter(mMinutes);
                    minuteView.setAdapter(minuteAdapter); // 更新分钟数据
                }
            }

            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.button_confirm:
            // mDays2 holds seven dates like the day wheel, so the adapter value is only used when
            // the index falls outside them.
            if (dayView.getCurrentItem() < mDays2.size()) {
                selectDay = mDays2.get(dayView.getCurrentItem());
            } else {
                selectDay = dayAdapter.getValue();
            }
            // Stored as well as passed on, so isNeedUpdateTime can later compare the confirmed
            // slot with the clock.
            selectHour = hourAdapter.getValue();
            selectMinute = minuteAdapter.getValue();
            String week = getWeekString();
            listener.refreshPriorityUI(week, selectDay, selectHour,
                    selectMinute);
            dismiss();
            break;
        case R.id.button_cancel:
            dismiss();
            break;

        default:
            break;
        }
    }

    /**
     * 这种方法只会获取到实时变动的日期（自增长日期） 类似于 2016-03-10
     * 
     * 如果当前时间推后两小时已过晚上八点，则今天的日期将不显示，而从明天开始
     */
    private void getDays2() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int year = calendar.get(Calendar.YEAR);// 获取当前年份
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);// 获取当月最大日期
        int mon = calendar.get(Calendar.MONTH) + 1; // 获取当前月份
        int day = calendar.get(Calendar.DAY_OF_MONTH);// 获取当日日期
        int h = calendar.get(Calendar.HOUR_OF_DAY);// 获取小时
        int m = calendar.get(Calendar.MINUTE); // 获取分钟
        // Rounds up to the next half hour and adds two hours: 14:10 becomes 16:10, 14:40 becomes
        // 17:00 with m set to 0.
        if (m > 30) {// 分钟刻度是30分钟
            h += 3;
            m = 0;
        } else {
            h += 2;
        }

        // With that shift, 18:00 still starts at today, but 18:01 gives 20:01 and the list starts
        // at tomorrow, as getDays' labels and getTodayHours do.
        if (h > 20 || h == 20 && m > 0) {
            // 如果时间大于晚上八点钟，则从明天开始选
            day++;
            isSelectToday = false;
        } else {
            isSelectToday = true;
        }

        mDays2 = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {// 获取 七天的日期
            // Only one month rollover is handled, which seven days never exceed. On 30 Dec with
            // maxDay 31, i = 2 gives 32 - 31 = 1, so the entry is next year's 01-01.
            if (day + i > maxDay) { // 超出这个月的天数则需要分配到下一个月
                if (mon == 12) {
                    mDays2.add((year + 1) + "-" + formatStr(1) + "-"
                            + formatStr((day + i - maxDay)));
                } else {
                    mDays2.add(year + "-" + formatStr((mon + 1)) + "-"
                            + formatStr((day + i - maxDay)));
                }

            } else {
                mDays2.add(year + "-" + formatStr(mon) + "-"
                        + formatStr(day + i));
            }
        }

    }

    /**
     * 格式化日期显示，如 1 改为01 9改为09
     */
    private String formatStr(int dayOrMonth) {

        // Only values below 10 get a leading zero: 9 gives "09", 10 stays "10".
        return dayOrMonth > 9 ? dayOrMonth + "" : 0 + "" + dayOrMonth;
    }

    /**
     * 周期初始化 如果当前时间推后两小时已过晚上八点，则今天的日期将不显示，而从明天开始
     */
    private void getDays() {
        Context context = mContext;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int mon = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        if (m > 30) {
            h += 3;
            m = 0;
        } else {
            h += 2;
        }

        if (h > 20 || h == 20 && m > 0) {
            day++;
            isSelectToday = false;
        } else {
            isSelectToday = true;
        }

        mDays = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                // This is the same late test as the one above. When it holds, day is already
                // tomorrow, so the labels start at tomorrow and index 2 is day + 2, three days
                // from now.
                if (h >= 20 && (h != 20 || m != 0)) {
                    mDays.add(context.getString(R.string.tomorrow));
                } else {
                    mDays.add(context.getString(R.string.today));

                    isSelectToday = true;
                }
            } else if (i == 1) {
                if (h >= 20 && (h != 20 || m != 0)) {
                    mDays.add(context.getString(R.string.the_day_after_tomorrow));
                } else {
                    mDays.add(context.getString(R.string.tomorrow));
                }

            } else if (i == 2) {
                if (h >= 20 && (h != 20 || m != 0)) {
                    if (day + i > maxDay) { // 超出这个月的天数则需要分配到下一个月
                        if (mon == 12) {
                            mDays.add(formatStr(1) + "-"
                                    + formatStr((day + i - maxDay)));
                        } else {
                            mDays.add(formatStr((mon + 1)) + "-"
                                    + formatStr((day + i - maxDay)));
                        }

                    } else {
                        mDays.add(formatStr(mon) + "-" + formatStr(day + i));
                    }
                } else {
                    mDays.add(context.getString(R.string.the_day_after_tomorrow));
                }
            } else {
                // From index 3 on, the label is an MM-dd date without the year, matching the full
                // date at the same index of mDays2.
                if (day + i > maxDay) { // 超出这个月的天数则需要分配到下一个月
                    if (mon == 12) {
                        mDays.add(formatStr(1) + "-"
                                + formatStr((day + i - maxDay)));
                    } else {
                        mDays.add(formatStr((mon + 1)) + "-"
                                + formatStr((day + i - maxDay)));
                    }

                } else {
                    mDays.add(formatStr(mon) + "-" + formatStr(day + i));
                }
            }
        }

    }

    private void getTodayHours() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);

        // Before 06:00 the clock counts as 06:00, so after the shift the first slot is 08:00, the
        // start of mHours.
        if (h < 6) {
            h = 6;
            m = 0;
        }
        // After this shift, m is either 0 or the original minute from 1 to 30.
        if (m > 30) {
            h += 3;
            m = 0;
        } else if (m == 0) {
            h += 2;
        } else if (m > 0 && m <= 30) {
            h += 2;
        }

        // Minutes for the first hour: a shifted minute of 0 allows :00 and :30, and 1–30 allows
        // only :30. For example, 14:10 gives hour 16 with [30].
        mMinutes = new ArrayList<>();
        if (m > 30) {
            mMinutes.add("00");
            mMinutes.add("30");
        } else if (m == 0) {
            mMinutes.add("00");
            mMinutes.add("30");
        } else if (m > 0 && m <= 30) {
            mMinutes.add("30");
        }
        // At exactly 20:00 only that slot remains: 17:45 shifts to 20:00, leaving minutes [00] and
        // hours [20].
        if (h == 20 && m == 0) {
            mMinutes.clear();
            mMinutes.add("00");
        }

        mTodayHours = new ArrayList<>();

        // Past 20:00 nothing is left today, so the hour list becomes mHours itself, all minutes
        // are offered, and isSelectToday is cleared.
        if (h >= 20 && (h != 20 || m != 0)) {
            mTodayHours = mHours;
            mMinutes.clear();
            mMinutes.add("00");
            mMinutes.add("30");
            isSelectToday = false;
        } else {
            // Counts h through 20 inclusive: h = 16 gives 5 entries, 16 to 20.
            int size = 20 - h + 1;
            for (int i = 0; i < size; i++) {
                mTodayHours.add("" + formatStr(h + i));// 小时补齐为两位
            }
        }
    }

    /**
     * 时间初始化
     */
    private void getHours() {
        // Fixed hours 08 through 20, 13 entries, zero-padded the same way formatStr does.
        mHours = new ArrayList<>();
        for (int i = 8; i < 21; i++) {
            if (i > 9) {
                mHours.add(i + "");
            } else {
                mHours.add(0 + "" + i);
            }
        }
    }

    private String getWeekString() {
        Context context = mContext;
        String week = "";
        // weeks is indexed by the day wheel, so the weekday follows the chosen day. Both 0 and 7
        // mean Sunday, because getWeek can produce either.
        String index = weeks.get(dayView.getCurrentItem());
        if (index == null) {
            week = "";
        } else if (index.equals("1")) {// 周一
            week += context.getString(R.string.monday);
        } else if (index.equals("2")) {
            week += context.getString(R.string.tuesday);
        } else if (index.equals("3")) {
            week += context.getString(R.string.wednesday);
        } else if (index.equals("4")) {
            week += context.getString(R.string.thursday);
        } else if (index.equals("5")) {
            week += context.getString(R.string.friday);
        } else if (index.equals("6")) {
            week += context.getString(R.string.saturday);
        } else if (index.equals("7") || index.equals("0")) {
            week += context.getString(R.string.sunday);
        }
        return week;
    }

    public void getWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        // DAY_OF_WEEK minus 1 runs from 0 for Sunday to 6 for Saturday. The late test adds one so
        // that index 0 matches the first day label.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        if (m > 30) {
            h += 3;
            m = 0;
        } else {
            h += 2;
        }
        if (h > 20 || h == 20 && m > 0)
            week += 1;
        weeks = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // Wraps values above 7. A late Saturday gives week 7 and the list 7,1,2,...,6, where 7
            // reads as Sunday. A Sunday that is not late gives 0 through 6.
            if (i + week > 7) {
                weeks.add("" + ((i + week) - 7));
            } else {
                weeks.add("" + (i + week));
            }
        }
    }

    /**
     * 点击数据选择刷新事件委托
     */
    /**
     * Replaces the listener given to the constructor; subclasses wrap their own callbacks in it.
     */
    protected void setPriorityListener(PriorityListener listener) {
        this.listener = listener;
    }

    /**
     * Called once on confirm with the weekday name, the yyyy-MM-dd date, and the hour and minute
     * values.
     */
    public interface PriorityListener {
        public void refreshPriorityUI(String weekOfDate, String date,
                String hour, String min);
    }

    public void dismiss() {
        super.dismiss();
    }

    protected void onStop() {
        super.onStop();
    }
    
    
    /**
     * Only a pick for today can go stale. From 18:01 on it always needs updating; before that, it
     * does when the slot is under two hours away. For example, at 14:10 a slot of 16:00 is 110
     * minutes away and gives true, while 16:30 is 140 minutes away and gives false. Before any
     * confirm, the "0" defaults give a negative gap and therefore true.
     */
    public boolean isNeedUpdateTime() {
        if (this.isSelectToday) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);// 获取小时
            int minute = calendar.get(Calendar.MINUTE); // 获取分钟
            if (hour > 18 || (hour == 18 && minute > 0)) {
                return true;
            } else {
                int resultHour = Integer.valueOf(this.selectHour) - hour;
                int resultMinute = Integer.valueOf(this.selectMinute) - minute;
                int totalMinute = resultHour * 60 + resultMinute;
                if (totalMinute >= 120) {
                    return false;
                }
                return true;
            }
            
        }
        return false;
    }

}
