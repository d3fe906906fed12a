/*
 * Parses a reply holding the three count strings ping1, ping2 and ping3 into
 * activity.pingFenEntity. It shows each count in its own text view, then fills goodText with the
 * share of ping3 plus ping2 among all three, as a percentage.
 */
package com.dratavex.app;

import com.dratavex.entity.ServiceUserPingFenEntity;
import com.dratavex.utils.Logger2;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

class ServiceUserInfoHandler extends AsyncHttpResponseHandler {
    final ServiceUserInFoActivity activity;

    ServiceUserInfoHandler(ServiceUserInFoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        super.onSuccess(response);
        Logger2.debugLog(response);
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();

        JsonObject jsonObject = (JsonObject) jsonParser.parse(response);
        activity.pingFenEntity = gson.fromJson(jsonObject, ServiceUserPingFenEntity.class);
        Logger2.debugLog(activity.pingFenEntity.toString());
        if (activity.pingFenEntity != null) {
            Logger2.debugLog(activity.pingFenEntity.getPing3());
            activity.veryGoodText.setText(activity.pingFenEntity.getPing3());
            activity.normalText.setText(activity.pingFenEntity.getPing2());
            activity.badText.setText(activity.pingFenEntity.getPing1());
            // Locale.US fixes the decimal separator as a point, so Double.parseDouble can read the
            // formatted text back. The pattern keeps at most two decimals, rounding half-even.
            DecimalFormat decimalFormat = new DecimalFormat("###.##", new DecimalFormatSymbols(Locale.US));
            // Each count must be an integer string, or parseInt throws NumberFormatException.
            int positiveCount = Integer.parseInt(activity.pingFenEntity.getPing3())
                    + Integer.parseInt(activity.pingFenEntity.getPing2());
            // positiveCount counts ping3 plus ping2, and totalCount counts all three. For example,
            // 3, 2 and 1 give 5/6, which rounds to 0.83 and becomes 83 before priceFormat.
            int totalCount = Integer.parseInt(activity.pingFenEntity.getPing3())
                    + Integer.parseInt(activity.pingFenEntity.getPing2())
                    + Integer.parseInt(activity.pingFenEntity.getPing1());
            // With no ratings at all, the rate is shown as 0 instead of dividing by zero.
            if (totalCount == 0) {
                activity.goodText.setText("0");
            } else {
                // For counts 1, 0 and 2 (ping3, ping2, ping1) this gives 1/3, formatted as 0.33,
                // so about 33 goes to priceFormat.
                double goodRate = Double.parseDouble(decimalFormat.format(((double) positiveCount) / totalCount));
                activity.goodText.setText(activity.priceFormat.format(goodRate * 100));
            }
        }
    }
}
