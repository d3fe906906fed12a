/*
 * Fills the eight view fields of a ConfirmOrderGoodView from its inflated layout and clears them
 * again. bind looks up each resource id under source through the Finder and casts the match to the
 * field's declared type. unbind sets the same eight fields back to null. bind has to run after the
 * layout is inflated, because every lookup is a required one.
 */
package com.dratavex.widget.tescoview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class ConfirmOrderGoodView$$ViewBinder<T extends ConfirmOrderGoodView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup; it only carries the found view from findRequiredView to
        // castView.
        View view;
        // A required lookup throws when the id is absent, and the quoted text names the field in
        // that error, so a layout missing any of these ids stops binding at that field.
        view = (View) finder.findRequiredView(source, R.id.img_good, "field 'imgGood'");
        target.imgGood = finder.castView(view, R.id.img_good, "field 'imgGood'");
        view = (View) finder.findRequiredView(source, R.id.tv_good_name, "field 'tvGoodName'");
        target.tvGoodName = finder.castView(view, R.id.tv_good_name, "field 'tvGoodName'");
        view = (View) finder.findRequiredView(source, R.id.tv_good_money, "field 'tvGoodMoney'");
        target.tvGoodMoney = finder.castView(view, R.id.tv_good_money, "field 'tvGoodMoney'");
        view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = (View) finder.findRequiredView(source, R.id.rl_today_will_rob, "field 'rlTodayWillRob'");
        target.rlTodayWillRob = finder.castView(view, R.id.rl_today_will_rob, "field 'rlTodayWillRob'");
        view = (View) finder.findRequiredView(source, R.id.tv_good_count, "field 'tvGoodCount'");
        target.tvGoodCount = finder.castView(view, R.id.tv_good_count, "field 'tvGoodCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_will_rob_count, "field 'tvWillRobCount'");
        target.tvWillRobCount = finder.castView(view, R.id.tv_will_rob_count, "field 'tvWillRobCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_good_type, "field 'tvGoodType'");
        target.tvGoodType = finder.castView(view, R.id.tv_good_type, "field 'tvGoodType'");
    }

    /**
     * Nulling the fields leaves the target holding no references to its child views; any later use
     * of them needs a new bind.
     */
    @Override
    public void unbind(final T target) {
        target.imgGood = null;
        target.tvGoodName = null;
        target.tvGoodMoney = null;
        target.tvTime = null;
        target.rlTodayWillRob = null;
        target.tvGoodCount = null;
        target.tvWillRobCount = null;
        target.tvGoodType = null;
    }
}
