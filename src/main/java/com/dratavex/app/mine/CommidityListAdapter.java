/*
 * Lists goods entities as rows showing a title, a price, a size string and a picture. The size
 * text comes from a second list at the same position. Each row view is inflated once and its child
 * views are cached in a ViewHolder through the view tag, and every later bind rewrites all the
 * shown fields. upDate swaps in both lists together and refreshes the list view.
 */
package com.dratavex.app.mine;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BusinessGoodsEntity;
import com.dratavex.entity.UrlData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class CommidityListAdapter extends BaseAdapter {
	private ArrayList<BusinessGoodsEntity> entities;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Parallel to entities: getView reads list.get(position) for every row, so this list must hold
	 * at least as many strings as entities has items, or binding throws IndexOutOfBoundsException.
	 */
	private ArrayList<String> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;

	public CommidityListAdapter(Context context,
			ArrayList<BusinessGoodsEntity> entities, ArrayList<String> list) {
		// A null entities list is replaced with an empty one, so getCount returns 0 instead of
		// throwing; list gets no such substitution.
		if (entities != null)
			this.entities = entities;
		else
			this.entities = new ArrayList<BusinessGoodsEntity>();
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1)
				.showImageForEmptyUri(R.drawable.default_icon_1)
				.showImageOnFail(R.drawable.default_icon_1).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	/**
	 * Both lists are replaced together because getView indexes them by the same position;
	 * notifyDataSetChanged makes the list view ask getCount again and rebind the visible rows.
	 */
	public void upDate(ArrayList<BusinessGoodsEntity> entities,
			ArrayList<String> list) {
		this.entities = entities;
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return entities.size();
	}

	@Override
	public BusinessGoodsEntity getItem(int position) {
		return entities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_commodity_list, null);
			holder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_commidity_item_content);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.tv_commidity_item_price);
			holder.tvSize = (TextView) convertView
					.findViewById(R.id.tv_commdity_item_size);
			holder.ivPic = (ImageView) convertView
					.findViewById(R.id.iv_commdity_head);
			holder.btnJia = (Button) convertView
					.findViewById(R.id.btn_commidity_jia);
			holder.btnJian = (Button) convertView
					.findViewById(R.id.btn_commidity_jian);
			holder.llJia = (LinearLayout) convertView
					.findViewById(R.id.ll_commidity_jia);
			holder.llJian = (LinearLayout) convertView
					.findViewById(R.id.ll_commidity_jian);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BusinessGoodsEntity en = entities.get(position);

		holder.tvContent.setText(en.getTitle());
		holder.tvPrice.setText(en.getPrice());
		holder.tvSize.setText(list.get(position));
		// The picture URL is the server image base joined with the entity's picture path; while it
		// loads, or if it is empty or fails, the options show default_icon_1.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + en.getPicurl(),
				holder.ivPic, options);

		// Both quantity layouts are hidden on every bind, not only at inflation, so a recycled row
		// never shows them.
		holder.llJia.setVisibility(View.GONE);
		holder.llJian.setVisibility(View.GONE);
		return convertView;
	}

	class ViewHolder {
		private TextView tvContent;
		private TextView tvSize;
		private TextView tvPrice;
		private ImageView ivPic;
		private Button btnJia;
		private Button btnJian;
		private LinearLayout llJia;
		private LinearLayout llJian;

	}
}
