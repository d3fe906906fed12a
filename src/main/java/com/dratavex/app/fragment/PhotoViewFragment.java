/*
 * newInstance stores the url in the fragment arguments so it survives recreation, and onCreate
 * reads it back. onCreateView wraps the image in a PhotoViewAttacher for zoom and starts an async
 * load through Universal Image Loader. The progress view is kept in a field, within reach of the
 * loading listener, which receives this fragment. Taps go to PhotoViewTapExitListener.
 */
package com.dratavex.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratavex.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One page of a photo viewer: loads the image at the "url" argument with zoom; a tap leaves the
 * viewer.
 */
public class PhotoViewFragment extends Fragment {
	View progressView;
	PhotoViewAttacher attacher;
	private String imageUrl;

	public static PhotoViewFragment newInstance(String imageUrl) {
		PhotoViewFragment fragment = new PhotoViewFragment();
		Bundle args = new Bundle();
		args.putString("url", imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments imageUrl stays null, and that null is still passed to displayImage.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_load_image, container, false);
		ImageView imageView = (ImageView) v.findViewById(R.id.image);
		progressView = v.findViewById(R.id.loading);
		// The attacher is in place before the load starts, so zoom handling already exists when
		// the bitmap is set.
		attacher = new PhotoViewAttacher(imageView);
		attacher.setOnPhotoTapListener(new PhotoViewTapExitListener(this));
		ImageLoader.getInstance().displayImage(imageUrl, imageView, new PhotoImageLoadingListener(this));
		return v;
	}
}
