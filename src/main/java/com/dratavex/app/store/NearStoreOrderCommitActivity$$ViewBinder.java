/*
 * Binds the order-submit screen's four views into the target activity's fields by resource id: the
 * recycler list, the amount-to-pay text, the submit button and the loading panel. Each lookup is
 * required, so bind fails if any of these ids is absent from the layout. unbind nulls the same
 * four fields, so the activity keeps no view references afterwards.
 */
package com.dratavex.app.store;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;

public class NearStoreOrderCommitActivity$$ViewBinder<T extends NearStoreOrderCommitActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_recycler_view, "field 'myRecyclerView'");
        target.myRecyclerView = finder.castView(view, R.id.my_recycler_view, "field 'myRecyclerView'");
        view = finder.findRequiredView(source, R.id.textView_real_pay, "field 'tvRealPay'");
        target.tvRealPay = finder.castView(view, R.id.textView_real_pay, "field 'tvRealPay'");
        view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit'");
        target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
        view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        target.llLoading = finder.castView(view, R.id.ll_loading, "field 'llLoading'");
    }

    /**
     * Clears exactly the fields assigned in bind.
     */
    @Override public void unbind(T target) {
        target.myRecyclerView = null;
        target.tvRealPay = null;
        target.btCommit = null;
        target.llLoading = null;
    }
}
