/*
 * ButterKnife view binder for KetuoMineActivity. bind finds three required views by ID in the
 * source and casts them into the activity's public fields, and unbind sets those fields back to
 * null.
 */
package com.dratavex.app.ketuo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class KetuoMineActivity$$ViewBinder<T extends com.dratavex.app.ketuo.KetuoMineActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each lookup names the target field, so a missing view is reported against the field it
		// was meant for.
		view = (View) finder.findRequiredView(source, R.id.lv_refresh_view, "field 'lvRefreshView'");
		target.lvRefreshView = (PullToRefreshListView) finder.castView(view, R.id.lv_refresh_view, "field 'lvRefreshView'");
		view = (View) finder.findRequiredView(source, R.id.textView_no_empty_msg, "field 'textViewEmpty'");
		target.textViewEmpty = (TextView) finder.castView(view, R.id.textView_no_empty_msg, "field 'textViewEmpty'");
		view = (View) finder.findRequiredView(source, R.id.buttonAddTheFirstOneCar, "field 'buttonAddTheFirstOneCar'");
		target.buttonAddTheFirstOneCar = (Button) finder.castView(view, R.id.buttonAddTheFirstOneCar, "field 'buttonAddTheFirstOneCar'");
	}

	@Override
	public void unbind(T target) {
		// Setting the fields to null drops the activity's references to the views bound above.
		target.lvRefreshView = null;
		target.textViewEmpty = null;
		target.buttonAddTheFirstOneCar = null;
	}
}
