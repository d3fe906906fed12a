/*
 * Builds each message row through a ViewHolder kept on the recycled view, and picks the layout by
 * comparing the message's mid with the stored getMid2 value. Text goes through SmileyParser, the
 * time is formatted against the current clock, and AsyncImageLoader fetches the portrait, with a
 * rounded default picture meanwhile. Pictures and send-state views are matched to rows by tag
 * through the ListView passed in, so that list's header count shifts the state tags.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.DialogDataEntity;
import com.dratavex.utils.AsyncImageLoader;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.TimeUtil;
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;

/**
 * The messages of a private dialog with goalId. The user's own messages use dialog_item_me, with
 * the send state of their flag (-1 failed, 0 sent, 1 sending); the other party's use dialog_item.
 * The state views of row n carry the tags "n" + "iv" and "n" + "pbar", so a send result can find
 * them with findViewWithTag. The list is held, not copied.
 */
public class DetailAdapter extends BaseAdapter {
	private static final int TYPE_MINE = 0;
	private static final int TYPE_OTHER = 1;

	private Context context;
	private ArrayList<DialogDataEntity> messages;
	private ListView listView;
	private int goalId;
	private UserPreferences prefs;
	private LayoutInflater inflater;
	private AsyncImageLoader loader;

	public DetailAdapter(Context context, ArrayList<DialogDataEntity> messages, ListView listView,
			int goalId) {
		this.context = context;
		this.messages = messages;
		this.listView = listView;
		this.goalId = goalId;
		this.prefs = UserPreferences.getInstance(context);
		this.inflater = LayoutInflater.from(context);
		this.loader = AsyncImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two types keep a recycled "mine" row from being reused for the other party's message,
		// whose layout lacks the state views.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return messages.get(position).getMid() == prefs.getMid2() ? TYPE_MINE : TYPE_OTHER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DialogDataEntity data = messages.get(position);
		boolean mine = getItemViewType(position) == TYPE_MINE;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent, so the layout's root params are dropped and the list
			// gives the row its own.
			convertView = inflater.inflate(mine ? R.layout.dialog_item_me : R.layout.dialog_item, null);
			holder.portrait = (ImageView) convertView.findViewById(R.id.msg_bill_protrait);
			holder.content = (TextView) convertView.findViewById(R.id.dialog_item_content);
			holder.time = (TextView) convertView.findViewById(R.id.dialog_item_time);
			// Only dialog_item_me has the fail icon and progress bar; in other rows these holder
			// fields stay null, which is why every use of them is guarded by mine.
			if (mine) {
				holder.failIcon = (ImageView) convertView.findViewById(R.id.dialog_iv);
				holder.progress = (ProgressBar) convertView.findViewById(R.id.dialog_pb);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (mine) {
			// Tagged by list position (header rows counted), as DialogActivity's answers find them.
			holder.failIcon.setTag((position + listView.getHeaderViewsCount()) + "iv");
			holder.progress.setTag((position + listView.getHeaderViewsCount()) + "pbar");
			// Flag -1 shows only the fail icon, 1 only the spinner, and 0 hides both; both are set
			// on every bind because a recycled row still carries the previous message's state.
			holder.failIcon.setVisibility(data.getFlag() == -1 ? View.VISIBLE : View.GONE);
			holder.progress.setVisibility(data.getFlag() == 1 ? View.VISIBLE : View.GONE);
		}
		holder.content.setText(new SmileyParser(context).replaceSmileys(data.getContent()));
		holder.time.setText(TimeUtil.millToTime(data.getCreatetime(), System.currentTimeMillis(),
				"MM-dd HH:mm"));
		showPortrait(holder.portrait, data.getsComface());
		return convertView;
	}

	/**
	 * Image paths load in the background; the view is found again by its path tag when the
	 * picture arrives. Anything else shows the default portrait.
	 */
	private void showPortrait(ImageView view, String path) {
		Bitmap bitmap = null;
		// Only these four endings count as loadable pictures; a null, empty or other path goes
		// straight to the default portrait.
		if (path != null && (path.endsWith(".jpg") || path.endsWith(".png") || path.endsWith(".jpeg")
				|| path.endsWith(".gif"))) {
			// The path tag lets the callback find this view later; if the row is recycled for
			// another path first, the tag changes and the late picture finds no view.
			view.setTag(path);
			// A non-null return is shown at once; a null return leaves the default portrait up
			// until loaded delivers the picture.
			bitmap = loader.loadRepeatImage(path, new AsyncImageLoader.CallBack() {
				@Override
				public void loaded(String loadedPath, Bitmap loaded) {
					ImageView iv = (ImageView) listView.findViewWithTag(loadedPath);
					if (iv != null && loaded != null) {
						iv.setImageBitmap(DialogAdapter.getRoundedCornerBitmap(loaded, 5));
						// Clearing the tag keeps a later callback for the same path from drawing
						// over this view again.
						iv.setTag(null);
					}
				}
			}, context, 2);
		}
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.portrait);
		}
		// Both the loaded and the default picture get corners of radius 5; if the resource cannot
		// be decoded, the view is left empty.
		view.setImageBitmap(bitmap == null ? null : DialogAdapter.getRoundedCornerBitmap(bitmap, 5));
	}

	class ViewHolder {
		ImageView portrait;
		TextView content;
		TextView time;
		ImageView failIcon;
		ProgressBar progress;
	}
}
