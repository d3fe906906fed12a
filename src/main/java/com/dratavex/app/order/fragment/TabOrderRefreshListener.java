/*
 * On pull-to-refresh, reloads the order counts without a dialog. When a host activity exists but
 * the network is unavailable, it shows a toast and ends the refresh state instead.
 */
package com.dratavex.app.order.fragment;

import android.widget.ScrollView;

import com.dratavex.utils.NetworkUtils;
import com.dratavex.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class TabOrderRefreshListener implements OnRefreshListener<ScrollView>{

	final TabOrderFragment fragment;
	
	TabOrderRefreshListener(TabOrderFragment fragment){
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if(fragment.hostActivity!=null && !NetworkUtils.isNetworkAvailable(fragment.hostActivity)){
			// Ending the refresh is posted to the view's queue, so it runs after this callback
			// returns.
			refreshView.post(new TabOrderRefreshRunnable(this));
			ToastUtils.showToast(fragment.hostActivity, "网络异常");
		}else{
			fragment.loadOrderNum(false);
		}
	}
	
}
