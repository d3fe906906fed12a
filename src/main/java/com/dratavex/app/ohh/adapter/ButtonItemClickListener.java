package com.dratavex.app.ohh.adapter;

import android.view.View;

/**
 * Reads the holder's position at click time, not bind time. The reported index therefore follows
 * later moves and removals.
 */
class ButtonItemClickListener
  implements View.OnClickListener
{
  final ButtonListAdapter adapter;
  final ButtonListAdapter.ButtonViewHolder holder;

  ButtonItemClickListener(ButtonListAdapter paramButtonListAdapter, ButtonListAdapter.ButtonViewHolder paramButtonViewHolder)
  {
    this.adapter = paramButtonListAdapter;
    this.holder = paramButtonViewHolder;
  }
  
  @Override
  public void onClick(View paramView)
  {
    int i = this.holder.getLayoutPosition();
    this.adapter.itemClickListener.onItemClick(this.holder.itemView, this.adapter.spanCount, i, this.adapter);
  }
}
