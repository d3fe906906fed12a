/*
 * A placeholder panel that stands in for content while it loads, when it is empty, or when loading
 * failed. Construction inflates layout_empty into this layout and binds its views. setErrorType
 * then switches between a loading animation, the hint state and a hidden panel. showNetworkError,
 * showNoData, showEmpty and showEmptyResources fill in the image, the two hint lines and the
 * button. The state switch and the content fillers are independent, so a caller usually calls one
 * of each, and the remaining setters adjust single views.
 */
package com.dratavex.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.utils.CommonUtils;

public class EmptyLayout extends LinearLayout {
    public static final int TYPE_EMPTY = 0;
    public static final int TYPE_ERROR = 1;
    public static final int TYPE_GONE = 3;
    public static final int TYPE_LOADING = 4;

    @Bind(R.id.tv_hint) TextView tvHint;
    @Bind(R.id.tv_hint_two) TextView tvHintTwo;
    @Bind(R.id.button) Button button;
    @Bind(R.id.loading_view) OwlImageView loadingView;
    @Bind(R.id.ll_empty) LinearLayout llEmpty;
    @Bind(R.id.empty_view) RelativeLayout emptyView;
    @Bind(R.id.iv_hint) ImageView ivHint;

    private Context context;
    private int errorType = TYPE_LOADING;

    public EmptyLayout(Context context) { this(context, null); }
    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this);
        // Binding must follow inflation because it looks the views up among the children just
        // added; a missing id throws.
        ButterKnife.bind(this);
    }

    public void setErrorType(int errorType) {
        // Values without a case, such as 2, change nothing, not even errorType.
        switch (errorType) {
            case TYPE_LOADING:
                loadingView.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.GONE);
                tvHintTwo.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                this.errorType = TYPE_LOADING;
                break;
            case TYPE_ERROR:
                // TYPE_ERROR and TYPE_EMPTY only hide the loading view; they leave the hint lines
                // and the button as an earlier TYPE_LOADING call left them.
                loadingView.setVisibility(View.GONE);
                this.errorType = TYPE_ERROR;
                break;
            case TYPE_EMPTY:
                loadingView.setVisibility(View.GONE);
                this.errorType = TYPE_EMPTY;
                break;
            case TYPE_GONE:
                // Hides the whole panel, and no case here makes it visible again, so the caller
                // must do that before reusing it.
                setVisibility(View.GONE);
                this.errorType = TYPE_GONE;
                break;
        }
    }

    /**
     * Sets the texts and the image only; it changes no visibility, so views hidden by an earlier
     * call stay hidden.
     */
    public void showNetworkError() {
        ivHint.setImageResource(R.drawable.network_error);
        tvHint.setText(R.string.abnormal_network_connection);
        tvHintTwo.setText(R.string.please_check_the_network_settings_or_try_again_later);
        button.setText(R.string.reload);
    }

    public void showNoData(){
        showEmptyResources(R.drawable.no_order, R.string.no_data, 0, R.string.reload);
    }

    /**
     * A zero image or a blank hint falls back to a default, while a blank second line or button
     * text hides that view, with blankness judged by CommonUtils.isBlank. Example: showEmpty(0,
     * null, "", "Retry") shows the no_order image and the no_data text, hides the second line and
     * shows a "Retry" button.
     */
    public void showEmpty(int ivHintImg, String tvHint, String tvHintTwo, String button) {
        if (ivHintImg == 0) ivHintImg = R.drawable.no_order;
        this.ivHint.setImageResource(ivHintImg);

        if (CommonUtils.isBlank(tvHint)) tvHint = context.getString(R.string.no_data);
        this.tvHint.setText(tvHint);

        if (CommonUtils.isBlank(tvHintTwo)) this.tvHintTwo.setVisibility(View.GONE);
        else {
            this.tvHintTwo.setVisibility(View.VISIBLE);
            this.tvHintTwo.setText(tvHintTwo);
        }

        if (CommonUtils.isBlank(button)) this.button.setVisibility(View.GONE);
        else {
            this.button.setVisibility(View.VISIBLE);
            this.button.setText(button);
        }
    }

    /**
     * The same rules apply with resource ids, where 0 plays the part of a blank string.
     */
    public void showEmptyResources(int ivHintImg, int tvHint, int tvHintTwo, int button) {
        if (ivHintImg == 0) ivHintImg = R.drawable.no_order;
        this.ivHint.setImageResource(ivHintImg);

        if (tvHint == 0) tvHint = R.string.no_data;
        this.tvHint.setText(tvHint);

        if (tvHintTwo == 0) this.tvHintTwo.setVisibility(View.GONE);
        else {
            this.tvHintTwo.setVisibility(View.VISIBLE);
            this.tvHintTwo.setText(tvHintTwo);
        }

        if (button == 0) this.button.setVisibility(View.GONE);
        else {
            this.button.setVisibility(View.VISIBLE);
            this.button.setText(button);
        }
    }


    public void setTvHintText(int resId) { this.tvHint.setText(resId); }
    public void setTvHintText(String text) { this.tvHint.setText(text); }
    /**
     * colorId is a color resource id, resolved through ContextCompat.
     */
    public void setTvHintTextColor(int colorId) { tvHint.setTextColor(ContextCompat.getColor(context, colorId)); }
    public void setTvHintVisibility(boolean show) { tvHint.setVisibility(show ? VISIBLE : GONE); }

    public void setTvHintTwoText(int resId) { this.tvHintTwo.setText(resId); }
    public void setTvHintTwoText(String text) { this.tvHintTwo.setText(text); }
    public void setTvHintTwoTextColor(int colorId) { tvHintTwo.setTextColor(ContextCompat.getColor(context, colorId)); }
    public void setTvHintTwoVisibility(boolean show) { tvHintTwo.setVisibility(show ? VISIBLE : GONE); }

    public void setButtonText(int resId) { this.button.setText(resId); }
    public void setButtonText(String text) { this.button.setText(text); }
    public void setButtonTextColor(int colorId) { button.setTextColor(ContextCompat.getColor(context, colorId)); }
    public void setButtonVisibility(boolean show) { button.setVisibility(show ? VISIBLE : GONE); }
}
