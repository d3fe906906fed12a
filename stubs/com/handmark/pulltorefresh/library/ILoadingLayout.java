// Replacement for the pull-to-refresh library: the texts and icons of a refresh header or footer.
package com.handmark.pulltorefresh.library;

import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

	/** Second line under the label; null or empty hides it. */
	void setLastUpdatedLabel(CharSequence label);

	/** Icon for every state that has no icon of its own; null shows none. */
	void setLoadingDrawable(Drawable drawable);

	/** Icon while pulling. */
	void setPullDrawable(Drawable drawable);

	/** Icon while refreshing. */
	void setRefreshingDrawable(Drawable drawable);

	/** View.VISIBLE, INVISIBLE or GONE for the icon. */
	void setLoadingDrawableVisibility(int visibility);

	/** Text while pulled less than needed to refresh. */
	void setPullLabel(CharSequence label);

	/** Text while refreshing. */
	void setRefreshingLabel(CharSequence label);

	/** Text while pulled far enough that letting go refreshes. */
	void setReleaseLabel(CharSequence label);
}
