/*
 * Lists service-worker profiles, each with a photo, name, age, jiguan, salary, masked shenfenzheng
 * value and years of service. The adapter keeps its own list reference, and add() appends to it
 * and refreshes the view. A price suffix given to the constructor is appended to non-empty
 * salaries, except for the fixed negotiable label. Every row sets the visibility of both card
 * views and all its texts, so recycled rows never keep values from an earlier entity.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ServicePublicEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ServiceBaoMuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ServicePublicEntity> entities;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    private LayoutInflater inflater;
    /**
     * Suffix appended after the salary; when null the salary is shown unchanged.
     */
    private String jijia;

    public ServiceBaoMuAdapter(Context context, ArrayList<ServicePublicEntity> entities, String jijia) {
        inflater = LayoutInflater.from(context);
        this.jijia = jijia;

        // A null list is replaced by an empty one so getCount and add work; a non-null list is
        // kept by reference, so the caller's later changes appear after notifyDataSetChanged.
        if (entities != null)
            this.entities = entities;
        else
            this.entities = new ArrayList<>();

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_icon_1)
                .showImageForEmptyUri(R.drawable.default_icon_1)
                .showImageOnFail(R.drawable.default_icon_1)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     * Appends at the end and redraws straight away, so each call triggers a refresh.
     */
    public void add(ServicePublicEntity entity) {
        entities.add(entity);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public ServicePublicEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts.
        return position;
    }


    class ViewHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvAge;
        private TextView tvAddress;
        private TextView tvPrice;
        private TextView tvTime;
        private TextView tvCard;
        private ImageView ivYan;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_service_baomu, null);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_service_baomu_address);
            holder.tvAge = (TextView) convertView.findViewById(R.id.tv_service_baomu_age);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_service_baomu_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_service_baomu_price);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_service_baomu_time);
            holder.tvCard = (TextView) convertView.findViewById(R.id.tv_service_baomu_card);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_service_baomu_head);
            holder.ivYan = (ImageView) convertView.findViewById(R.id.iv_service_baomu_isyan);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ServicePublicEntity entity = entities.get(position);

        imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getPicurl(), holder.ivHead, options);
        holder.tvAddress.setText(entity.getJiguan());
        holder.tvAge.setText(entity.getOld() + "岁");
        holder.tvName.setText(entity.getName());


        // The negotiable label is shown as it is, without the suffix; getSalary must not return
        // null here.
        if (entity.getSalary().equals("面议")) {
            holder.tvPrice.setText("面议");
        } else {
            if (jijia != null) {
                CommonLog.d(entity.getSalary() + "--------------------------ddddd");
                // For example, salary "3000" with suffix "/month" shows "3000/month", while a
                // blank salary shows empty text.
                if (entity.getSalary().trim() != null && !entity.getSalary().trim().equals("")) {
                    holder.tvPrice.setText(entity.getSalary() + jijia);
                } else {
                    holder.tvPrice.setText("");
                }
            } else {
                holder.tvPrice.setText(entity.getSalary());
            }
        }


        // An empty value hides both the masked text and the ivYan icon.
        if (entity.getShenfenzheng().length() == 0 || entity.getShenfenzheng().equals("")) {
            holder.tvCard.setVisibility(View.GONE);
            holder.ivYan.setVisibility(View.GONE);
        } else {
            // Mask the middle digits of the ID card number
            String card = entity.getShenfenzheng();
            // Keeps the first six and last four characters around eight asterisks, so an
            // 18-character value stays 18 characters long.
            card = card.substring(0, 6) + "********" + card.substring(card.length() - 4, card.length());

            holder.tvCard.setText(card);
            holder.tvCard.setVisibility(View.VISIBLE);
            holder.ivYan.setVisibility(View.VISIBLE);
        }


        // A year of "5" shows "服务年限:5年"; an empty year clears the text so recycled rows stay
        // blank.
        if (!entity.getYear().equals("")) {
            holder.tvTime.setText("服务年限:" + entity.getYear() + "年");
        } else {
            holder.tvTime.setText("");
        }

        return convertView;
    }

}
