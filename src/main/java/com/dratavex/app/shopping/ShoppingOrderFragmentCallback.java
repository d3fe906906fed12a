/*
 * Forwards events from the order list fragments to the pager adapter. A reset goes to reset(), and
 * a type change reloads every other page. New counts go to setFilters and are logged through the
 * enclosing activity's logger.
 */
package com.dratavex.app.shopping;

import com.dratavex.app.shopping.fragment.AllShoppingOrderFragment;

	class ShoppingOrderFragmentCallback implements AllShoppingOrderFragment.OrderListener {

		final ShoppingOrderActivity.OrderPagerAdapter pagerAdapter;

		ShoppingOrderFragmentCallback(final ShoppingOrderActivity.OrderPagerAdapter pagerAdapter) {
			this.pagerAdapter = pagerAdapter;
		}

		@Override
		public void onPageReset() {
			pagerAdapter.reset();
		}

		@Override
		public void onTypeChanged(final int position) {
			// Pages 0 to 3 are reloaded except the one that changed. fragments must hold at least
			// four AllShoppingOrderFragment items.
			for (int i = 0; i < 4; i++) {
				if (i != position) {
					((AllShoppingOrderFragment) ((ShoppingOrderActivity.OrderPagerAdapter)pagerAdapter).fragments
							.get(i)).reload();
				}
			}

		}

		@Override
		public void onCountsUpdated(final String countAll, final String countPay, final String countConfirm,
				final String countComment) {
			// The log line needs pagerAdapter to be a ShoppingOrderPagerAdapter, or the cast below
			// throws ClassCastException.
			pagerAdapter. setFilters(countAll, countPay, countConfirm, countComment);
			// the activity that encloses the pager adapter
			((ShoppingOrderPagerAdapter) pagerAdapter).activity.logger.log("set red " + countAll
					+ "#" + countPay + "#" + countConfirm + "#"
					);

		}
	}
