/*
 * Lists a user's service addresses and tracks which one is the default. Each bound row gets an
 * EditAddressListener for its edit link and a SetDefaultListener for its default area, and these
 * listeners read the package-private context and requestManager fields. While rows are bound, a
 * row whose is_use is "1" is recorded as the selected address, which callers read through
 * getSelectedAddress.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.ServiceAddressEntity;
import com.dratavex.http.RequestManager;
import com.dratavex.widget.ViewCache;

import java.util.ArrayList;

/**
 * 服务地址管理的列表适配器
 *
 */
public class ServiceAddressAdapter extends BaseAdapter {

    /**
     * Package-private so the row listeners can show toasts and start the editor from it.
     */
    Context context;
    /**
     * Used by SetDefaultListener to send the set-default request.
     */
    RequestManager requestManager;
    private ArrayList<ServiceAddressEntity> addresses;
    /**
     * Set by getView, so it reflects only rows already bound; setSelectedAddress can override it
     * until a default row is bound again.
     */
    private ServiceAddressEntity selectedAddress;

    public ServiceAddressAdapter(Context context,
                                 ArrayList<ServiceAddressEntity> data,
                                 RequestManager requestManager) {
        this.context = context;
        this.addresses = data;
        this.requestManager = requestManager;
        // A null list is replaced with an empty one so getCount returns 0.
        if (this.addresses == null) {
            this.addresses = new ArrayList<>();
        }
    }

    @Override
    public int getCount() {
        return this.addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddress(position);
    }

    public ServiceAddressEntity getAddress(int position) {
        return this.addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ServiceAddressEntity data = getAddress(position);
        // A null entry returns the passed-in view unchanged, which is null if no view was
        // recycled.
        if (data != null) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(this.context).inflate(
                        R.layout.item_service_address, parent, false);
            }
            TextView nameText = (TextView) ViewCache.findViewCached(view,
                    R.id.textView_name);
            TextView phoneText = (TextView) ViewCache.findViewCached(view,
                    R.id.textView_phone);
            TextView addressText = (TextView) ViewCache.findViewCached(view,
                    R.id.textView_address);
            TextView edit = (TextView) ViewCache.findViewCached(view, R.id.tv_edit);
            TextView def = (TextView) ViewCache.findViewCached(view, R.id.tv_default);
            ImageView iv = (ImageView) ViewCache.findViewCached(view,
                    R.id.img_is_default);
            // An is_use of "1" marks the default address: its icon is selected and the label reads
            // as the default. Any other value shows the set-as-default label.
            if ("1".equals(data.getIs_use())) {
                iv.setSelected(true);
                def.setText(R.string.default_address);
                selectedAddress = data;
            } else {
                iv.setSelected(false);
                def.setText(R.string.set_ad_default);
            }
            nameText.setText(data.getName());
            phoneText.setText(data.getPhone());
            // sheng, shi, qu and address are concatenated with no separator.
            addressText.setText(data.getSheng() + data.getShi() + data.getQu()
                    + data.getAddress());

            // New listeners are created on each bind, so they capture this row's data and position
            // rather than the record a recycled view showed before.
            edit.setOnClickListener(new EditAddressListener(this, data));
            ViewCache.findViewCached(view, R.id.rl_default).setOnClickListener(
                    new SetDefaultListener(this, data, position));
            return view;
        }
        return convertView;

    }

    public ServiceAddressEntity getSelectedAddress() {
        return selectedAddress;
    }

    public void setSelectedAddress(ServiceAddressEntity selectedAddress) {
        this.selectedAddress = selectedAddress;
    }


}
