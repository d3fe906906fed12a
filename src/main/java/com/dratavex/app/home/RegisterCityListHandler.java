/*
 * Response handler that loads the city list for registration. onStart replaces the activity's
 * progressDialog with a new spinner dialog and shows it; onFinish dismisses that dialog, and
 * onFailure shows a toast. onSuccess parses each city and its nested communities into
 * CityJzyEntity and XiaoQuEntity objects, appends them to cityList and sets a new CityAdapter on
 * the list view.
 */
package com.dratavex.app.home;

import android.app.ProgressDialog;

import com.dratavex.R;
import com.dratavex.app.home.adapter.CityAdapter;
import com.dratavex.app.home.entity.CityJzyEntity;
import com.dratavex.app.home.entity.XiaoQuEntity;
import com.dratavex.utils.ToastUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class RegisterCityListHandler extends AsyncHttpResponseHandler {

    private final RegisterCityDataActivity cityActivity;

    RegisterCityListHandler(RegisterCityDataActivity activity) {
        super();
        this.cityActivity = activity;
    }

    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        ToastUtils.showToast(cityActivity,
                R.string.get_data_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (cityActivity.progressDialog != null) {
            cityActivity.progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new dialog is created on each start and replaces the reference to any earlier one.
        cityActivity.progressDialog = new ProgressDialog(cityActivity);
        cityActivity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        cityActivity.progressDialog.setMessage("数据载入中，请稍候...");
        cityActivity.progressDialog.show();
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        JSONObject obj = null;
        JSONTokener jsonTkn = new JSONTokener(content);
        try {
            obj = (JSONObject) jsonTkn.nextValue();
            // getInt also accepts a numeric string, so both 0 and "0" count as success; any other
            // status leaves the list untouched and shows nothing.
            int status = obj.getInt("status");
            if (status == 0) {
                JSONArray cityJsonArray = obj.getJSONArray("list");
                // Example: {"status":0,"list":[{"city":"A","list":[{"id":"7","name":"B"}]}]}
                // yields one CityJzyEntity for city A whose xList holds one XiaoQuEntity with id
                // "7" and shequ "B".
                for (int i = 0; i < cityJsonArray.length(); i++) {
                    CityJzyEntity cityJzyEntity = new CityJzyEntity();
                    List<XiaoQuEntity> xqEntityList = new ArrayList<>();
                    cityJzyEntity.setCity(cityJsonArray.getJSONObject(i)
                            .getString("city"));// 保存城市
                    // The nested value is read as text and parsed again into a JSONArray;
                    // getString turns an array value into its JSON text, so either a real array or
                    // a string that holds one works.
                    String xiaoqu = cityJsonArray.getJSONObject(i).getString(
                            "list");// 小区名字的json
                    JSONArray xiaoquJson = new JSONArray(xiaoqu);
                    for (int j = 0; j < xiaoquJson.length(); j++) {
                        XiaoQuEntity xiaoQuEntity = new XiaoQuEntity();
                        JSONObject xiaoquBobj = xiaoquJson.getJSONObject(j);
                        String id = xiaoquBobj.getString("id");
                        String name = xiaoquBobj.getString("name");
                        xiaoQuEntity.setId(id);
                        xiaoQuEntity.setShequ(name);
                        xqEntityList.add(xiaoQuEntity);
                    }
                    cityJzyEntity.setxList(xqEntityList);
                    // Cities are appended without clearing cityList; if a JSONException occurs
                    // partway through the loop, the cities added so far stay in the list but the
                    // adapter is not set.
                    cityActivity.cityList.add(cityJzyEntity);
                }
                cityActivity.cityListView.setAdapter(new CityAdapter(cityActivity.cityList,
                        cityActivity));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }
}
