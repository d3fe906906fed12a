/*
 * Handler callback that renders a fetched bill list on the bill-payment screen. FeeByMonthLoader
 * fills the activity's entityList and then sends message 0. On that message this callback hides
 * the loading dialog and shows or hides the detail layout. It then binds the first entry's bill
 * list to the list view, sums the receivable and outstanding amounts, and sets the total and
 * paid-status texts. Other message codes are ignored.
 */
package com.dratavex.app.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dratavex.app.home.adapter.BillListAdapter;
import com.dratavex.app.home.entity.AccoutListEntity;

import java.text.DecimalFormat;
import java.util.List;

/**  账单缴纳 handler */
class BillInfoMessageHandler implements Handler.Callback {

    private final ZhangDanJiaoHuiInfoActivity activity;

    BillInfoMessageHandler(ZhangDanJiaoHuiInfoActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
        /**  获取账单成功 */
        case 0:
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
            /**  判断列表是否有账单，如有，显示缴费详情，没有，不显示 */
            if (activity.entityList.isEmpty() || activity.entityList.get(0).getList() == null
                    || activity.entityList.get(0).getList().size() < 1) {
                activity.contentLayout.setVisibility(View.GONE);

            } else {
                activity.contentLayout.setVisibility(View.VISIBLE);
            }
            // An empty entityList gives a null list, which still goes to the adapter but skips all
            // totals below.
            List<AccoutListEntity> list = activity.entityList.isEmpty() ? null : activity.entityList.get(0).getList();
            BillListAdapter adapter = new BillListAdapter(list, activity);
            activity.listView.setAdapter(adapter);//设置账单列表

            if (list != null) {
                int size = list.size();
                /**  总金额 */
                float rmb = 0.0F;

                /**  总共应缴纳 */
                for (int i = 0; i < size; i++) {
                    // Each amount string is split on ':', and the part after the first colon is
                    // trimmed and parsed. For example, "x: 10" and "x: 2.5" sum to 12.5.
                    rmb += Float.parseFloat(list.get(i).getRevMoney().split(":")[1].trim());// 应收
                }
                DecimalFormat format = new DecimalFormat("#.00");
                // An empty list shows a fixed zero text; otherwise the sum goes through "#.00", so
                // 12.5 displays as "¥12.50".
                if (size == 0) {
                    activity.rmbText.setText("¥0.0");
                    activity.rmbText.setTextSize(22);
                    activity.rmbText.setVisibility(View.VISIBLE);
                    activity.totalizeText.setVisibility(View.VISIBLE);

                } else {
                    activity.rmbText.setText("¥" + format.format(rmb));
                    activity.rmbText.setTextSize(22);
                    activity.rmbText.setVisibility(View.VISIBLE);
                    activity.totalizeText.setVisibility(View.VISIBLE);
                }
                /** 判断，总共是否应缴完，如果应缴完则显示 已缴清，反之显示“未缴清” */

                float payMon = 0.0f;
                for (int i = 0; i < size; i++) {
                    // Outstanding amounts use the same "label: number" split as the receivable
                    // amounts.
                    payMon = payMon + Float.parseFloat(list.get(i).getLeftMoney().split(":")[1].trim());
                }
                // A summed outstanding amount of zero or less counts as fully paid.
                if (payMon <= 0.0f) {
                    activity.paidText.setText("已缴清");
                    activity.paidText.setVisibility(View.VISIBLE);
                } else {
                    activity.paidText.setText("未缴清");
                }
                activity.paidText.setVisibility(View.VISIBLE);

            }
            break;

        default:
            break;
        }
        // Returning false lets the Handler also run its own handleMessage.
        return false;
    }

}
