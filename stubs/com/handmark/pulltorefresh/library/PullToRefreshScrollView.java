// Replacement for the pull-to-refresh library: a pull-to-refresh ScrollView; the content declared inside it goes into the ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		// Sets no view id here, unlike the library, which gives it R.id.scrollview.
		return new ScrollView(context, attrs);
	}
}
