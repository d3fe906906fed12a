/*
 * Loads the owner's account list for RegisterShenFenActivity2 and copies it into the activity.
 * onSuccess appends the first phone of each account to phoneList and takes the house and owner
 * identifiers from the first account, writing them to both the activity fields and appSession.
 * onFinish then dismisses the loading dialog, warns when phoneList is empty and calls
 * showPhoneDigits, so the digit display is refreshed after success and failure alike.
 */
package com.dratavex.app.home;

import com.dratavex.R;
import com.dratavex.entity.OwnerEntity;
import com.dratavex.app.home.entity.PhoneEntity;
import com.dratavex.entity.ZhangDanJiaoFeiListEntity;
import com.dratavex.entity.ZhangDanJiaoFeiResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.LogUtils;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

class OwnerQueryResponseHandler extends AsyncHttpResponseHandler {

    final RegisterShenFenActivity2 activity;

    OwnerQueryResponseHandler(RegisterShenFenActivity2 activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        com.dratavex.utils.ToastUtils.showToast(activity, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        // phoneList is appended to rather than replaced, so this count includes numbers from any
        // earlier response; 0 means none was ever added.
        if (activity.phoneList.size() <= 0) {
            com.dratavex.utils.ToastUtils.showToast(activity, "号码为空，请联系物业");
        }
        activity.showPhoneDigits();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show();

    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        ZhangDanJiaoFeiResponseEntity entity = JsonUtils.fromJson(response,
                ZhangDanJiaoFeiResponseEntity.class);
        // Only status "0" is handled; any other status leaves every field unchanged and onFinish
        // still runs.
        if (entity.getStatus().equals("0")) {
            activity.accountList = entity.getList();

            activity.ownerList = new ArrayList<OwnerEntity>();
            for (int i = 0; i < activity.accountList.size(); i++) {
                // houseId is used as a holder for each account's first phone, so after the loop it
                // holds the last account's number. For accounts with phones [p1, ...] and [p2,
                // ...], phoneList gains p1 then p2.
                activity.houseId = activity.accountList.get(i).getPhone().get(0);
                PhoneEntity tt = new PhoneEntity();
                tt.setPhone(activity.houseId);
                LogUtils.debug("业主预留号码：------------>", activity.houseId);
                activity.phoneList.add(tt);
            }

            activity.buildName = activity.appSession.getBuildName();
            activity.houseName = activity.appSession.getRoom();
            activity.userPhone = activity.userLocation.getUserId();
            activity.memberId = activity.userLocation.getMid2() + "";
            // Identifiers come only from the first account, and ownerPhone from the first entry of
            // phoneList, which is this response's first phone only when phoneList was empty
            // beforehand.
            activity.ownerPhone = activity.phoneList.get(0).getPhone();
            activity.hid = activity.accountList.get(0).getHid();
            activity.uid = activity.accountList.get(0).getUid();
            activity.cttid = activity.accountList.get(0).getCttid();
            activity.eid = activity.accountList.get(0).getEid();
            LogUtils.debug("电话验证后获得的参数======》", "yphone=" + activity.ownerPhone + "======hid=" + activity.hid + "======uid="
                    + activity.uid + "======cttid=" + activity.cttid + "======eid=" + activity.eid);
            OwnerEntity tt = new OwnerEntity();
            tt.setEid(activity.eid);
            tt.setHid(activity.hid);
            tt.setUid(activity.uid);
            tt.setCttid(activity.cttid);
            // The same four ids go into appSession, so they persist beyond the fields of this
            // activity.
            activity.appSession.setUid(activity.uid);
            activity.appSession.setCttid(activity.cttid);
            activity.appSession.setEid(activity.eid);
            activity.appSession.setHid(activity.hid);
            tt.setPhones(activity.phoneList);
            // ownerList is recreated on each successful response, so it holds exactly one
            // OwnerEntity carrying the whole phoneList.
            activity.ownerList.add(tt);

        }
    }
}
