/*
 * Photo tap listener that treats any tap on the photo as a back press in the fragment's activity,
 * ignoring the tap coordinates.
 */
package com.dratavex.app.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoViewTapExitListener implements PhotoViewAttacher.OnPhotoTapListener {
	final PhotoViewFragment fragment;

	PhotoViewTapExitListener(PhotoViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		fragment.getActivity().onBackPressed();
	}
}
