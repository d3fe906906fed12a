/*
 * Shows one image as a zoomable page. newInstance stores the path and starting selection in the
 * arguments; onCreate reads them and lets saved state override the selection. onCreateView binds
 * the views and calls setupPhotoView, which loads the image through
 * SelectImageActivity.imageLoader and hides the progress bar only when that load reports success.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.app.base.BaseFragment;
import com.dratavex.widget.selectimagehelper.SelectImageActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class LoadImageFragment extends BaseFragment {

	@Bind(R.id.image) ImageView mImageView;
	@Bind(R.id.loading) ProgressBar mProgressBar;

	OnPhotoTapListener tapListener;
	private String imagePath;
	private boolean selected;
	/**
	 * Used both as the argument key and as the saved-state key for the selection flag.
	 */
	public static String SELECT_KEY="is_select";
	private PhotoViewAttacher photoAttacher;

	public String getImagePath() {
		return imagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public static LoadImageFragment newInstance(String imageUrl,boolean isSelect) {
		final LoadImageFragment f = new LoadImageFragment();
		final Bundle args = new Bundle();
		args.putString("DATA_KEY", imageUrl);
		args.putBoolean(SELECT_KEY,isSelect);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle bundle = getArguments();
		if (bundle == null) {
			// Fails fast without arguments, since the image path comes only from newInstance.
			throw new RuntimeException("必须使用 LoadImageFragment.newInstance() 初始化!");
		}
		imagePath = bundle.getString("DATA_KEY");
		selected=bundle.getBoolean(SELECT_KEY,false);

		// Saved state wins because setSelected may have changed the flag after creation.
		if (savedInstanceState != null) {
			selected = savedInstanceState.getBoolean(SELECT_KEY,false);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState){
		outState.putBoolean(SELECT_KEY, selected);
	}

	@Override
	public @Nullable
	View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.fragment_load_image, container, false);
		// Binding must come first because setupPhotoView reads both bound views.
		ButterKnife.bind(this, v);
		setupPhotoView();
		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}

	public void setupPhotoView() {
		try {
			// A visible bar means the image is not shown yet; once a display succeeds the bar is
			// GONE and later calls do nothing.
			if(mProgressBar.getVisibility()==View.VISIBLE){
				photoAttacher=new PhotoViewAttacher(mImageView);
				photoAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
				if( SelectImageActivity.imageLoader.displayImage(mImageView,imagePath)){
					// update lets the attacher refit to the new drawable; if displayImage returns
					// false or anything throws, the bar stays visible.
					photoAttacher.update();
					mProgressBar.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface OnPhotoTapListener {
		void onPhotoTap();
	}

	public void setTapListener(OnPhotoTapListener tapListener) {
		this.tapListener = tapListener;
	}
}
