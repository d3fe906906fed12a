// Replacement for the pull-to-refresh library: the header (or footer) row that shows the refresh state.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class LoadingLayout extends LinearLayout implements ILoadingLayout {

	private final ImageView icon;
	private final TextView label;
	private final TextView lastUpdated;
	private CharSequence pullLabel = "下拉刷新";
	private CharSequence releaseLabel = "松开刷新";
	private CharSequence refreshingLabel = "正在刷新…";
	private Drawable loadingDrawable, pullDrawable, refreshingDrawable;
	private int drawableVisibility = View.VISIBLE;
	private PullToRefreshBase.State state = PullToRefreshBase.State.RESET;

	LoadingLayout(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		icon = new ImageView(context);
		addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(pad, 0, 0, 0);
		label = new TextView(context);
		lastUpdated = new TextView(context);
		lastUpdated.setTextSize(12);
		lastUpdated.setVisibility(View.GONE);
		texts.addView(label);
		texts.addView(lastUpdated);
		addView(texts, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		setVisibility(View.GONE);
	}

	/** Shows the label and icon of the given state; RESET hides the row. */
	void show(PullToRefreshBase.State newState) {
		state = newState;
		switch (state) {
		case PULL_TO_REFRESH:
			label.setText(pullLabel);
			break;
		case RELEASE_TO_REFRESH:
			label.setText(releaseLabel);
			break;
		case REFRESHING:
			label.setText(refreshingLabel);
			break;
		default:
			break;
		}
		Drawable d = state == PullToRefreshBase.State.REFRESHING ? refreshingDrawable : pullDrawable;
		icon.setImageDrawable(d != null ? d : loadingDrawable);
		// With no icon set, as by default here, the icon is hidden whatever drawableVisibility
		// says; the library shows its own default indicator instead.
		icon.setVisibility(icon.getDrawable() == null ? View.GONE : drawableVisibility);
		setVisibility(state == PullToRefreshBase.State.RESET ? View.GONE : View.VISIBLE);
	}

	CharSequence getLabel() {
		return label.getText();
	}

	@Override
	public void setLastUpdatedLabel(CharSequence text) {
		lastUpdated.setText(text);
		lastUpdated.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		loadingDrawable = drawable;
		show(state);
	}

	@Override
	public void setPullDrawable(Drawable drawable) {
		pullDrawable = drawable;
		show(state);
	}

	@Override
	public void setRefreshingDrawable(Drawable drawable) {
		refreshingDrawable = drawable;
		show(state);
	}

	@Override
	public void setLoadingDrawableVisibility(int visibility) {
		drawableVisibility = visibility;
		show(state);
	}

	@Override
	public void setPullLabel(CharSequence text) {
		pullLabel = text;
		show(state);
	}

	@Override
	public void setRefreshingLabel(CharSequence text) {
		refreshingLabel = text;
		show(state);
	}

	@Override
	public void setReleaseLabel(CharSequence text) {
		releaseLabel = text;
		show(state);
	}
}
