/*
 * Feeds a list view with a ranking of users, one row per entry showing nickname, score, a grade
 * label and a formatted rank. getView recycles rows through a ViewHolder kept in the view's tag.
 * It reads entries by position straight from the list passed to the constructor, so it does not go
 * through getItem or getItemId.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.UserRankEntity;
import com.dratavex.utils.MyPreference;
import com.dratavex.utils.NeighborGradeUtil;

import java.util.List;

/**
 * 达人榜单
 * 
 */
public class DarenMoreListAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Kept by reference; getCount reads its size directly, so the list must not be null.
	 */
	private List<UserRankEntity> userRankList;

	/**
	 * ListView
	 */
	private ListView listView;

	/**
	 * 自定义适配器
	 * 
	 * @param context
	 *            context
	 * @param listView
	 *            listView
	 * @param dataList
	 *            dataList
	 */
	public DarenMoreListAdapter(Context context, ListView listView, List<UserRankEntity> dataList) {
		this.listView = listView;
		this.context = context;
		this.userRankList = dataList;
		myPreference = MyPreference.getInstance(context);
	}

	public void clearAdapter() {
	}

	@Override
	public int getCount() {
		return userRankList.size();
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
		/*
		 * convertView为null的时候初始化convertView。
		 */
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();

			// The row is inflated with no parent, so layout params declared on the layout's root
			// are ignored.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_user_more, null);
			// 用户名
			viewHolder.textViewUserName = (TextView) convertView.findViewById(R.id.textView_userName);
			// 分数
			viewHolder.textViewUserScore = (TextView) convertView.findViewById(R.id.textView_userScore);
			// 排行
			viewHolder.textViewUserRank = (TextView) convertView.findViewById(R.id.textView_userRank);
			// 等级
			viewHolder.textViewUserGrade = (TextView) convertView.findViewById(R.id.textView_userGrade);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		UserRankEntity userRankEntity = userRankList.get(position);
		// 设置用户名
		viewHolder.textViewUserName.setText(userRankEntity.getNickname());
		// 设置用户分数
		viewHolder.textViewUserScore.setText(userRankEntity.getScore());
		// 设置达人等级
		String grade = userRankEntity.getGuanjialevel();
		// NeighborGradeUtil turns the raw guanjialevel value into the label text.
		viewHolder.textViewUserGrade.setText(NeighborGradeUtil.getGradeText(grade));
		// 设置排行
		String rankString = String.format(context.getResources().getString(R.string.at_level), userRankEntity.getRank());
		// The rank is inserted into the at_level string resource with String.format, so that
		// resource needs a format specifier matching the rank value's type.
		viewHolder.textViewUserRank.setText(rankString);

		return convertView;
	}

	/**
	 * 点击聊天
	 * 
	 */
	public void toChat() {
	}

	/**
	 * 聊天点击事件
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.relativeLayout_consultOnline || view.getId() == R.id.relativeLayout_call) {
			} else if (view.getId() == R.id.relativeLayout_rateService) {
			}
		}

	};

	class ViewHolder {

		/**
		 * 用户名
		 */
		TextView textViewUserName;

		/**
		 * 用户分数
		 */
		TextView textViewUserScore;

		/**
		 * 用户排行
		 */
		TextView textViewUserRank;

		/**
		 * 用户等级
		 */
		TextView textViewUserGrade;
	}

	/**
	 * Myprefernence
	 */
	private MyPreference myPreference;
}
