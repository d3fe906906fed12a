/*
 * Shows the fragment's top bar only when the scrollable layout sits exactly at its maximum scroll,
 * and records that state in topBarEnabled.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;

import com.dratavex.widget.scrollableLayout.ScrollableLayout;

class TopScrollListener implements ScrollableLayout.ScrollChangeListener {
        final TabTescoFragment fragment;

        TopScrollListener(TabTescoFragment tabShoppingFragment) {
            this.fragment = tabShoppingFragment;
        }

        @Override
        public void onScrollChanged(int currentY, int maxY) {
            if (currentY == maxY) {
                fragment.topBarEnabled = true;
                fragment.rlTop.setVisibility(View.VISIBLE);
            } else {
                // Any position short of maxY hides both the top bar and rlShowPage.
                fragment.topBarEnabled = false;
                fragment.rlTop.setVisibility(View.GONE);
                fragment.rlShowPage.setVisibility(View.GONE);
            }
        }
    }
