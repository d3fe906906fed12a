/*
 * Builds a centred list footer that shows a small progress spinner, held in a SimpleViewSwithcer,
 * beside a status text. setState picks one of three states by toggling the spinner, the text and
 * the footer's own visibility. The children are created in code by initView, which each
 * constructor calls once.
 */
package com.dratavex.widget.loadingmorefooter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;

public class LoadingMoreFooter extends LinearLayout {

    private SimpleViewSwithcer switcher;
    private Context context;
    private TextView textView;

    public final static int STATE_LOADING = 0;
    public final static int STATE_LOAD_MORE = 1;
    public final static int STATE_NO_DATA = 2;

    public LoadingMoreFooter(Context context) {
        super(context);
        initView(context);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Each call appends another switcher and text view, so it should run once per instance; the
     * spinner is added first, which places the text to its right.
     */
    public void initView(Context context) {
        this.context = context;
        ViewGroup.LayoutParams layoutParams;
        setGravity(Gravity.CENTER);
        setBackgroundResource(R.color.transparent);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        setLayoutParams(layoutParams);

        switcher = new SimpleViewSwithcer(context);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switcher.setLayoutParams(layoutParams);
        addView(switcher);
        ProgressBar progressBar = new ProgressBar(context, null,
                android.R.attr.progressBarStyleSmall);
        switcher.setView(progressBar);

        textView = new TextView(context);
        textView.setText("正在加载...");
        LinearLayout.LayoutParams textLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Margins are left, top, right, bottom: the same dimension on left, top and bottom, and
        // none on the right.
        textLayoutParams.setMargins(
                (int) getResources().getDimension(R.dimen.textandiconmargin),
                (int) getResources().getDimension(R.dimen.textandiconmargin),
                0,
                (int) getResources().getDimension(R.dimen.textandiconmargin));
        textView.setLayoutParams(textLayoutParams);
        addView(textView);
    }

    public void setState(int state) {
        // Values other than the three STATE constants leave the footer unchanged.
        switch (state) {
            case STATE_LOADING:
                switcher.setVisibility(View.VISIBLE);
                textView.setText("正在加载···");
                this.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_MORE:
                textView.setText("加载更多");
                switcher.setVisibility(View.GONE);
                // INVISIBLE keeps the footer's space in the layout but draws nothing, so this text
                // is not seen; GONE would collapse the row.
                this.setVisibility(View.INVISIBLE);
                break;
            case STATE_NO_DATA:
                textView.setText("没有数据了");
                switcher.setVisibility(View.GONE);
                this.setVisibility(View.VISIBLE);
                break;
        }
    }


}
