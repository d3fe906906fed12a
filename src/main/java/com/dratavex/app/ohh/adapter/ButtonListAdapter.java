/*
 * RecyclerView adapter with one row per entry of the given list, each row inflated from
 * item_ohh_main_ooh and showing the entry's name. Clicks are wired at bind time only when a
 * listener has been set, so setOnItemClickListener must be called before rows are bound. Each
 * click goes through ButtonItemClickListener to the OnButtonItemClickListener, along with the
 * spanCount given to the constructor.
 */
package com.dratavex.app.ohh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.ohh.entity.OhhSmartHomebutonlistEntity;

import java.util.ArrayList;

public class ButtonListAdapter
  extends RecyclerView.Adapter
{
  /**
   * Package-private so that ButtonItemClickListener can reach it; while it is null, rows bind
   * without a click listener.
   */
  OnButtonItemClickListener itemClickListener;
  /**
   * This value is passed unchanged to each click callback; this adapter does not use it for its
   * own layout.
   */
  int spanCount;
  private Context context;
  private ArrayList<OhhSmartHomebutonlistEntity> items;
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    bindButtonViewHolder((ButtonListAdapter.ButtonViewHolder)holder, position);
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return createButtonViewHolder(parent, viewType);
  }
  
  public ButtonListAdapter(Context context, ArrayList<OhhSmartHomebutonlistEntity> items, int spanCount)
  {
    this.spanCount = spanCount;
    // Only the reference is stored, so the caller's later changes to the list show up once this
    // adapter is notified.
    this.items = items;
    this.context = context;
  }
  
  public void bindButtonViewHolder(ButtonListAdapter.ButtonViewHolder holder, int position)
  {
    holder.nameView.setText(this.items.get(position).getName());
    if (this.itemClickListener != null) {
      // A new listener is made on each bind; it reads the position at click time, so a row that
      // has moved reports where it is now.
      holder.nameView.setOnClickListener(new ButtonItemClickListener(this, holder));
    }
  }
  
  public ButtonListAdapter.ButtonViewHolder createButtonViewHolder(ViewGroup parent, int viewType)
  {
    // attachToRoot is false because RecyclerView adds the row view to the parent itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ohh_main_ooh, parent, false);
    return new ButtonListAdapter.ButtonViewHolder(view);
  }
  
  @Override
  public int getItemCount()
  {
    return this.items.size();
  }
  
  public void setOnItemClickListener(OnButtonItemClickListener listener)
  {
    this.itemClickListener = listener;
  }
  
  /**
   * Looks up the text view with id text and the layout with id item; this adapter uses only the
   * text view.
   */
  class ButtonViewHolder
    extends RecyclerView.ViewHolder
  {
    public final TextView nameView;
    public final LinearLayout itemLayout;
    
    public ButtonViewHolder(View itemView)
    {
      super(itemView);
      this.nameView = ((TextView)itemView.findViewById(R.id.text));
      this.itemLayout = ((LinearLayout)itemView.findViewById(R.id.item));
    }
  }
  
  public static abstract interface OnButtonItemClickListener
  {
    public abstract void onItemClick(View view, int spanCount, int position, ButtonListAdapter adapter);
  }
}
