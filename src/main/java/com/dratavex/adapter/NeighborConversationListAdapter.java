package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ConversationEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.TimeUtil;

import java.util.List;

/**
 * Shows one conversation per row: nickname, a preview of the last message, its time, an avatar and
 * an unread badge.
 */
public class NeighborConversationListAdapter extends BaseAdapter{
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };
    private Context context;
    private List<ConversationEntity> conversationEntityList;

    private ListView listView;
    public NeighborConversationListAdapter(Context context, ListView listView, List<ConversationEntity> list) {
        this.listView = listView;
        this.context = context;
        this.conversationEntityList = list;
    }

    public void clearAdapter() {

    }

    @Override
    public int getCount() {
        return conversationEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation, null);
            viewHolder.imageViewPic = (ImageView) convertView.findViewById(R.id.imageView_pic);
            viewHolder.textViewName = (TextView) convertView.findViewById(R.id.textView_name);
            viewHolder.textViewMsg = (TextView) convertView.findViewById(R.id.textView_newMsg);
            viewHolder.textViewMsgTime = (TextView) convertView.findViewById(R.id.textView_msgTime);
            viewHolder.textViewNoRead = (TextView) convertView.findViewById(R.id.textView_noRead);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ConversationEntity entity = conversationEntityList.get(position);
        viewHolder.textViewName.setText(entity.getNickname());
        viewHolder.textViewMsg.setText(getMessageContent(entity));
        // updatetime must be a numeric millisecond string. This parse sits outside the try below.
        String timeStr = TimeUtil.millToTime(Long.valueOf(entity.getUpdatetime()), System.currentTimeMillis(), "MM-dd HH:mm");
        viewHolder.textViewMsgTime.setText(timeStr);
        ImageLoader2.getInstance().displayImage(viewHolder.imageViewPic, UrlData.SERVER_IMAGE_URL + entity.getPicurl());
        // Rows are recycled, so this tag is rewritten on every bind to match the current position.
        // removeRed uses it to find the badge.
        viewHolder.textViewNoRead.setTag("textViewNoRead" + position);
        try {
            int number = Integer.valueOf(entity.getUnread());
            // The badge shows at most "99" (150 shows "99"). A count of zero or less hides it.
            if (number > 99) {
                viewHolder.textViewNoRead.setText("99");
            } else {
                viewHolder.textViewNoRead.setText(number + "");
            }
            if (number > 0) {
                viewHolder.textViewNoRead.setVisibility(View.VISIBLE);
            } else {
                viewHolder.textViewNoRead.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Type "2" becomes a voice label and "3" an image label. Type "1" and any other type show the
     * raw content. A null entity gives "", but a null type throws at the switch.
     */
    private String getMessageContent(ConversationEntity entity) {
        if (entity == null) {
            return "";
        }
        String content = "";
        String type = entity.getTypes();
        switch (type) {
            case "1":

                content = entity.getContent();
               break;
            case "2":

                content = "【语音】";
                break;
            case "3":

                content = "【图片】";
                break;
            default:
                content = entity.getContent();
                break;
        }

        return content;
    }

    /**
     * findViewWithTag only sees attached views, so the row at position must be on screen.
     * Otherwise the lookup returns null.
     */
    public void removeRed(int position) {
        ((TextView) listView.findViewWithTag("textViewNoRead" + position)).setVisibility(View.GONE);
    }

    /**
     * Holds the row's child views so that findViewById runs only once, when a row is first
     * inflated.
     */
    static class ViewHolder {
        ImageView imageViewPic;
        TextView textViewName;
        TextView textViewMsg;
        TextView textViewMsgTime;
        TextView textViewNoRead;
    }
}
