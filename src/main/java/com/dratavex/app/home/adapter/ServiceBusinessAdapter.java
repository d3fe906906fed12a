/*
 * Lists service businesses. Each row shows a picture, star rating, name, address, booking count
 * and an on-site label, plus a booking button. The adapter is the click listener for every booking
 * button and forwards clicks to onItemButtonClick. That method is empty here, so a subclass must
 * override it for the button to do anything. The button's tag holds the row position, so an
 * override can look up the business in the list.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.ServiceBusinessListEntry;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.ViewCache;
import com.dratavex.widget.StarsView;

import java.io.Serializable;
import java.util.List;

/**
 * 服务商家列表的适配器
 */
public class ServiceBusinessAdapter extends BaseAdapter implements View.OnClickListener, Serializable {
    private Context context;
    private ListView listView;
    /**
     * Holds the holder of the most recently bound row; getView reassigns it on every call before
     * using it.
     */
    private BusinessHolder holder;
    private List<ServiceBusinessListEntry> businessList;

    /**
     * The list is kept by reference without a null check, so getCount needs it to be non-null.
     */
    public ServiceBusinessAdapter(Context context, ListView listView,
                                  List<ServiceBusinessListEntry> list) {
        super();
        this.context = context;
        this.listView = listView;
        this.businessList = list;
    }

    @Override
    public int getCount() {
        return businessList.size();
    }

    @Override
    public Object getItem(int position) {
        return businessList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 服务商家列表适配器
        if (convertView == null) {
            // Child views are looked up only when a row is first inflated; recycled rows reuse the
            // holder from the tag.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_sh_choose, null);
            holder = new BusinessHolder();
            holder.picView = (ImageView) ViewCache.findViewCached(
                    convertView, R.id.iv_choose);
            holder.shangmenText = (TextView) ViewCache.findViewCached(
                    convertView, R.id.textview_shangmen);
            holder.titleText = (TextView) ViewCache.findViewCached(
                    convertView, R.id.tv_item_title);
            holder.addressText = (TextView) ViewCache.findViewCached(
                    convertView, R.id.tv_address);
            holder.starsView = (StarsView) ViewCache.findViewCached(
                    convertView, R.id.item_choose_stars);
            holder.orderCountText = (TextView) ViewCache.findViewCached(
                    convertView, R.id.tv_order);
            holder.orderButton = (Button) ViewCache.findViewCached(
                    convertView, R.id.button_order);

            convertView.setTag(holder);
        } else {
            holder = (BusinessHolder) convertView.getTag();
        }
        // The position tag is rewritten on every bind because a recycled button may have belonged
        // to another row.
        holder.orderButton.setTag(position);
        ImageLoader2.getInstance(R.drawable.default_icon_1).display( holder.picView,
                businessList.get(position).getPicurl());
        // The rating string is parsed with Integer.parseInt, so it must be a whole number such as
        // "4"; text like "4.5" or an empty string throws NumberFormatException.
        holder.starsView.setVisbleStars(Integer.parseInt(businessList
                .get(position).getPingfen()));

        holder.titleText.setText(businessList.get(position).getName());
        holder.addressText.setText(businessList.get(position).getAddress());
        // For example, a fuwunum of "12" shows as 12人已预约.
        holder.orderCountText.setText(String.format("%s人已预约",
                businessList.get(position).getFuwunum()));
        holder.orderButton.setOnClickListener(this);
        // An is_shangmen of "1" shows 上门, "0" shows 非上门, and any other value hides the label.
        if ("1".equals(businessList.get(position).getIs_shangmen())) {
            holder.shangmenText.setVisibility(View.VISIBLE);
            holder.shangmenText.setText("上门");
        } else if ("0".equals(businessList.get(position).getIs_shangmen())) {
            holder.shangmenText.setVisibility(View.VISIBLE);
            holder.shangmenText.setText("非上门");
        } else {
            holder.shangmenText.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Every booking button click goes to onItemButtonClick with the clicked view, whose tag
        // holds the position.
        this.onItemButtonClick(v);
    }

    // 由子类处理预约按钮点击
    public void onItemButtonClick(View v) {
    }

    /**
     * Row view references stored in each row's tag.
     */
    class BusinessHolder {
        private ImageView picView;
        private TextView titleText, shangmenText, addressText, orderCountText;
        private StarsView starsView;
        private Button orderButton;
    }
}
