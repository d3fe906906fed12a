/*
 * A pull-down on the PersonalIndexActivity list resets pageCount to 0 and calls
 * loadTopicList(false). Without a network, it posts PersonalIndexRefreshDone and shows a
 * network-disabled toast.
 */
package com.dratavex.app.neighbor;

import android.widget.ListView;

import com.dratavex.R;
import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalIndexRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PersonalIndexActivity activity;

    PersonalIndexRefreshListener(PersonalIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageCount = 0;
        activity.loadTopicList(false);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Posting defers the close until onRefresh has returned.
            refreshView.post(new PersonalIndexRefreshDone(this));
            ToastUtils.showToast(activity, R.string.network_is_disabled);
        }
    }
}
