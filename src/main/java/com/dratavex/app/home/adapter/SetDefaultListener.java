/*
 * Handles a tap on an address row's default area. An address already marked as the default only
 * gets a toast; any other is sent to the save-address endpoint with is_use set to "1". The request
 * goes through the adapter's RequestManager, and the listener itself changes no local state.
 */
package com.dratavex.app.home.adapter;

import android.os.Bundle;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.home.entity.ServiceAddressEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.http.HttpRequest;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

class SetDefaultListener implements View.OnClickListener {
    final ServiceAddressAdapter owner;
    final ServiceAddressEntity address;
    final int position;

    SetDefaultListener(ServiceAddressAdapter serviceAddressAdapter,
                       ServiceAddressEntity data, int position2) {
        owner = serviceAddressAdapter;
        address = data;
        position = position2;
    }

    @Override
    public void onClick(View v) {
        // 将这一条选择为默认地址
        if (address.getIs_use().equals("1")) {
            ToastUtil.showToast(owner.context,
                    R.string.has_been_set_to_the_default_address);
        } else {
            RequestParams params = HttpRequestHelper.getUserParams(owner.context);
            // mid is turned into a string by concatenation; the other fields are copied as they
            // are, so the saved address keeps its data.
            params.put("mid","" + address.getMid());
            params.put("name", address.getName());
            params.put("phone", address.getPhone());
            params.put("address", address.getAddress());
            params.put("province_id", address.getProvince_id());
            params.put("city_id", address.getCity_id());
            params.put("area_id", address.getArea_id());
            params.put("is_use", "1");
            params.put("address_id", address.getId());
            HttpRequest request = new HttpRequest(
                    UrlData.URL_SAVE_ADDRESS, params);
            Bundle bundle = new Bundle();
            // The row position rides in the request's extras under DATA_KEY, so it is carried with
            // the request rather than kept in the listener.
            bundle.putInt("DATA_KEY", position);
            request.setExtras(bundle);
            request.setRequestType(3);
            owner.requestManager.sendRequest(request);
        }
    }
}
