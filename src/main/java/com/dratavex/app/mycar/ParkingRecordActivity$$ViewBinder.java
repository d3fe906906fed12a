/*
 * Connects the annotated views of ParkingRecordActivity: the two tab labels, the cursor view and
 * the ViewPager. bind looks up each id as a required view; unbind nulls all four fields.
 */
package com.dratavex.app.mycar;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class ParkingRecordActivity$$ViewBinder<T extends ParkingRecordActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_tab_parking, "field 'tvTabParking'");
		target.tvTabParking = (TextView) finder.castView(view, R.id.tv_tab_parking, "field 'tvTabParking'");
		view = finder.findRequiredView(source, R.id.tv_tab_payment, "field 'tvTabPayment'");
		target.tvTabPayment = (TextView) finder.castView(view, R.id.tv_tab_payment, "field 'tvTabPayment'");
		view = finder.findRequiredView(source, R.id.v_cursor, "field 'vCursor'");
		// vCursor is a plain View field, so the found view is assigned without a cast.
		target.vCursor = view;
		view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
		target.mViewPager = (ViewPager) finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
	}

	/**
	 * Clears every field set in bind so the activity does not hold its views after unbinding.
	 */
	@Override public void unbind(T target) {
		target.tvTabParking = null;
		target.tvTabPayment = null;
		target.vCursor = null;
		target.mViewPager = null;
	}
}
