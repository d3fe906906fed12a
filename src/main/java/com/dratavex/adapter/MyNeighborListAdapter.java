/*
 * Renders a neighbor ranking grouped by title, where the first row of each run of equal titles
 * carries a section header. isShowTitle drives both the view type and the header visibility, so
 * the two layouts are recycled in separate pools. Each row fills a name, an id, a rank, grade text
 * and icon, and an owner badge. The avatar is loaded through Universal Image Loader, with a
 * placeholder shown while loading, for an empty URI and on failure.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.MyNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.NeighborGradeUtil;
import com.dratavex.utils.ToastUtil;
import com.dratavex.widget.SparseViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MyNeighborListAdapter extends BaseAdapter implements
		View.OnClickListener {

	private Context context;
	private ArrayList<MyNeighborEntity> neighbors;
	public ImageLoader imageLoader;// 声明ImageLoader对象
	private DisplayImageOptions options;

	public MyNeighborListAdapter(Context context,
			ArrayList<MyNeighborEntity> neighbors) {
		// A null list becomes an empty one, so getView and isShowTitle can index the list without
		// null checks.
		if (neighbors == null) {
			neighbors = new ArrayList<MyNeighborEntity>();
		}
		this.neighbors = neighbors;
		this.context = context;
		initImageLoader();
	}

	@Override
	public int getCount() {
		return neighbors == null ? 0 : neighbors.size();
	}

	@Override
	public Object getItem(int i) {
		return neighbors == null ? null : neighbors.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getItemViewType(int position) {

		// Type 0 is a header row and type 1 a plain row. The ListView keeps a recycle pool per
		// type, so a reused view always has the matching layout.
		return isShowTitle(position) ? 0 : 1;// 如果内容相同显示第二个模板
	}

	@Override
	public int getViewTypeCount() {

		return 2; // 两个模板
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// Shared by every avatar request. Images are cached in memory and on disk and decoded as
		// RGB_565, which uses two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_icon_1) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_icon_1)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_icon_1) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.build();
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final MyNeighborEntity neighbor = neighbors.get(i);
		// The layout is chosen only when inflating. A recycled view already fits because
		// getItemViewType returned the same type for it.
		if (view == null) {
			if (isShowTitle(i)) {// 如果为第一个则为标题样式
				view = LayoutInflater.from(context).inflate(
						R.layout.item_my_neighbor, viewGroup, false);
			} else {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_my_neighbor2, viewGroup, false);
			}

		}
		final ImageView head = (ImageView) SparseViewHolder.getView(view,
				R.id.imageView_head);
		final TextView name = (TextView) SparseViewHolder.getView(view,
				R.id.textView_name);
		final ImageView imageViewAutUser = (ImageView) SparseViewHolder.getView(view,
				R.id.imageView_autUser);
		final TextView textViewRank = (TextView) SparseViewHolder.getView(view,
				R.id.textView_rank);
		final TextView neighborNum = (TextView) SparseViewHolder.getView(view,
				R.id.textView_neighborNum);
		final TextView scoreOrder = (TextView) SparseViewHolder.getView(view,
				R.id.textView_scoreOrder);
		final RelativeLayout relativeLayoutGuide = (RelativeLayout) SparseViewHolder
				.getView(view, R.id.relativeLayoutGuide);
		final TextView textViewTitle = (TextView) SparseViewHolder.getView(
				view, R.id.textViewTitle);
		final ImageView imageViewGrade1 = (ImageView) SparseViewHolder.getView(
				view, R.id.imageView_grade1);
		final ImageView imageViewGrade2 = (ImageView) SparseViewHolder.getView(
				view, R.id.imageView_grade2);
		final ImageView imageViewGrade3 = (ImageView) SparseViewHolder.getView(
				view, R.id.imageView_grade3);

		// Header visibility is set on every bind instead of relying on the layout default.
		if (isShowTitle(i)) {
			relativeLayoutGuide.setVisibility(View.VISIBLE);
			textViewTitle.setText(neighbor.getTitle());
		} else {
			relativeLayoutGuide.setVisibility(View.GONE);
		}
		name.setText(neighbor.getNickname());
		neighborNum.setText(neighbor.getSnsid());
		scoreOrder.setText(neighbor.rank);
		// Both the grade text and the grade icon come from guanjialevel via NeighborGradeUtil, and
		// the icon is set as imageViewGrade1's background.
		final String string = NeighborGradeUtil.getGradeText(neighbor.getGuanjialevel());
		final int resId = NeighborGradeUtil.getGradeResId(neighbor.getGuanjialevel());

		textViewRank.setText(string);
		imageViewGrade1.setBackgroundResource(resId);

		// The owner badge is hidden only when isyezhu is exactly "0". A null or any other value
		// shows it.
		if ("0".equals(neighbor.isyezhu)) {
			imageViewAutUser.setVisibility(View.GONE);
		} else {
			imageViewAutUser.setVisibility(View.VISIBLE);
		}

		// Rows 0 to 2 also get a request without options before the one below.
		if (i < 3) {
			imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
					+ neighbor.getM_comface(), head);// 显示前3个
		}

		// With options, default_icon_1 is shown while loading, for an empty URI and on a load or
		// decode error.
		imageLoader.displayImage(UrlData.SERVER_IMAGE_URL
				+ neighbor.getM_comface(), head, options);// 智能识别缓存图片，没有就网络下载
		return view;
	}

	@Override
	public void onClick(View view) {
		int itemID = view.getId();
		switch (itemID) {
		case R.id.button_handle:
			ToastUtil.showMessage(context, "button");
			break;
		default:
			break;
		}
	}

	public void pageImgLoad(final int start, final int end) {
	}

	/**
	 * Returns true at position 0 and wherever the title differs from the previous row's title. For
	 * example, titles A, A, B give true, false, true. The current title must not be null, because
	 * equals is called on it.
	 */
	private boolean isShowTitle(int i) {
		MyNeighborEntity neighbor = neighbors.get(i);
		boolean showTitle = false;
		if (i > 0) {
			String frontTitle = neighbors.get(i - 1).getTitle();
			String currentTitle = neighbor.getTitle();

			if (!currentTitle.equals(frontTitle)) {
				showTitle = true;
			}

		} else if (i == 0) {
			showTitle = true;
		}

		return showTitle;
	}

	/**
	 * Fades an image in over 500 ms the first time its URI finishes loading. The static
	 * synchronized list records which URIs have been shown, so later loads of the same URI appear
	 * without the fade.
	 */
	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			// A null bitmap skips the fade and is not recorded, so a later successful load still
			// animates.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}

}
