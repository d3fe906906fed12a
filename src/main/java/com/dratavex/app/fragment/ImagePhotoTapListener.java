/*
 * A tap anywhere on the zoomable photo finishes the host activity, whatever the tap coordinates.
 */
package com.dratavex.app.fragment;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ImagePhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	final UserInformationLookImgFragment fragment;

	ImagePhotoTapListener(UserInformationLookImgFragment userInformationLookImgFragment){
		this.fragment=userInformationLookImgFragment;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		fragment.getActivity().finish();
	}
}
