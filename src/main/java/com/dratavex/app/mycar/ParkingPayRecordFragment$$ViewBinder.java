/*
 * Connects the four annotated view fields of ParkingPayRecordFragment to views in an inflated
 * layout, and releases them again. bind looks up each id as a required view and casts it to the
 * field's type. unbind nulls the same four fields so the fragment keeps no views after its own
 * view is torn down.
 */
package com.dratavex.app.mycar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ParkingPayRecordFragment$$ViewBinder<T extends ParkingPayRecordFragment>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup uses findRequiredView, so a layout missing any of the four ids fails here rather
	 * than leaving a field null.
	 */
	@Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
		target.pullToRefreshListView = (PullToRefreshListView) finder.castView(view, R.id.pullToRefreshListView, "field 'pullToRefreshListView'");
		view = finder.findRequiredView(source, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
		target.textViewNoOrderMsg = (TextView) finder.castView(view, R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'");
		view = finder.findRequiredView(source, R.id.view_empty, "field 'viewEmpty'");
		target.viewEmpty = (RelativeLayout) finder.castView(view, R.id.view_empty, "field 'viewEmpty'");
		view = finder.findRequiredView(source, R.id.rl_item_header, "field 'rlItemHeader'");
		target.rlItemHeader = (RelativeLayout) finder.castView(view, R.id.rl_item_header, "field 'rlItemHeader'");
	}

	/**
	 * Must mirror bind field for field; a field added to bind but not here would keep its view
	 * alive after unbind.
	 */
	@Override public void unbind(T target) {
		target.pullToRefreshListView = null;
		target.textViewNoOrderMsg = null;
		target.viewEmpty = null;
		target.rlItemHeader = null;
	}
}
