/*
 * Shows system messages as rows of icon, title, content and a creation date rewritten as month and
 * day text. The constructor configures the shared image loader and display options, and getView
 * reuses row views through a ViewHolder held in the view tag. While binding, the creation time is
 * parsed as a long timestamp and formatted by TimeUtil. The result is then split into month, day
 * and time, and leading zeros are stripped before display.
 */
package com.dratavex.app.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.mine.entity.SystemMessageEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class SystemmessageAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<SystemMessageEntity> listEntity;
	private LayoutInflater inflater;
	private DisplayImageOptions options;// 显示图片的设置
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public SystemmessageAdapter(Context context, ArrayList<SystemMessageEntity> listEntity) {
		this.context = context;
		this.listEntity = listEntity;
		inflater = LayoutInflater.from(context);
		getImageLoad();
	}

	private void getImageLoad() {
		// Configures the process-wide ImageLoader singleton with defaults for this context before
		// the options are built; displayImage in getView needs the loader initialized.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context)); // 全局初始化此配置

		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.portrait) // 设置图片在加载时显示的图片
				.showImageForEmptyUri(R.drawable.portrait) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.portrait) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中

				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	@Override
	public int getCount() {
		return listEntity.size();
	}

	@Override
	public Object getItem(int position) {
		// A position one past the end returns null rather than throwing; any larger position still
		// throws from get.
		if (position == listEntity.size())
			return null;
		return listEntity.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_manage_msg, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_icon);
			viewHolder.tvMsg = (TextView) convertView.findViewById(R.id.textView_desc0);
			viewHolder.tvType = (TextView) convertView.findViewById(R.id.textView_title0);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.textView_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SystemMessageEntity en = listEntity.get(position);

		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + en.getS_picurl(), viewHolder.imageView, options);
		viewHolder.tvType.setText(en.getTitle());
		viewHolder.tvMsg.setText(en.getContent());
		// getCreatetime must be a decimal number string; anything else throws
		// NumberFormatException while the row is bound.
		String date = TimeUtil.getTimeMonth(Long.parseLong(en.getCreatetime()));

		// 日期格式为 "月-日 时间"
		String yue = date.split("-")[0];
		// For example, a formatted date "03-07 14:25" gives yue "03", ri "07" and sfm "14:25", and
		// after zero stripping the row shows "3月7日  14:25". A date without "-", or without a space
		// after the day, throws ArrayIndexOutOfBoundsException.
		String ri = date.split("-")[1].split(" ")[0];
		String sfm = date.split("-")[1].split(" ")[1];
		// Only one leading zero is removed, which is all a two-digit month or day can carry.
		if (yue.startsWith("0"))
			yue = yue.substring(1);
		if (ri.startsWith("0"))
			ri = ri.substring(1);
		viewHolder.tvDate.setText(yue + "月" + ri + "日  " + sfm);
		return convertView;
	}

	public class ViewHolder {
		ImageView imageView;
		TextView tvMsg;
		TextView tvType;
		TextView tvDate;
	}
}
