/*
 * Displays a minutes-and-seconds countdown as two digit-pair frames, driven by a one-thread
 * scheduled executor. start writes the starting values into the frames, replaces any earlier
 * executor and schedules a TickThread every second. Each tick only sends message 0 to a
 * CountdownHandler built around this view, which keeps view work off the worker thread. Within
 * this class, minute and second change only through start.
 */
package com.dratavex.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratavex.R;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 倒计时控件，
 */
public class CountdownTimeView extends FrameLayout {

    DisplayTimerFrame minuteFrame;
    DisplayTimerFrame secondFrame;

    ScheduledExecutorService executor;

    CountdownCallback callback;
    int second;
    int minute;
    private TextView minuteText;
    private TextView secondText;

    /**
     * The executor runs this as a plain Runnable; it is never started as a thread of its own.
     */
    public class TickThread extends Thread {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    }

     private Handler handler = new CountdownHandler(this);

    public CountdownTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews(LayoutInflater.from(context).inflate(R.layout.view_countdown_time, this));
    }

    private void bindViews(View view) {
        minuteFrame = (DisplayTimerFrame) ViewCache.findViewCached(view,R.id.displaytime_minute);
        secondFrame = (DisplayTimerFrame) ViewCache.findViewCached(view,R.id.displaytime_second);
        minuteText = ((TextView) ViewCache.findViewCached(view,R.id.textView_minute));
        secondText = ((TextView) ViewCache.findViewCached(view,R.id.textView_second));
    }

    /**
     * 用于改变文字颜色
     * @param colorInt 颜色资源id
     */
    public void setColorTextView(int colorInt) {
        // colorInt must be a color resource id, because a raw ARGB value fails the resource
        // lookup.
        minuteText.setTextColor(getResources().getColor(colorInt));
        secondText.setTextColor(getResources().getColor(colorInt));
    }

    /**
     * Each call shuts down any previous executor and makes a new one. The first tick comes after
     * one second, then one every second.
     */
    public void start(int minute, int second, CountdownCallback callback) {
        this.minute = minute;
        this.second = second;
        this.callback = callback;
        setFrameValue(minuteFrame, minute);
        setFrameValue(secondFrame, second);

        // Shutting down the old executor first cancels its periodic ticks, since a scheduled pool
        // drops periodic tasks on shutdown by default; without this step two tick streams would
        // overlap.
        stop();
        executor = Executors.newScheduledThreadPool(1);
        TickThread tickThread = new TickThread();
        if (!executor.isShutdown())
            executor.scheduleAtFixedRate(tickThread, 1, 1, TimeUnit.SECONDS);
    }


    final void setFrameValue(DisplayTimerFrame frame, int value) {
        // Example: 42 gives "4" and "2", 7 gives "0" and "7", and 123 gives "12" and "3", because
        // only the last digit is split off.
        if (value > 9){
            int tens = value / 10;
            int ones = value % 10;
            frame.setTexts(String.valueOf(tens), String.valueOf(ones));
        } else {
            frame.setTexts("0", String.valueOf(value % 10));
        }
    }

    public interface CountdownCallback{
        void onFinish();
        void onTick(int minute, int second);
    }

    /**
     * Does nothing before the first start, while executor is still null; a tick that is already
     * running may still finish.
     */
    public void stop() {
        if (executor != null) executor.shutdown();
    }
}
