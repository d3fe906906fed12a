/*
 * Binds image file names to grid cells, building each full path from the folder of the ImageInfo
 * range holding the position, or from one folder set by setFolder. Selection lives in the static
 * SelectImageActivity.selectedPaths list: convert reads it to draw each cell, and toggleSelection
 * changes it under the maxSelect cap and reports the new count to the OnSelectChangeListener.
 */
package com.dratavex.widget.selectimagehelper.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.app.EstateApplication;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.utils.magnarecyclerviewadapter.CommonViewHolder;
import com.dratavex.widget.selectimagehelper.SelectImageActivity;
import com.dratavex.widget.selectimagehelper.entity.ImageInfo;
import com.dratavex.widget.selectimagehelper.loader.ImageLoader;

import java.util.ArrayList;

public class SelectImageAdapter extends BaseListAdapter<String> {

	/**
	 * Each entry covers a half-open range of positions in the name list and is used to find which
	 * folder a name belongs to.
	 */
	private ArrayList<ImageInfo> imageInfos;
	private boolean useImageInfoPaths;    //是否使用图片信息中的图片地址
	private String folder;

	private int maxSelect;
	private OnSelectChangeListener selectListener;
	OnItemClickListener itemClickListener;

	public SelectImageAdapter(ArrayList<String> data, int layoutId, ArrayList<ImageInfo> info, int maxSelect) {
		super(layoutId, data);
		this.imageInfos =info;
		this.useImageInfoPaths=true;
		this.maxSelect=maxSelect;
	}

	/**
	 * Switches to single-folder mode; useImageInfoPaths switches back, and cells already bound
	 * keep their old paths until they are bound again.
	 */
	public void setFolder(String folder){
		this.useImageInfoPaths=false;
		this.folder=folder;
	}

	public void useImageInfoPaths(){
		this.useImageInfoPaths=true;
	}

	@Override
	public void convert(final CommonViewHolder helper, final String name, final int position) {
		// The placeholder goes in first so a reused cell does not keep showing the previous image
		// while the new one loads.
		helper.setImageRes(R.id.id_item_image, R.drawable.default_icon_1);
		final String path;
		if(useImageInfoPaths){
			 // For example, position 5 inside an ImageInfo with start 3, end 8 and path "/pics"
			 // gives "/pics/a.jpg" for the name "a.jpg".
			 path=getFolderPath(position)+"/"+name;
		}else{
			path=folder+"/"+name;
		}

		final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
		mImageView.setColorFilter(null);
		ImageLoader.getInstance(3, ImageLoader.QueueOrder.LIFO).loadImage(path, mImageView);
		// 设置图片选中状态
		final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
		// The tag carries the path to toggleSelection and is reset on every bind because cells are
		// reused.
		mSelect.setTag(path);
		if (SelectImageActivity.selectedPaths.contains(path)) {
			mSelect.setImageResource(R.drawable.icon_diamond_selected);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		} else {
			mSelect.setImageResource(R.drawable.icon_diamond_no_selected);
			mImageView.setColorFilter(null);
		}
		mSelect.setOnClickListener(new SelectClickListener( SelectImageAdapter.this, mImageView, mSelect));
		mImageView.setOnClickListener(new ItemClickListener( SelectImageAdapter.this,position));
	}

	/**
	 * The first range containing the position wins; if none does, "-1" is returned and becomes the
	 * path prefix.
	 */
	private String getFolderPath(int position){
		String folder="-1";
		for (ImageInfo i : imageInfos) {
			if(i.containsIndex(position)){
				 folder = i.getPath();
				break;
			}
		}
		return folder;
	}


	void toggleSelection(ImageView imageView, ImageView selectImageView) {
		String path = (String) selectImageView.getTag();
		boolean isAdd;
		if (SelectImageActivity.selectedPaths.contains(path)) {
			SelectImageActivity.selectedPaths.remove(path);
			selectImageView.setImageResource(R.drawable.icon_diamond_no_selected);
			imageView.setColorFilter(null);
			isAdd=false;
		} else {
			// At the cap, for example maxSelect 9 with 9 chosen, a toast shows and the method
			// returns without touching the views or the listener.
			if(SelectImageActivity.selectedPaths.size()==maxSelect){
				EstateApplication application = EstateApplication.getInstance();
				ToastUtils.showToast(application,application.getString(R.string.max_select_hint,""+maxSelect));
				return;
			}
			SelectImageActivity.selectedPaths.add(path);
			selectImageView.setImageResource(R.drawable.icon_diamond_selected);
			imageView.setColorFilter(Color.parseColor("#77000000"));
			isAdd=true;
		}
		if (selectListener != null) selectListener.onSelectChanged(isAdd,SelectImageActivity.selectedPaths.size());
	}

	public void setSelectListener(OnSelectChangeListener selectListener) {
		this.selectListener = selectListener;
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface OnSelectChangeListener {
		void onSelectChanged(boolean isAdd,int count);
	}


	public interface OnItemClickListener {
		void onItemClick(View view,int position);
	}

}
