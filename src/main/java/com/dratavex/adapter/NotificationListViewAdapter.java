package com.dratavex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.NotificationDetailActivity;
import com.dratavex.entity.NotificationEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

/**
 * Lists notifications. A null list is treated as empty.
 */
public class NotificationListViewAdapter extends BaseAdapter {
    private ArrayList<NotificationEntity> notificationEntities;
    private Context context;
    public NotificationListViewAdapter(Context mContext, ArrayList<NotificationEntity> listDatas) {
        this.notificationEntities = listDatas;
        context = mContext;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked to bind from it.
        return notificationEntities == null ? 0 : notificationEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return notificationEntities == null ? null : notificationEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            // Passing the parent with attachToRoot false applies the XML layout params without
            // adding the row to the parent.
            view = LayoutInflater.from(context).inflate(R.layout.item_notification, viewGroup, false);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.imageViewNotification);
            holder.title = (TextView) view.findViewById(R.id.textViewTitle);
            holder.time = (TextView) view.findViewById(R.id.textViewTime);
            holder.linearLayoutAllRead = (LinearLayout) view.findViewById(R.id.linearLayout_allRead);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final NotificationEntity notificationEntity = notificationEntities.get(i);
        ImageLoader2.getInstance(R.drawable.default_icon_2)
                .displayImage(holder.image, UrlData.SERVER_IMAGE_URL + notificationEntity.getM_picture());
        holder.title.setText(notificationEntity.getTitle());
        holder.time.setText(notificationEntity.getCreatetime());
        // The listener is replaced on every bind and captures this position's entity. A recycled
        // row therefore opens the notification it currently shows.
        holder.linearLayoutAllRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NotificationDetailActivity.class);
                // The detail screen reads the notification id from the "id" extra.
                intent.putExtra("id", notificationEntity.getId());
                context.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView time;
        public LinearLayout linearLayoutAllRead;
    }

}
