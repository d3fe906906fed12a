/*
 * Adapts saved business entities to ListView rows showing name, service hours, rating, a call
 * button and several icons, with child views cached in a holder in each row's tag. The constructor
 * builds Universal Image Loader display options: a default icon for loading, empty and failed
 * URIs, memory and disk caching, and RGB_565 bitmaps. addEntity and removeItem change the backing
 * list and call notifyDataSetChanged so the list redraws. Each bind attaches a new
 * DialClickListener to the call button with that row's entity and holder, and the listener reads
 * this adapter's context field to start the dialer.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.MySaveEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SavedBusinessAdapter extends BaseAdapter {
    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    /**
     * Package-visible so DialClickListener can start the dial activity from it.
     */
    Context context;
    /** 该信息列表项的数据：商户 */
    private ArrayList<MySaveEntity> entities;
    /** 对列表项试图的控制 */
    private LayoutInflater inflater;
    /********************* 以下为ImageLoader加载图片 ****************************/
    /** 加载网络图片 */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /** 显示图片参数 */
    DisplayImageOptions displayOptions;

    class BusinessViewHolder {
        /** 名称 */
        private TextView nameView;
        /** 距离 */
        private TextView distanceView;
        /** 认证 */
        private TextView certText;
        /** 营业时间 */
        private TextView timeView;
        /** 商户卡图标 */
        private ImageView cardIcon;
        /** 认证图标 */
        private ImageView certIcon;
        /** 团购图标 */
        private ImageView groupBuyIcon;
        /** 拨打电话按钮 */
        Button callButton;
        /** 评分条 */
        private RatingBar ratingBar;
    }

    @Override
    public int getCount() {
        return this.entities.size();
    }

    public SavedBusinessAdapter(Context context,
                                ArrayList<MySaveEntity> entities) {
        if (this.inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // A null list becomes an empty one, so getCount, addEntity and getEntity do not
        // dereference null.
        if (entities != null) {
            this.entities = entities;
        } else {
            this.entities = new ArrayList<MySaveEntity>();
        }
        this.context = context;
        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, halving decoded
        // bitmap memory but dropping alpha.
        this.displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1)
                // resource
                // or
                // drawable
                .showImageForEmptyUri(R.drawable.default_icon_1)
                // resource or drawable
                .showImageOnFail(R.drawable.default_icon_1)
                // resource or drawable
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void addEntity(MySaveEntity e) {
        this.entities.add(e);
        notifyDataSetChanged();
    }

    /**
     * Takes an index, so the int overload of ArrayList.remove runs. An out-of-range index throws
     * IndexOutOfBoundsException before notifyDataSetChanged is reached.
     */
    public void  removeItem(int e) {
        this.entities.remove(e);
        notifyDataSetChanged();
    }

    public MySaveEntity getEntity(int i) {
        return this.entities.get(i);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessViewHolder holder = null;
        if (convertView == null) {
            holder = new BusinessViewHolder();
            // Inflated without a parent, so the root layout parameters declared in the row XML are
            // not applied.
            convertView = this.inflater.inflate(R.layout.item_save_business_list,
                    null);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_business_item_name);
            holder.distanceView = (TextView) convertView
                    .findViewById(R.id.tv_business_item_distance);
            holder.certText = (TextView) convertView
                    .findViewById(R.id.tv_business_item_renzheng);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_business_item_time);
            holder.cardIcon = (ImageView) convertView
                    .findViewById(R.id.iv_business_item_ka);
            holder.certIcon = (ImageView) convertView
                    .findViewById(R.id.iv_business_item_renzheng);
            holder.groupBuyIcon = (ImageView) convertView
                    .findViewById(R.id.iv_business_item_tuan);

            holder.callButton = (Button) convertView
                    .findViewById(R.id.btn_business_item_call);
            holder.ratingBar = (RatingBar) convertView
                    .findViewById(R.id.rb_business_item_ratingbar);
            convertView.setTag(holder);
        } else {
            holder = (BusinessViewHolder) convertView.getTag();
        }
        MySaveEntity o = this.entities.get(position);
        // The group-buy icon and the distance are hidden on every bind, whatever the entity holds.
        holder.groupBuyIcon.setVisibility(View.GONE);
        holder.distanceView.setVisibility(View.GONE);
        // A value of "0" hides the card icon, the certification icon and its text. Any other value
        // shows the certification views and shows the card icon only when getYezhuyouhui is
        // non-null. A null getIshezuo throws NullPointerException.
        if (o.getIshezuo().equals("0")) {
            holder.cardIcon.setVisibility(View.GONE);
            holder.certIcon.setVisibility(View.GONE);
            holder.certText.setVisibility(View.GONE);
        } else {
            if (o.getYezhuyouhui() != null) {
                holder.cardIcon.setVisibility(View.VISIBLE);
            } else {
                holder.cardIcon.setVisibility(View.GONE);
            }
            holder.certIcon.setVisibility(View.VISIBLE);
            holder.certText.setVisibility(View.VISIBLE);

        }
        holder.nameView.setText(o.getName());
        holder.timeView.setText("服务时间    " + o.getShophours());
        // A null or empty grade gives 0 stars; otherwise it is parsed as a float, e.g. "4.5" rates
        // 4.5, and non-numeric text throws NumberFormatException.
        if (o.getGrade() != null && !o.getGrade().equals("")) {
            holder.ratingBar.setRating(Float.parseFloat(o.getGrade()));
        } else {
            holder.ratingBar.setRating(0);
        }
        // Set from the phone on every bind so a reused row reflects its current entity;
        // DialClickListener repeats the same check when tapped.
        if (o.getPhone() != null && !o.getPhone().equals("")) {
            if ((holder.callButton).getVisibility() == View.GONE) {
                (holder.callButton).setVisibility(View.VISIBLE);
            }
        } else {
            (holder.callButton).setVisibility(View.GONE);
        }
        (holder.callButton).setOnClickListener(new DialClickListener(this, o,
                holder));

        return convertView;

    }

}
