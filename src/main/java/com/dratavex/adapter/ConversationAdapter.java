/*
 * Binds a list of conversation entities to ListView rows, one row per entity. Inflated rows are
 * reused through a view holder kept in each row's tag. getView fills in the nickname, a preview of
 * the latest message chosen by message type, a time formatted against the current clock, an avatar
 * loaded from the server image URL plus the entity's picture path, and an unread badge. Each badge
 * view is tagged with a position-based string so that hideUnread can later find it in the ListView
 * by that tag and hide it.
 */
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
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;

import java.util.List;

public class ConversationAdapter extends BaseAdapter {

	private List<ConversationEntity> conversations;

	private Context context;

	/**
	 * Kept so hideUnread can search the list's attached rows for a tagged badge view.
	 */
	private ListView listView;

	public ConversationAdapter(Context context, ListView listView, List<ConversationEntity> conversations) {
		this.listView = listView;
		this.context = context;
		this.conversations = conversations;
	}

	public void refresh() {
	}

	@Override
	public int getCount() {
		return conversations.size();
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

		ConversationViewHolder holder;

		// Only a fresh row is inflated and searched for its child views; a recycled row already
		// carries its holder in its tag.
		if (convertView == null) {
			holder = new ConversationViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_conversation, null);

			holder.avatarView = (ImageView) convertView.findViewById(R.id.imageView_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.textView_name);
			holder.lastMsgView = (TextView) convertView.findViewById(R.id.textView_newMsg);
			holder.msgTimeView = (TextView) convertView.findViewById(R.id.textView_msgTime);
			holder.unreadView = (TextView) convertView.findViewById(R.id.textView_noRead);

			convertView.setTag(holder);
		} else {
			holder = (ConversationViewHolder) convertView.getTag();
		}

		ConversationEntity message = conversations.get(position);
		
		holder.nameView.setText(message.getNickname());
		holder.lastMsgView.setText(previewText(message));

		// getUpdatetime is parsed with Long.valueOf, so a non-numeric value throws
		// NumberFormatException here, outside the try block below.
		String s = DateUtils2.formatRelativeTime(Long.valueOf(message.getUpdatetime()), System.currentTimeMillis(), "MM-dd HH:mm");
		holder.msgTimeView.setText(s);

		ImageLoader2.getInstance().display(holder.avatarView, UrlData.SERVER_IMAGE_URL + ((ConversationEntity) message).getPicurl());

		// 按位置打标签，便于 hideUnread 找到对应的未读数视图
		holder.unreadView.setTag("textViewNoRead" + position);
		// If the unread count is not an integer, the exception is printed and the badge keeps
		// whatever text and visibility the reused row last had.
		try {
			int unreadNum = Integer.valueOf(((ConversationEntity) message).getUnread());
			// Counts above 99 display as "99", e.g. 150 shows 99; a count of zero or less hides
			// the badge entirely.
			if(unreadNum > 99){
				holder.unreadView.setText("99");
			}else{
				holder.unreadView.setText(unreadNum + "");
			}
			if (unreadNum > 0) {
				holder.unreadView.setVisibility(View.VISIBLE);
			} else {
				holder.unreadView.setVisibility(View.GONE);
			}
		}catch(Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Returns an empty string for a null entity. Types "2" and "3" map to fixed bracketed labels,
	 * and type "1" or any other type falls back to the raw content.
	 */
	private String previewText(ConversationEntity conversationEntity) {
		String result = "";
		if (conversationEntity == null) {
			result = "";
		} else {
			switch(conversationEntity.getTypes()) {
				case "1":
					result = conversationEntity.getContent();
					break;
				case "2":
					result = "【语音】";
					break;
				case "3":
					result = "【图片】";
					break;
				default:
					result = conversationEntity.getContent();
			}
		}
		return result;
	}

	/**
	 * Depends on the tag set in getView. Because rows are recycled and retagged on each bind, only
	 * positions currently bound to an attached row can be found; otherwise findViewWithTag yields
	 * null.
	 */
	public void hideUnread(int position) {
		((TextView) listView.findViewWithTag("textViewNoRead" + position)).setVisibility(View.GONE);
	}

	View.OnClickListener clickListener = new NoOpClickListener2(this);

	static class ConversationViewHolder {

		ImageView avatarView;
		
		TextView nameView;
		
		TextView lastMsgView;

		TextView msgTimeView;

		TextView unreadView;
	}

}
