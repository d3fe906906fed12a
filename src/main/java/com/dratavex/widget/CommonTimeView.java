/*
 * Shows a remaining-time countdown as Chinese text, updated once a second by posting itself as a
 * Runnable on the view. setTimes loads the day, hour, minute and second counters, and setRun(true)
 * must come first, or run() does nothing. Each run() calls tick(), renders the counters, then
 * posts itself again 1000 ms later. tick() borrows from minutes and hours as seconds underflow;
 * when the hours go below zero it clears running and notifies the TimeEndListener. A seconds value
 * of -1 or -2 freezes the counters and shows an empty or an ended state instead.
 */
package com.dratavex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dratavex.AppResources;
import com.dratavex.R;
import com.dratavex.utils.DateUtils2;

public class CommonTimeView extends TextView implements Runnable {

    private Context context;
    private boolean running = false;
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    private int[] times;
    private TimeEndListener endListener;
    private Paint paint;

    public CommonTimeView(Context context) { super(context); this.context = context; }
    /**
     * run() reads colors through context, and every constructor stores it.
     */
    public CommonTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        context.obtainStyledAttributes(attrs, AppResources.Styleable.TimeTextView).recycle();
    }

    public CommonTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.TimeTextView);
        typedArray.recycle();
    }

    public int[] getTimes() { return times; }

    /** 设置天、时、分、秒 */
    public void setTimes(int[] times) {
        // Expects at least four entries in day, hour, minute, second order, and a shorter array
        // throws. The array is kept as given and ticking never changes it, so getTimes returns the
        // starting values.
        this.times = times;
        days = times[0];
        hours = times[1];
        minutes = times[2];
        seconds = times[3];
    }

    private void tick() {
        // Seconds of -1 and -2 are markers that tick leaves alone, so run keeps redrawing the same
        // state every second.
        if (seconds != -1 && seconds != -2) {
            seconds--;
            if (seconds < 0) {
                minutes--;
                seconds = 59;
                if (minutes < 0) {
                    minutes = 59;
                    hours--;
                    if (hours < 0) {
                        // Example: 0 h 0 m 0 s ticks to -1 s, borrows to 59 m and -1 h, and ends
                        // here; the counters become 0:0:0 and days drops by one. run then shows
                        // "剩余 00 秒" and posts once more, but that next run does nothing because
                        // running is now false.
                        running = false;
                        if (endListener != null) {
                            // The lock is an interned string literal, so every instance shares one
                            // monitor.
                            synchronized ("time_lock") {
                                // onTimeEnd is called only when isTimeEndHandled returns false.
                                boolean handled = endListener.isTimeEndHandled();
                                if (!handled) endListener.onTimeEnd();
                            }
                        }
                        hours = 0;
                        minutes = 0;
                        seconds = 0;
                        days--;
                    }
                }
            }
        }
    }

    public void setTimeEndListener(TimeEndListener endListener) {
        this.endListener = endListener;
    }

    public void reset() {
    }

    public boolean isRunning() { return running; }
    public boolean isRun() { return running; }
    /**
     * Setting false stops the loop at its next scheduled run; setting true does not start it,
     * because run must still be posted or called.
     */
    public void setRun(boolean run) { this.running = run; }

    @Override
    public void run() {
        if (running) {
            tick();
            if (seconds == -1) {
                setText("");
                setTextColor(context.getResources().getColor(R.color.common_green));
            }
            else if (seconds == -2) {
                setText("抢购已结束");
                setTextColor(context.getResources().getColor(R.color.integral_auction_lv_text_color));
            }
            else {
                String hours = DateUtils2.padLeadingZero(String.valueOf(this.hours));
                String minutes = DateUtils2.padLeadingZero(String.valueOf(this.minutes));
                String seconds = DateUtils2.padLeadingZero(String.valueOf(this.seconds));
                String timeText = "剩余 " + hours + " 时 " + minutes + " 分 " + seconds + " 秒";
                // The hour is dropped when its string equals "00", and the minutes are also
                // dropped when they equal "00" as well; a non-zero hour always shows all three
                // units.
                if ("00".equals(hours)) {
                    timeText = "剩余 " + minutes + " 分 " + seconds + " 秒";
                    if ("00".equals(minutes)) timeText = "剩余 " + seconds + " 秒";
                }
                Html.fromHtml(timeText);
                setText(Html.fromHtml(timeText));
            }
            postDelayed(this, 1000);
        }
	}

    public interface TimeEndListener {
        boolean isTimeEndHandled();
        void onTimeEnd();
    }
}
