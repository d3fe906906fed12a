package com.dratavex.app.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.BillRoomListActivity;
import com.dratavex.app.CitizenHomeListActivity;
import com.dratavex.app.CitizenWindowActivity;
import com.dratavex.app.CommunityStewardWebViewActivity;
import com.dratavex.app.ConversationListActivity;
import com.dratavex.app.FangKeTongXingNewActivity;
import com.dratavex.app.NotificationActivity;
import com.dratavex.app.home.ContactPropertyActivity;
import com.dratavex.app.home.RepairsRecordListActivity;
import com.dratavex.app.home.ZhangDanJiaoHuiActivity;
import com.dratavex.app.mine.adapter.ManagemessageAdapter;
import com.dratavex.app.mine.entity.ManageMessageEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.WebIntentEntity;
import com.dratavex.utils.LoginUtil;
import com.dratavex.utils.UmengStatistics;

class ManageMessageItemClickListener implements AdapterView.OnItemClickListener {
    final ManageMessageActivity activity;

    ManageMessageItemClickListener(ManageMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //跳转
        final ManageMessageEntity entity = (ManageMessageEntity) activity.adapter.getItem(position - 1);
        if (entity == null) {
            return;
        }

        Object tag = view.getTag();
        if (tag != null) {
            ManagemessageAdapter.ViewHolder holder = (ManagemessageAdapter.ViewHolder) tag;
            if (holder.tvNum != null) {
                holder.tvNum.setVisibility(View.GONE);
            }
        }

        int type = -1;
        switch (entity.getMessage_type()) {
            case "1":
                type = 1;
                break;
            case "2":
                type = 3;
                break;
            case "3":
                type = 2;
                break;
            case "4":
                type = 5;
                break;
            case "5":
                type = 4;
                break;
            case "6":
                type = 6;
                break;
            case "7":
                type = 0;
                break;
            case "9":
                type = 7;
                break;
            case "10":
                type = 8;
                break;
            default:
                break;
        }

        if (type >= 0) {
            Intent intent;
            switch (type) {
                case 0://市民窗口
                    intent = new Intent(activity.activity, CitizenWindowActivity.class);
                    intent.putExtra("title", entity.getMessage_type_name());
                    activity.startActivity(intent);
                    break;
                case 1:
                    intent = new Intent(activity.activity, CitizenHomeListActivity.class);
                    intent.putExtra("title", entity.getMessage_type_name());
                    activity.startActivity(intent);
                    break;
                case 2:
                    UmengStatistics.recordEventWithLabel(activity.activity, "V50_Bill_Pay_Money", "0");
                    if (LoginUtil.ensureLoggedIn(activity.activity)) {
                        break;
                    }

                    intent = new Intent(activity.activity, RepairsRecordListActivity.class);
                    activity.startActivity(intent);
                    break;
                case 3:
                    intent = new Intent(activity.activity, NotificationActivity.class);
                    activity.startActivity(intent);
                    break;
                case 4://联系物业
                    intent = new Intent(activity.activity, ContactPropertyActivity.class);
                    intent.putExtra("title", entity.getMessage_type_name());
                    activity.startActivity(intent);
                    break;
                case 5://缴费
                    UmengStatistics.recordEventWithLabel(activity.activity, "V50_Bill_Pay_Money", "0");
                    if (LoginUtil.ensureLoggedIn(activity.activity)) {
                        break;
                    }

                    if (activity.userInfo.getIsJzy().equals("0")) {
                        intent = new Intent(activity.activity, BillRoomListActivity.class);
                        intent.putExtra("title", "账单缴费");
                        activity.startActivityForResult(intent, 273);
                        break;
                    } else if (activity.userInfo.getIsJzy().equals("1")) {
                        intent = new Intent(activity.activity, ZhangDanJiaoHuiActivity.class);
                        intent.putExtra("title", "账单缴费");
                        activity.startActivityForResult(intent, 273);
                        break;
                    }
                    //其他取值时继续执行下一分支
                case 6:
                    if (LoginUtil.ensureLoggedIn(activity.activity)) {
                        break;
                    }

                    intent = new Intent(activity.activity, FangKeTongXingNewActivity.class);
                    intent.putExtra("title", entity.getMessage_type_name());
                    activity.startActivity(intent);
                    break;
                case 7:
                    if (LoginUtil.ensureLoggedIn(activity.activity)) {
                        break;
                    }

                    intent = new Intent(activity.activity, ConversationListActivity.class);
                    intent.putExtra("title", entity.getMessage_type_name());
                    intent.putExtra("type", "2");
                    activity.startActivityForResult(intent, 273);
                    break;
                case 8:
                    if (LoginUtil.ensureLoggedIn(activity.activity)) {
                        break;
                    }

                    String url = entity.getUrl();
                    if (url == null || url.equals("")) {
                        break;
                    }

                    url = UrlData.SERVER_URL + url + activity.userInfo.getMid2();
                    intent = new Intent(activity.activity, CommunityStewardWebViewActivity.class);
                    intent.putExtra("webIntentEntity", new WebIntentEntity(url));
                    intent.putExtra("isHidePanel", true);
                    activity.startActivityForResult(intent, 273);
                    break;
                default:
                    break;
            }
        }

        int redpoint = Integer.parseInt(entity.getRedpoint());
        if (redpoint <= 0) {
            return;
        }
        activity.deleteRedpoint("3", entity.getMessage_type(), entity.getRedpoint());
        Intent intent = new Intent();
        intent.setAction("com.dratavex.requestMessagerCenterDate.action");
        activity.sendBroadcast(intent);
    }
}
