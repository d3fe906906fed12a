// Replacement for the pull-to-refresh library: passes each text or icon on to the header and/or footer.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

class LoadingLayoutProxy implements ILoadingLayout {

	private final LoadingLayout[] layouts;

	/**
	 * Layouts are fixed here; the library's proxy adds them through addLayout, skipping nulls,
	 * which these loops would throw on.
	 */
	LoadingLayoutProxy(LoadingLayout... layouts) {
		this.layouts = layouts;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		for (LoadingLayout l : layouts) {
			l.setLastUpdatedLabel(label);
		}
	}

	@Override
	public void setLoadingDrawable(Drawable drawable) {
		for (LoadingLayout l : layouts) {
			l.setLoadingDrawable(drawable);
		}
	}

	@Override
	public void setPullDrawable(Drawable drawable) {
		for (LoadingLayout l : layouts) {
			l.setPullDrawable(drawable);
		}
	}

	@Override
	public void setRefreshingDrawable(Drawable drawable) {
		for (LoadingLayout l : layouts) {
			l.setRefreshingDrawable(drawable);
		}
	}

	@Override
	public void setLoadingDrawableVisibility(int visibility) {
		for (LoadingLayout l : layouts) {
			l.setLoadingDrawableVisibility(visibility);
		}
	}

	@Override
	public void setPullLabel(CharSequence label) {
		for (LoadingLayout l : layouts) {
			l.setPullLabel(label);
		}
	}

	@Override
	public void setRefreshingLabel(CharSequence label) {
		for (LoadingLayout l : layouts) {
			l.setRefreshingLabel(label);
		}
	}

	@Override
	public void setReleaseLabel(CharSequence label) {
		for (LoadingLayout l : layouts) {
			l.setReleaseLabel(label);
		}
	}
}
