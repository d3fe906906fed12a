/*
 * Click listener for a name view in ButtonListAdapter. It reads the holder's layout position when
 * clicked and passes it, with the adapter's spanCount, to the adapter's itemClickListener.
 */
package com.dratavex.app.ohh.adapter;

import android.view.View;

class ButtonItemClickListener
  implements View.OnClickListener
{
  final ButtonListAdapter adapter;
  final ButtonListAdapter.ButtonViewHolder holder;

  ButtonItemClickListener(ButtonListAdapter adapter, ButtonListAdapter.ButtonViewHolder holder)
  {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  @Override
  public void onClick(View view)
  {
    int i = this.holder.getLayoutPosition();
    this.adapter.itemClickListener.onItemClick(this.holder.itemView, this.adapter.spanCount, i, this.adapter);
  }
}
