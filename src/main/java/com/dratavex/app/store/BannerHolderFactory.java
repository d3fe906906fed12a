/*
 * Supplies banner page holders for the store list: each create call returns a new image holder
 * showing one fixed default drawable. Neither the context argument nor the stored activity is
 * read.
 */
package com.dratavex.app.store;

import android.content.Context;

import com.dratavex.R;
import com.dratavex.widget.convenientbanner.holder.HolderCreator;
import com.dratavex.widget.convenientbanner.holder.ImageHolder;

class BannerHolderFactory implements HolderCreator {
    final NearStoreListActivity activity;

    BannerHolderFactory(NearStoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object create(final Context context) {
        return createImageHolder(context);
    }

    public ImageHolder createImageHolder(Context context) {
        ImageHolder holder = new ImageHolder(R.drawable.default_icon_2);
        return holder;
    }
}
