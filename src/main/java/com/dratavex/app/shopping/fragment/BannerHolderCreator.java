/*
 * Supplies holders for the banner widget; each call returns a new ImageHolder built with the same
 * default placeholder drawable.
 */
package com.dratavex.app.shopping.fragment;

import android.content.Context;

import com.dratavex.R;
import com.dratavex.widget.convenientbanner.holder.HolderCreator;
import com.dratavex.widget.convenientbanner.holder.ImageHolder;

class BannerHolderCreator implements HolderCreator {
        final TabTescoFragment fragment;

        BannerHolderCreator(TabTescoFragment tabShoppingFragment) {
            this.fragment = tabShoppingFragment;
        }

        @Override
        public Object newHolder(Context context) {
            // Delegates to createHolder, which gives callers the concrete ImageHolder type.
            return createHolder(context);
        }

        public ImageHolder createHolder(Context context) {
            ImageHolder imageHolder = new ImageHolder(R.drawable.default_icon_2);
            return imageHolder;
        }
    }
