/*
 * Handles the server reply to a quantity change for the owning adapter's selectedGood. Status
 * "200" applies the requested count, "405" applies the server's total instead and shows the
 * message, and any other status only shows the message. On both accepted paths the good is
 * refreshed from the reply data, the cart summary is recomputed and the list is redrawn.
 */
package com.dratavex.app.shopping.adapter;

import com.dratavex.app.shopping.entity.GoodCountChangeEntity;
import com.dratavex.app.shopping.entity.GoodCountChangeResponseEntity;
import com.dratavex.utils.JsonUtils;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class ChangeCountHandler extends AsyncHttpResponseHandler {

    final ShoppingCartAdapter owner;
    final int count;

    ChangeCountHandler(ShoppingCartAdapter owner, int count) {
        this.owner = owner;
        this.count = count;
    }

    @Override
    public void onSuccess(String content) {
        GoodCountChangeResponseEntity entity = JsonUtils.fromJson(content, GoodCountChangeResponseEntity.class);
        // A reply that does not parse is ignored without any message.
        if (entity != null) {
            GoodCountChangeEntity changeEntity = entity.getData();
            if ("200".equals(entity.getStatus())) {
                // The count was captured when this handler was created, so it is the value the
                // user chose, not one read from the reply.
                owner.selectedGood.setNums(count + "");
                // Once a new quantity is accepted, a good whose abnormal status is "2" is reset to
                // "0".
                if (owner.selectedGood.getAbnormal_status().equals("2"))
                    owner.selectedGood.setAbnormal_status("0");
                owner.updateGoodFromChange(owner.selectedGood, changeEntity);
                owner.updateSummary();
                owner.notifyDataSetChanged();
            } else if ("405".equals(entity.getStatus())) {
                // The server's total replaces the requested count. For example, a request for 10
                // that returns total "6" leaves nums at "6".
                owner.selectedGood.setNums(changeEntity.getTotal() + "");
                if (owner.selectedGood.getAbnormal_status().equals("2"))
                    owner.selectedGood.setAbnormal_status("0");
                owner.updateGoodFromChange(owner.selectedGood, changeEntity);
                owner.updateSummary();
                owner.notifyDataSetChanged();
                ToastUtils.showToast(owner.context, entity.getInfo());
            } else {
                ToastUtils.showToast(owner.context, entity.getInfo());
            }
        }
    }
}
