/*
 * Binds letters into message rows showing a nickname, smiley-parsed content, a formatted time, an
 * unread badge and a portrait loaded by URL. A null list is shown as a single placeholder row.
 * Otherwise rows are recycled through ViewHolder tags. The ListView given to the constructor is
 * kept so hideUnread can find a visible badge by the tag getView sets on it.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.ManagementLetter;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.AsyncImageLoader;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.SmileyParser;
import com.dratavex.utils.TimeUtil;

import java.util.ArrayList;

/**
 * 首页消息列表数据
 */
public class MsgLetterAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<ManagementLetter> list;
	private Context context;
	private CommonLog mCommonLog = LogFactory.createLog();
	AsyncImageLoader loader = null;
	/**
	 * Searched by hideUnread, which looks only among the rows currently attached to the list.
	 */
	private ListView lv;

	public MsgLetterAdapter(Context context,
			ArrayList<ManagementLetter> entities, ListView lv) {
		this.context = context;
		this.list = entities;
		inflater = LayoutInflater.from(context);
		this.lv = lv;
		loader = AsyncImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		// A null list still yields one row, so getView can show the empty-state text.
		return list == null ? 1 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the letter's mid parsed as an int, so a non-numeric mid throws
		// NumberFormatException.
		return list == null ? -1 : Integer.valueOf(list.get(position).getMid());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With a null list, a grey centred text row is built in place of the inflated layout. The
		// empty click listener makes that row clickable, so taps stop at it.
		if (list == null && getCount() == 1) {
			TextView tv = new TextView(context);
			tv.setPadding(10, 30, 10, 30);
			tv.setText("您目前暂无消息");
			tv.setTextSize(14);
			tv.setTextColor(0xff7f7f7f);
			tv.setGravity(Gravity.CENTER);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			return tv;
		}
		ViewHolder holder;
		// The first bind inflates the layout and caches its child views in a holder. Later binds
		// reuse the holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.msg_pletter, null);
			holder = new ViewHolder();
			holder.imgIv = (ImageView) convertView
					.findViewById(R.id.msg_pletter_protrait);
			holder.titleTv = (TextView) convertView
					.findViewById(R.id.msg_pletter_title);
			holder.contentTv = (TextView) convertView
					.findViewById(R.id.msg_pletter_content);
			holder.timeTv = (TextView) convertView
					.findViewById(R.id.msg_pletter_time);
			holder.numTv = (TextView) convertView
					.findViewById(R.id.pletter_unread_num_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ManagementLetter data = list.get(position);

		mCommonLog.i(position + "---->mid=" + data.getMid());

		// wdCount must parse as an int. Values above 99 are shown as "99" (150 shows 99), and 0 or
		// less hides the badge.
		if (Integer.valueOf(data.getWdCount()) > 0) {
			holder.numTv.setVisibility(View.VISIBLE);
			if (Integer.valueOf(data.getWdCount()) > 99) {
				holder.numTv.setText("99");
			} else {
				holder.numTv.setText(data.getWdCount() + "");
			}
		} else {
			holder.numTv.setVisibility(View.GONE);
		}
		// The tag carries the position so hideUnread can find this badge. A recycled row gets a new
		// tag each time it is bound.
		holder.numTv.setTag("numTv" + position);
		holder.titleTv.setText(data.getNickname());

		// A new parser is created for each bound row, and it turns smiley codes in the content
		// into displayable text.
		SmileyParser sp =new SmileyParser(context);
		holder.contentTv.setText(sp.replaceSmileys(data.getContent()));

		mCommonLog.i("nickname=" + data.getNickname() + " "
				+ "createtime=" + data.getCreatetime());
		// createtime must parse as a long. It is handed to TimeUtil.millToTime together with the
		// current time and an MM-dd HH:mm pattern.
		holder.timeTv.setText(TimeUtil.millToTime(
				Long.valueOf(data.getCreatetime()),
				System.currentTimeMillis(), "MM-dd HH:mm"));
		// The portrait URL is the server image base followed by the letter's comface path.
		ImageLoader2.getInstance().displayImage(holder.imgIv,
				UrlData.SERVER_IMAGE_URL + data.getS_comface());

		return convertView;
	}

	class ViewHolder {
		ImageView imgIv;
		TextView titleTv;
		TextView contentTv;
		TextView timeTv;
		TextView numTv;
	}

	// 将已读去掉，相应position设置Gone
	public void hideUnread(int position) {
		// Precondition: the row at position must be attached to lv, because findViewWithTag
		// returns null otherwise. The badge stays hidden only until the row is bound again, when
		// wdCount decides its visibility once more.
		TextView tv = (TextView) lv.findViewWithTag("numTv" + position);
		tv.setVisibility(View.GONE);
	}

}
