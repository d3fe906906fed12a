/*
 * Recolors an array of dot ImageViews when the ViewPager page changes. The page index wraps onto
 * the dots with a modulo, so more pages than dots still map to a dot.
 */
package com.dratavex.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.dratavex.R;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * viewpage 滑动的监听
 * 
 */
public class FragmentPageChangeListener implements ViewPager.OnPageChangeListener {
    private ImageView[] dotViews;
    /**
     * 0 chooses the yuan and yuan1 backgrounds; any other value chooses icon_dian02 and
     * icon_dian01.
     */
    private int dotStyle;

    private AtomicInteger selectedIndex = new AtomicInteger(0);

    /**
     * 构造函数。
     *
     * @param imageViews dot views。
     * @param dotStyle dot style。
     */
    public FragmentPageChangeListener(ImageView[] imageViews, int dotStyle) {
        this.dotViews = imageViews;
        this.dotStyle = dotStyle;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        selectedIndex.getAndSet(index);
        // Each pass gives the dot at index % length the selected background and every other dot
        // the unselected one. For example, with 5 dots, page 7 marks dot 2. With an empty array
        // the loop never runs, so the modulo never divides by zero.
        for (int i = 0; i < dotViews.length; i++) {

            // 选中当前页对应的点
            if (dotStyle == 0) {
                dotViews[index % dotViews.length].setBackgroundResource(R.drawable.yuan);

            } else {
                dotViews[index % dotViews.length].setBackgroundResource(R.drawable.icon_dian02);
            }
            if (index % dotViews.length != i) {
                if (dotStyle == 0) {
                    dotViews[i].setBackgroundResource(R.drawable.yuan1);

                } else {
                    dotViews[i].setBackgroundResource(R.drawable.icon_dian01);
                }
            }

        }

    }

}
