/*
 * Backs a ListView of replies to one question; each row shows a poster name, the reply text, a
 * formatted creation time and a remote avatar. The constructor initialises the process-wide
 * ImageLoader singleton with a default configuration and builds one set of display options that
 * getView reuses for every avatar. Rows are recycled through a ViewHolder kept in the view tag, so
 * child lookups run only when a row is first inflated.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.QuestionListDetailEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.TimeUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class QuestionDetailAdapter extends BaseAdapter {
	/**
	 * Held by reference. getCount returns 0 for a null list, so the ListView never calls getView
	 * in that case.
	 */
	private List<QuestionListDetailEntity> entitys;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	// 显示图片
	DisplayImageOptions options;
	private Context context;

	public QuestionDetailAdapter(List<QuestionListDetailEntity> list,Context context) {
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
		// displayImage needs an initialised loader, so init runs here before any row can request
		// an avatar.
		imageLoader.init(configuration);
		// 使用DisplayImageOption.Builder()创建DisplayImageOptions
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.c_beauty) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.c_beauty) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.c_beauty) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build(); // 创建配置过得DisplayImageOption对象

		this.entitys = list;
		
		this.context = context;
	}

	@Override
	public int getCount() {
		return entitys == null ? 0 : entitys.size();
	}

	@Override
	public Object getItem(int position) {
		return entitys == null ? null : entitys.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the id; 0 when no list is set.
		return entitys == null ? 0 : position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		LayoutInflater inflater= LayoutInflater.from(context);
		if (convertView == null) {
			// Inflated without a parent, so layout_ attributes on the root of
			// continuequestion_item are not applied against the list.
			convertView = inflater.inflate(R.layout.continuequestion_item, null);
			viewHolder = new ViewHolder();
			viewHolder.comfaceFL=(FrameLayout) convertView.findViewById(R.id.review_protrait_iv);
			viewHolder.comfaceIv=(ImageView) convertView.findViewById(R.id.review_protrait);
			viewHolder.contentTv=(TextView) convertView.findViewById(R.id.review_content);
			viewHolder.nicknameTv=(TextView) convertView.findViewById(R.id.review_title);
			viewHolder.timeTv=(TextView) convertView.findViewById(R.id.review_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
				
		QuestionListDetailEntity entity=entitys.get(position);
		// A null or empty name falls back to the fixed label, e.g. a reply whose name is "" shows
		// 管理处.
		if(entity.getName()!=null && !entity.getName().equals("")){
			viewHolder.nicknameTv.setText(entity.getName());
		}else{
			viewHolder.nicknameTv.setText("管理处");
		}
		System.out.println("name----------------"+entity.getName());
		viewHolder.contentTv.setText(entity.getContent());
		// createtime must be a decimal string of epoch milliseconds; Long.parseLong throws
		// NumberFormatException for null or other text, and nothing here catches it.
		String time = TimeUtil.millToTime(Long.parseLong(entity.getCreatetime()), System.currentTimeMillis(), "MM-dd HH:mm");

		viewHolder.timeTv.setText("发布时间："+time);
		
		// Exceptions thrown while starting the load are caught and ignored; asynchronous load
		// failures fall to showImageOnFail. A null mypic is concatenated as the text "null", so
		// the URI is not empty and showImageForEmptyUri does not apply.
		try {
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
					+ entity.getMypic(), viewHolder.comfaceIv,options);
		} catch (Exception e) {
		}
		return convertView;
	}

	/**
	 * Caches the row's child views; stored as the row tag so a recycled convertView skips
	 * findViewById.
	 */
	final class ViewHolder {
		FrameLayout comfaceFL;
		ImageView comfaceIv;
		TextView contentTv;
		TextView nicknameTv;
		TextView timeTv;
	}

}
