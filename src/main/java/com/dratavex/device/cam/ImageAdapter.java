/*
 * Supplies the item views for a Gallery. Each position shows an image resource and a text label
 * taken from two parallel lists. The position marked by setSelectItem is drawn larger and with
 * bigger text than the others. Item views are recycled through a ViewHolder kept in the view tag,
 * and every size is scaled by the display density read from MyPreference.
 */
package com.dratavex.device.cam;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.utils.MyPreference;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
	int mGalleryItemBackground;
	private Context mContext;
	private ArrayList<Integer> imageList;
	private ArrayList<String> textList;
	private int selectItem;
	private MyPreference pref;

	/**
	 * This constructor leaves the lists and pref null, so getCount and getView can only work after
	 * the three-argument constructor has been used.
	 */
	public ImageAdapter() {

	};

	public ImageAdapter(Context c, ArrayList<Integer> imageList, ArrayList<String> textList) {
		mContext = c;
		this.imageList = imageList;
		this.textList = textList;
		pref = MyPreference.getInstance(c);
	}

	@Override
	public int getCount() {
		// The count comes from textList only, so imageList must hold at least as many entries or
		// getView throws when it reads the image at that position.
		return textList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The adapter redraws only when the selection actually changes. selectItem starts at 0, so
	 * position 0 is drawn as selected until another position is set.
	 */
	public void setSelectItem(int selectItem) {
		if (this.selectItem != selectItem) {
			this.selectItem = selectItem;
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			holder = new ViewHolder();

			convertView = View.inflate(mContext, R.layout.smart_switch_gallery_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.ssg_iv);
			holder.text = (TextView) convertView.findViewById(R.id.ssg_tv);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ssg_ll);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A selected item is 121x106 dp against 90x79 dp for the others; at density 2.0 that is
		// 242x212 px against 180x158 px. The int casts truncate, so 4.5 dp at density 1.5 gives
		// 6.75, which becomes 6 px of padding.
		if (selectItem == position) {
			holder.layout.setLayoutParams(new Gallery.LayoutParams((int) (121 * pref.getDisplayDensity()), (int) (106 * pref.getDisplayDensity())));

			holder.layout.setPadding(0, (int) (6 * pref.getDisplayDensity()), 0, 0);

			holder.pic.setLayoutParams(new LinearLayout.LayoutParams((int) (109 * pref.getDisplayDensity()), (int) (70 * pref.getDisplayDensity())));

			holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		} else {
			holder.layout.setLayoutParams(new Gallery.LayoutParams((int) (90 * pref.getDisplayDensity()), (int) (79 * pref.getDisplayDensity())));

			holder.layout.setPadding(0, (int) (4.5 * pref.getDisplayDensity()), 0, 0);

			holder.pic.setLayoutParams(new LinearLayout.LayoutParams((int) (81 * pref.getDisplayDensity()), (int) (52.5 * pref.getDisplayDensity())));

			holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		}

		holder.pic.setImageResource(imageList.get(position));
		holder.text.setText(textList.get(position));
		return convertView;
	}

	class ViewHolder {// caches the item's child views
		private ImageView pic;
		private TextView text;
		private LinearLayout layout;
	}

	/**
	 * The focused flag is ignored. An offset of 0 gives 1, an offset of ±1 gives 0.5 and an offset
	 * of ±3 gives 0.125; the value is always positive, so max with 0 leaves it unchanged.
	 */
	public float getScale(boolean focused, int offset) {
		/* Formula: 1 / (2 ^ |offset|) */
		return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
	}

	/**
	 * Decodes the resource into a full bitmap and puts it in a new ImageView as it is, with no
	 * reflection or other processing.
	 */
	public ImageView createReflectedImages(Context mContext, int imageId) {

		Bitmap originalImage = BitmapFactory.decodeResource(mContext.getResources(), imageId);

		ImageView imageView = new ImageView(mContext);
		imageView.setImageBitmap(originalImage);
		return imageView;
	}

}
