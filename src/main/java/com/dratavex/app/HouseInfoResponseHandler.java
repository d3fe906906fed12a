/*
 * Fills the house-publish form from the server's reply when an existing listing is edited. A
 * status "0" reply has its "info" object turned into the activity's publishEntity. Its fields are
 * copied into the form views, the rent or sale mode is selected with its price, and the on/off
 * state is set. A grid adapter backed by SelectedImages is then attached. A background thread
 * running ImageLoadRunnable downloads up to four pictures and passes each to ImageLoadHandler. A
 * failed request only shows a toast.
 */
package com.dratavex.app;

import com.dratavex.R;
import com.dratavex.adapter.MainGridViewAdapter;
import com.dratavex.entity.HousePublishEntity;
import com.dratavex.entity.MsgEntity;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.SelectedImages;
import com.dratavex.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;

class HouseInfoResponseHandler extends AsyncHttpResponseHandler {
    /**
     * Package-visible so ImageLoadHandler and ImageLoadRunnable can reach the activity through
     * this handler.
     */
    final HousePublishActivity activity;

    HouseInfoResponseHandler(HousePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(activity, R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        Gson gson = new Gson();
        JsonParser jsonParser = new JsonParser();
        // The cast requires the top level of the body to be a JSON object.
        JsonObject json = (JsonObject) jsonParser.parse(content);
        System.out.println(content);
        MsgEntity result = gson.fromJson(json, MsgEntity.class);
        // Only status "0" fills the form; any other status leaves it untouched and shows no
        // message.
        if (result.getStatus().equals("0")) {
            // 获取数据中有效的信息
            JsonObject jsonObject = json.getAsJsonObject("info");
            // Kept on the activity, where the price-type, look-time and image-loading code later
            // read it.
            activity.publishEntity = gson.fromJson(jsonObject, HousePublishEntity.class);
            // 设置数据

            // 区域、小区名称、地址
            activity.areaNameText.setText(activity.publishEntity.getQuyu());
            activity.estateNameEdit.setText(activity.publishEntity.getEname());
            activity.addressEdit.setText(activity.publishEntity.getEaddress());
            // 判断出租类型

            if (activity.publishEntity.getTypes().equals("1")) {
                // Types "1" and "2" show the price as an int. parseInt drops leading zeros, e.g.
                // "0800" shows as 800, and throws on a value like "800.5".
                activity.selectMonthlyRent();
                activity.priceEdit.setText("" + Integer.parseInt(activity.publishEntity.getPrice()));
            } else if (activity.publishEntity.getTypes().equals("2")) {
                activity.selectDailyRent();
                activity.priceEdit.setText("" + Integer.parseInt(activity.publishEntity.getPrice()));
            } else {
                activity.selectSale();
                // Every other type is treated as sale and shown in units of 10000 using integer
                // division, e.g. 1250000 gives 125 and 1259999 also gives 125.
                int price = Integer.parseInt(activity.publishEntity.getPrice()) / 10000;
                activity.priceEdit.setText("" + price);
            }

            // 纬度
            activity.latitude = activity.publishEntity.getLat();
            // 经度
            activity.longitude = activity.publishEntity.getLng();
            // 面积
            activity.areaEdit.setText(activity.publishEntity.getArea());
            // 楼层
            activity.floorEdit.setText(activity.publishEntity.getFloor());
            // 总楼层
            activity.totalFloorEdit.setText(activity.publishEntity.getTotal_floor());
            // 栋，座
            activity.buildingEdit.setText(activity.publishEntity.getHuilding());
            // 门牌号
            activity.roomNumberEdit.setText(activity.publishEntity.getHousenum());
            // 几房
            if (activity.publishEntity.getRoom().equals("1")) {
                // Only room values "1" to "6" are copied; any other value leaves roomCountText as
                // it was.
                activity.roomCountText.setText("1");
            } else if (activity.publishEntity.getRoom().equals("2")) {
                activity.roomCountText.setText("2");
            } else if (activity.publishEntity.getRoom().equals("3")) {
                activity.roomCountText.setText("3");
            } else if (activity.publishEntity.getRoom().equals("4")) {
                activity.roomCountText.setText("4");
            } else if (activity.publishEntity.getRoom().equals("5")) {
                activity.roomCountText.setText("5");
            } else if (activity.publishEntity.getRoom().equals("6")) {
                activity.roomCountText.setText("6");
            }
            // 几厅
            if (activity.publishEntity.getHall().equals("1")) {
                // The hall chain also accepts "0", so "0" to "6" are copied and other values leave
                // the text unchanged.
                activity.hallCountText.setText("1");
            } else if (activity.publishEntity.getHall().equals("2")) {
                activity.hallCountText.setText("2");
            } else if (activity.publishEntity.getHall().equals("3")) {
                activity.hallCountText.setText("3");
            } else if (activity.publishEntity.getHall().equals("4")) {
                activity.hallCountText.setText("4");
            } else if (activity.publishEntity.getHall().equals("5")) {
                activity.hallCountText.setText("5");
            } else if (activity.publishEntity.getHall().equals("6")) {
                activity.hallCountText.setText("6");
            } else if (activity.publishEntity.getHall().equals("0")) {
                activity.hallCountText.setText("0");
            }
            Logger2.debugLog(activity.publishEntity.getIs_chanzhen() + "----------------------->");
            // Any value other than "0" counts as state 1, including an empty string.
            // showOnOffState is called after the field is set so the view matches it.
            if (activity.publishEntity.getIs_chanzhen().equals("0")) {
                activity.onOffState = 0;
                activity.showOnOffState();
            } else {
                activity.onOffState = 1;
                activity.showOnOffState();
            }
            // 朝向
            activity.orientationText.setText(activity.publishEntity.getChaoxiang());
            // 房屋类型
            activity.houseTypeText.setText(activity.publishEntity.getHouse_type());
            // 联系人
            activity.linkManEdit.setText(activity.publishEntity.getUsername());
            // 手机号码
            activity.phoneEdit.setText(activity.publishEntity.getMobile());

            // The adapter shares the static SelectedImages lists, which ImageLoadHandler appends
            // to as pictures arrive.
            activity.imageAdapter = new MainGridViewAdapter(activity, SelectedImages.bitmaps, SelectedImages.paths);

            activity.imageGrid.setAdapter(activity.imageAdapter);
            // Created here, so it handles messages on the looper of the thread running onSuccess;
            // the worker thread only fetches and posts.
            final ImageLoadHandler handler = new ImageLoadHandler(this);

            new Thread(new ImageLoadRunnable(this, handler)).start();
        }
    }
}
