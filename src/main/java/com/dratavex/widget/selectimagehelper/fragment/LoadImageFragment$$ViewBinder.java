/*
 * Fills LoadImageFragment's image and progress views from the inflated layout, failing with the
 * field name if either id is missing, and nulls both on unbind so the fragment holds no views
 * after its view is destroyed.
 */
package com.dratavex.widget.selectimagehelper.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.dratavex.R;

public class LoadImageFragment$$ViewBinder<T extends LoadImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.loading, "field 'mProgressBar'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mProgressBar = null;
  }
}
