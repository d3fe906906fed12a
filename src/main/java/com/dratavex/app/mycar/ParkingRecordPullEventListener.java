/*
 * During pull events on the parking record list, hides the floating month header when firstItemTop
 * is 0. Otherwise it shows the header, labelled with the month of the first visible record.
 */
package com.dratavex.app.mycar;

import android.view.View;
import android.widget.ListView;

import com.dratavex.app.mycar.entity.ParkingRecordEntity;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.LogUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ParkingRecordPullEventListener implements PullToRefreshBase.OnPullEventListener<ListView> {
    final ParkingRecordFragment fragment;

    ParkingRecordPullEventListener(ParkingRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                            PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (fragment.firstItemTop == 0) {
            fragment.rlItemHeader.setVisibility(View.INVISIBLE);
        } else {
            fragment.rlItemHeader.setVisibility(View.VISIBLE);
            // createtime is parsed as epoch seconds and formatted to a year-month pattern. A
            // non-numeric value, or a firstVisibleItem outside records, is caught and logged, and
            // the header keeps its previous text.
            try {
                fragment.tvPaymentMonth.setText(DateUtils2
                        .formatEpochSeconds(
                                Long.valueOf(
                                fragment.records.get(
                                        fragment.firstVisibleItem).getCreatetime()),
                                "yyyy年MM月"));
            } catch (Exception e) {
                LogUtils.error("时间出错", e.getMessage());
            }
        }

    }
}
