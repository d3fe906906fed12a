/*
 * Binds a list of SelectServiceProviderEntity items to rows. Each row shows a logo loaded from the
 * server image URL, the shop name, a star rating, the provider company, an auth badge, a recent
 * booking count and an order button. Rows are recycled with the holder pattern: a newly inflated
 * row has its child views looked up once and stored as its tag, and a recycled row reads them
 * back.
 */
package com.dratavex.app.lifeSteward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.lifeSteward.entity.SelectServiceProviderEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.ViewCache;

import java.util.List;

public class ProviderAdapter extends BaseAdapter {

    public static final String TAG = "SelectServiceProviderAdapter";
    private Context context;
    private List<SelectServiceProviderEntity> providers;
    private ProviderViewHolder holder;
    private ListView listView;
    private String keyword;

    public ProviderAdapter(Context context, ListView listView, List<SelectServiceProviderEntity> providers, String keyword) {
        this.context = context;
        this.listView = listView;
        this.providers = providers;
        this.keyword = keyword;
    }


    @Override
    public int getCount() {
        return providers.size();
    }

    @Override
    public Object getItem(int position) {
        return providers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids follow list order rather than the provider.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so the layout is inflated and a
        // new holder is filled and attached.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_service_provider, null);
            holder = new ProviderViewHolder();
            holder.logo = (ImageView) ViewCache.findViewCached(convertView, R.id.imageView_provider_logo);
            holder.nameView = (TextView) ViewCache.findViewCached(convertView, R.id.textView_service_provider_name);
            holder.ratingBar = (RatingBar) ViewCache.findViewCached(convertView,R.id.item_choose_stars);
            holder.companyView = (TextView) ViewCache.findViewCached(convertView, R.id.textView_provider_company);
            holder.authIcon = (ImageView) ViewCache.findViewCached(convertView,R.id.iv_auth);
            holder.serviceTimesView = (TextView) ViewCache.findViewCached(convertView, R.id.textView_total_service_times);
            holder.orderButton = (Button) ViewCache.findViewCached(convertView, R.id.button_order);
            convertView.setTag(holder);
        } else {
            holder = (ProviderViewHolder) convertView.getTag();
        }
            // The tag is set on every bind, because a recycled row's button still carries the
            // position of the row it last showed.
            holder.orderButton.setTag(position);
            ImageLoader2.getInstance(R.drawable.default_icon_1).displayImage(holder.logo, UrlData.SERVER_IMAGE_URL + providers.get(position).getImg());
            holder.nameView.setText(providers.get(position).getShopname());
            holder.ratingBar.setRating(providers.get(position).getStar());
            holder.companyView.setText(providers.get(position).getFuwushang());
            // Both branches set visibility so a recycled row never keeps an earlier provider's
            // badge; only the exact string "1" shows it.
            if (providers.get(position).getAuth().equals("1")){
                holder.authIcon.setVisibility(View.VISIBLE);
            }else {
                holder.authIcon.setVisibility(View.GONE);
            }
            // The prefix reads "bookings in the last 30 days:" and is followed by the provider's
            // num value.
            holder.serviceTimesView.setText("最近30天预约：" + providers.get(position).getNum());
        return convertView;
    }
    /**
     * Holds one inflated row's child views so later binds skip the lookups.
     */
    class ProviderViewHolder {
        ImageView logo;
        TextView nameView;
        RatingBar ratingBar;
        TextView companyView;
        ImageView authIcon;
        TextView serviceTimesView;
        Button orderButton;
    }
}
