/*
 * Reacts to a tap on a shop's call button. It reads the shop entity from the view tag and picks a
 * one-number or several-number dialog by whether the trimmed phone contains a comma. It then
 * records a statistics event carrying the shop name. The dialog lives in the adapter's callDialog,
 * is created on first use and reused after that, and gets a new title, buttons and listener on
 * every tap.
 */
package com.dratavex.adapter;

import android.view.View;
import android.widget.Toast;

import com.dratavex.entity.MyVipEntity;
import com.dratavex.utils.UmengStatistics;
import com.dratavex.widget.dialog.MessageDialog;

import java.util.HashMap;

class VipCallClickListener implements View.OnClickListener {

    final VipShopAdapter adapter;

    VipCallClickListener(VipShopAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        MyVipEntity vipData = (MyVipEntity) view.getTag();
        String phoneno;

        // A null phone only shows a short toast and skips both the dialog and the statistics
        // event.
        if (vipData != null && vipData.getPhone() == null) {
            Toast.makeText(adapter.context, "该商家没有号码", Toast.LENGTH_SHORT).show();
        } else {

            phoneno = vipData.getPhone().trim();
            // A blank phone opens no dialog but still reaches the event below.
            if (phoneno != null && phoneno.length() != 0) {

                // 可能有多个电话
                if (!phoneno.contains(",")) {
                    if (adapter.callDialog == null) {
                        adapter.callDialog = new MessageDialog(adapter.context);
                    }

                    adapter.callDialog.setTitle("拨打电话");
                    adapter.callDialog.setMessage(phoneno);
                    adapter.callDialog.setButtons(
                            "取消", "拨打",
                            new SingleNumberDialListener(this, phoneno)
                    );
                    adapter.callDialog.create().show();
                } else  {

                    if (adapter.callDialog == null) {
                        adapter.callDialog = new MessageDialog(adapter.context);
                    }
                    adapter.callDialog.setTitle("拨打电话");

                    // split drops trailing empty strings, so "a,b," yields two entries; this
                    // dialog sets no message text.
                    final String[] phoneArray = phoneno.split(",");

                    adapter.callDialog.setButtons(
                            "拨打", "取消",
                            new MultiNumberDialListener(this, phoneArray));
                    adapter.callDialog.create().show();

                }
            }

            // 商家名称，添加统计
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("shopname", vipData.getName());
            // 拨打电话
            UmengStatistics.recordEventWithMap(adapter.context, "vip_shop_item_call", map);
        }
    }
}
