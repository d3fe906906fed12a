/*
 * Adapts notification entities to ListView rows showing a picture, title and creation time,
 * caching each row's child views in a holder stored in its tag. Pictures load through ImageLoader2
 * with a default drawable, from the server image URL plus the entity's picture path. Each bind
 * attaches a new NotificationClickListener2 to the row's layout, so tapping opens that
 * notification's detail screen. A null list is treated as empty.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.NotificationEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class NotificationAdapter extends BaseAdapter {

    Context context;
    /** 该信息列表项的数据 */
	private ArrayList<NotificationEntity> notifications;

	public NotificationAdapter(Context context,
			ArrayList<NotificationEntity> notifications) {

		this.notifications = notifications;
		this.context = context;
    	
	}

	@Override
    public int getCount() {
        // Tolerates a null list; getItem also returns null for a null list instead of indexing.
        return this.notifications == null ? 0 : this.notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return this.notifications == null ? null : this.notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder = null;
        // Only new rows are inflated and searched; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
            holder = new NotificationViewHolder();
            holder.pictureView = (ImageView) convertView.findViewById(R.id.imageViewNotification);
            holder.titleView = (TextView) convertView.findViewById(R.id.textViewTitle);
            holder.timeView = (TextView) convertView.findViewById(R.id.textViewTime);
            holder.allReadLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout_allRead);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }
        final NotificationEntity entity = this.notifications.get(position);
        ImageLoader2.getInstance(R.drawable.default_icon_2).display(holder.pictureView, UrlData.SERVER_IMAGE_URL + entity.getM_picture());
        holder.titleView.setText(entity.getTitle());
        // The creation time is shown exactly as stored, with no date formatting.
        holder.timeView.setText(entity.getCreatetime());
        // Replaced on every bind, so a reused row opens the notification it currently shows.
        holder.allReadLayout.setOnClickListener(new NotificationClickListener2(this, entity));
        return convertView;
    }
    
    class NotificationViewHolder {
    	
    	public ImageView pictureView;

        public TextView titleView;

        public TextView timeView;

        public LinearLayout allReadLayout;
        
    }

}
