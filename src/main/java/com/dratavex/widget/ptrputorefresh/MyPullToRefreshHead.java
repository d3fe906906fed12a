/*
 * Pull-to-refresh header that shows a frame animation taken from its image's background. The
 * refresh layout calls its PtrUIHandler methods. The animation restarts from the first frame when
 * a refresh is being prepared, and it stops and rewinds to that frame when the refresh completes.
 * The other callbacks do nothing.
 */
package com.dratavex.widget.ptrputorefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dratavex.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class MyPullToRefreshHead extends FrameLayout implements PtrUIHandler {

    private AnimationDrawable anim;
    private ImageView img;

    public MyPullToRefreshHead(Context context) {
        super(context);
        initView(null);
    }

    public MyPullToRefreshHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public MyPullToRefreshHead(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    /**
     * The layout is inflated into this FrameLayout, and the img background must be an
     * AnimationDrawable or the cast fails. It is stopped here so the header rests until a refresh
     * is prepared.
     */
    private void initView(AttributeSet atts) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View contentView = inflater.inflate(R.layout.layout_head_view, this);

        img = (ImageView) contentView.findViewById(R.id.img);

        anim = (AnimationDrawable) img.getBackground();
        if (anim.isRunning())
            anim.stop();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isHeader, byte mOffsetToRefresh, PtrIndicator ui) {

    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Rewinding before start makes every refresh begin on the first frame.
        anim.selectDrawable(0);
        anim.start();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Stopping and then selecting frame 0 leaves the idle header on its first frame and not
        // wherever the animation stopped.
        anim.stop();
        anim.selectDrawable(0);
    }

}
