/*
 * Mirrors the cart count reported through the cart callbacks onto the fragment's tvCount badge.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;

import com.dratavex.utils.cart.CartCountCallbacks;

class CartCountListener implements CartCountCallbacks.CountListener {
        final TabTescoFragment fragment;

        CartCountListener(TabTescoFragment tabShoppingFragment) {
            this.fragment = tabShoppingFragment;
        }

        @Override
        public void onCountChanged(String count) {
            // "-1" is ignored and the badge stays as it was. "0" hides it. Any other value shows
            // it with that text, e.g. "3" makes a hidden badge visible and reading 3.
            if (!count.equals("-1")) {
                if (count.equals("0")) {
                    if (fragment.tvCount.getVisibility() == View.VISIBLE) {
                        fragment.tvCount.setVisibility(View.GONE);
                    }
                } else {
                    if (fragment.tvCount.getVisibility() == View.GONE) {
                        fragment.tvCount.setVisibility(View.VISIBLE);
                    }
                    fragment.tvCount.setText(count);
                }
            }
        }
    }
