/*
 * Record adapter for the parking screen. Its click handler reads the tapped row's entity from the
 * view tag and opens the matching payment screen. Type "0" opens month-card renewal with card,
 * type, card type and expiry extras. Type "1" opens parking order payment with only card and type.
 * Any other type does nothing.
 */
package com.dratavex.app.mycar;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratavex.app.mycar.adapter.ParkingRecordAdapter;
import com.dratavex.app.mycar.entity.MyCarMainListEntity;
import com.dratavex.entity.StaticData;

import java.util.List;

class ParkingCardClickListener extends ParkingRecordAdapter {
    final ParkingActivity activity;

    ParkingCardClickListener(ParkingActivity activity, Context context,
                             List<MyCarMainListEntity> data) {
        super(context, data);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag must be a MyCarMainListEntity. A missing or wrong tag throws, the catch
            // swallows it, and the click has no visible effect.
            MyCarMainListEntity item = (MyCarMainListEntity) v.getTag();
            if ("0".equals(item.getType())) {
                Intent intent = new Intent(activity,
                        MonthCardRenewActivity.class);
                intent.putExtra(StaticData.CARD, item.getCard());
                intent.putExtra("type", item.getType());
                intent.putExtra("cardtype", item.getCardtype());
                intent.putExtra("expir", item.getExpir());
                activity.startActivity(intent);
            } else if ("1".equals(item.getType())) {
                Intent intent = new Intent(activity,
                        StopCarOrderPlaymentActivity.class);
                intent.putExtra(StaticData.CARD, item.getCard());
                intent.putExtra("type", item.getType());
                activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
