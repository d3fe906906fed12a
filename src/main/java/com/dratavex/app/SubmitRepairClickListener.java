/*
 * Validates and sends the repair form of WuyeComplainActivity; content must be non-empty and the
 * phone exactly 11 characters first. Type "1" builds a BillInfoEntity from the form, the cached
 * user and house ids and the organisation loaded by RepairTypeLoadResponseHandler. It serialises
 * that entity with Gson and passes it to the activity's uploadImage. Type "2" builds form
 * parameters, writes the photo to a JPEG file for the img field, and posts them with
 * SubmitRepairResponseHandler. That handler reaches the activity through this listener.
 */
package com.dratavex.app;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dratavex.R;
import com.dratavex.app.mine.fragment.TabMineFragment;
import com.dratavex.entity.BillInfoEntity;
import com.dratavex.entity.LogUtil;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.LogUtils;
import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;

class SubmitRepairClickListener implements View.OnClickListener {
    final WuyeComplainActivity activity;

    SubmitRepairClickListener(WuyeComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Created up front but only filled and used on the type "1" path.
        BillInfoEntity bill = new BillInfoEntity();

        // 内容非空
        if (activity.contentEdit.getText().toString() == null
                || activity.contentEdit.getText().toString().equals("")) {
            Toast.makeText(activity, "请填写申请报修内容", Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.phoneEdit.getText().toString().equals("")
                || activity.phoneEdit.getText().toString() == null || (activity.phoneEdit.getText().toString()
                .length() != 11)) {
            // Reached when the phone is empty or not exactly 11 characters long. A 10-character
            // entry is rejected, while any 11 characters pass, digits or not.
            Toast.makeText(activity, "请填写正确的手机电话", Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.repairType.equals("1")) {
            // Type "1" needs a chosen item. repairItemId stays null until
            // RepairTypeItemClickListener sets it from typeList.
            if (activity.repairItemId == null) {
                if (activity.repairType.equals("1")) {
                    Toast.makeText(activity, "请选择报修项目", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Content and phone are copied as strings, and the user id and house id come from the
            // activity's cacheManager.
            bill.setElements("" + activity.contentEdit.getText().toString());
            bill.setCallPhone(""
                    + activity.phoneEdit.getText().toString());
            bill.setCstID(activity.cacheManager.getUid());
            bill.setWOID(activity.cacheManager.getHid());
            // The work order number is the activity's current timestamp taken here; the debug log
            // below calls currentTimeStamp again, so the logged value can differ.
            bill.setWONo(activity.currentTimeStamp());
            bill.setWONoBasicID(activity.repairItemId);
            bill.setRSWay("APP");
            // Org id and name are copied when either is non-null. expairItem must already be
            // loaded, because its list and org info are dereferenced here and in the logs below.
            if(activity.expairItem.getList().getOrg_info().getOrgID()!=null||activity.expairItem.getList().getOrg_info().getOrgName()!=null){
                bill.setOrgID(activity.expairItem.getList().getOrg_info().getOrgID());
                bill.setOrgName(activity.expairItem.getList().getOrg_info().getOrgName());
            }


            // createTime starts empty and is replaced by the activity's Base64 encoding of the
            // photo only when photoBitmap is set, so with no photo an empty string is sent.
            bill.setCreateTime("");
            LogUtils.debug("FuWuShenQingActivity类getNowTime==================>", activity.currentTimeStamp());
            LogUtils.debug("FuWuShenQingActivity类fid==================>", activity.repairItemId);
            LogUtils.debug("FuWuShenQingActivity类pref.getJZY_Uid================》", activity.cacheManager.getUid());
            LogUtils.debug("FuWuShenQingActivity类pref.getJZY_Hid==================>", activity.cacheManager.getHid());
            LogUtils.debug("FuWuShenQingActivity类itemEntity.getOrgID()==================>", activity.expairItem.getList().getOrg_info().getOrgID());
            LogUtils.debug("FuWuShenQingActivity类itemEntity.getOrgName()==================>", activity.expairItem.getList().getOrg_info().getOrgName());
            if (activity.photoBitmap != null) {
                bill.setCreateTime(activity.encodeBitmapBase64(activity.photoBitmap));
            }

            Gson gson = new Gson();
            String json = gson.toJson(bill);

            LogUtil.d("SENDJSION", json);
            // 上传图片并且提交
            activity.uploadImage(json);
        } else if (activity.repairType.equals("2")) {
            // Type "2" starts from the user params that HttpRequestHelper builds, then adds member
            // and estate ids from the session; pjid stays empty because this type has no repair
            // item.
            RequestParams params = HttpRequestHelper
                    .getUserParams(activity);
            params.put("mid", ""
                    + activity.session.getMemberId());
            params.put("eid", activity.session.getEstateId());
            params.put("type", "2");
            params.put("pjid", "");
            params.put("userid", ""
                    + activity.phoneEdit.getText().toString());
            // Empty content is replaced by a fixed text meaning public area.
            if (TextUtils.isEmpty(activity.contentEdit.getText())){
                params.put("content", "公共区域");
            }else {
                params.put("content",
                        activity.contentEdit.getText()
                                .toString());
            }
            // For user type "1" the nickname is sent when set, otherwise the user name; every
            // other user type sends the user name.
            if (activity.session.getUserType().equals("1")) {
                params.put(
                        "username",
                        activity.session.getNickName() == null ? activity.session
                                .getUserName() : activity.session
                                .getNickName());
            } else {
                params.put("username", activity.session
                        .getUserName());
            }
            params.put("ordertime", "");
            params.put("serviceadd", "");
            File file = null;
            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
            String imagename;

            try {
                // The photo file goes in an estate folder on external storage, named by
                // TabMineFragment.createTimestampName.
                imagename = TabMineFragment.createTimestampName();
                String estatedir = Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + "estate"
                        + File.separator + imagename;
                file = new File(estatedir);
                // The file is opened even with no photo. img is added only after a photo has been
                // compressed into it as JPEG at quality 100.
                FileOutputStream fos = new FileOutputStream(file);
                if (activity.photoBitmap != null) {
                    activity.photoBitmap.compress(format, 100,
                            fos);
                    params.put("img", file);
                }
                fos.close();
            } catch (Exception e) {
                // A failure here is only printed and the request still goes out; img is present
                // only if the put was reached.
                e.printStackTrace();
            }
            // This check also reads SelectedImages.bitmaps, a static list. Empty content with no
            // selected images shows a toast and posts nothing.
            if (TextUtils.isEmpty(activity.contentEdit.getText()) && SelectedImages.bitmaps.size()==0) {
                ToastUtils.showToast(activity.getApplicationContext(),
                        R.string.repair_content);
            } else {
                // The response handler receives this listener, not the activity, and reaches the
                // activity through it.
                HttpRequestHelper.postRequestWithParams(activity,
                        UrlData.URL_online_repair, params,
                        new SubmitRepairResponseHandler(this)
                );
            }
        }
    }
}
