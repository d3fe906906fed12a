/*
 * Pager adapter for the shopping order screen. reset() re-clicks the current tab and refreshes the
 * pager. setFilters pushes four counts into the activity's four unread badges.
 */
package com.dratavex.app.shopping;

import android.support.v4.app.FragmentManager;
import android.widget.RadioButton;

	// 页视图适配器
	class ShoppingOrderPagerAdapter extends ShoppingOrderActivity.OrderPagerAdapter {

		final ShoppingOrderActivity activity;

		ShoppingOrderPagerAdapter(final ShoppingOrderActivity activity,
				final FragmentManager fm) {
			// OrderPagerAdapter is an inner class of ShoppingOrderActivity, so its constructor
			// needs an enclosing instance, given here with activity.super.
			activity.super(fm);
			this.activity = activity;
		}

		@Override
		public void reset() {
			((RadioButton) activity.navRadioGroup
					.getChildAt(activity.currentTab)).performClick();
			activity.refreshPager();
		}

		/**
		 * The four counts go to the four unread badges in order, so countAll feeds badge 1.
		 */
		@Override
		public void setFilters(final String countAll, final String countPay, final String countConfirm,
				final String countComment) {
			activity.updateUnreadBadge(activity.unreadCount1,  activity.unreadIcon1,
					activity.unreadLayout1, countAll);
			activity.updateUnreadBadge(activity.unreadCount2,  activity.unreadIcon2,
					activity.unreadLayout2, countPay);
			activity.updateUnreadBadge(activity.unreadCount3,  activity.unreadIcon3,
					activity.unreadLayout3, countConfirm);
			activity.updateUnreadBadge(activity.unreadCount4,  activity.unreadIcon4,
					activity.unreadLayout4, countComment);
		}

	}
