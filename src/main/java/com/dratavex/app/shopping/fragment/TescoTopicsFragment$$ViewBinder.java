/*
 * Fills the fragment's recycler, empty-message text and empty-state container from the root view
 * through ButterKnife's finder. On unbind it clears the same three fields, so the fragment keeps
 * no views after its view is destroyed.
 */
package com.dratavex.app.shopping.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratavex.R;
import com.dratavex.widget.MyFootXRecycler;

public class TescoTopicsFragment$$ViewBinder<T extends TescoTopicsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout, so a renamed id shows up at bind time.
    target.rvFgTopics = (MyFootXRecycler) finder.castView((View) finder.findRequiredView(source, R.id.rv_fg_topics,
        "field 'rvFgTopics'"), R.id.rv_fg_topics, "field 'rvFgTopics'");
    target.textViewNoOrderMsg = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.textView_noOrderMsg, "field 'textViewNoOrderMsg'"), R.id.textView_noOrderMsg,
        "field 'textViewNoOrderMsg'");
    target.llNoDataParent = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.ll_no_data_parent, "field 'llNoDataParent'"), R.id.ll_no_data_parent, "field 'llNoDataParent'");
  }

  @Override
  public void unbind(T target) {
    target.rvFgTopics = null;
    target.textViewNoOrderMsg = null;
    target.llNoDataParent = null;
  }
}
