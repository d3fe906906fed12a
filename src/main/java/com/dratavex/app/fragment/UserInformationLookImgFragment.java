/*
 * Shows a still image passed as encoded bytes in the fragment arguments, so the picture is
 * recreated along with the fragment. The shared fragment_load_image layout is reused with its
 * loading view hidden, because nothing is fetched. A PhotoViewAttacher adds zoom, and taps on the
 * photo go to ImagePhotoTapListener with this fragment.
 */
package com.dratavex.app.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratavex.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One page of UserInformationLookImgActivity: shows the picture passed in as PNG bytes, zoomable;
 * a tap on it closes the viewer.
 */
public class UserInformationLookImgFragment extends Fragment {
	private static final String KEY_IMAGE = "image";
	PhotoViewAttacher attacher;

	public static UserInformationLookImgFragment newInstance(byte[] imageBytes) {
		UserInformationLookImgFragment fragment = new UserInformationLookImgFragment();
		Bundle args = new Bundle();
		args.putByteArray(KEY_IMAGE, imageBytes);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_load_image, container, false);
		ImageView imageView = (ImageView) v.findViewById(R.id.image);
		v.findViewById(R.id.loading).setVisibility(View.GONE);
		byte[] data = getArguments() != null ? getArguments().getByteArray(KEY_IMAGE) : null;
		// Null, missing or empty bytes leave the ImageView blank. decodeByteArray returns null for
		// bytes it cannot decode, which also leaves it blank.
		if (data != null && data.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
			imageView.setImageBitmap(bitmap);
		}
		// The attacher is created even when there is no bitmap, so the tap listener is set in
		// every case.
		attacher = new PhotoViewAttacher(imageView);
		attacher.setOnPhotoTapListener(new ImagePhotoTapListener(this));
		return v;
	}
}
