/*
 * Renders neighbour rows from FansNeighborEntity. Each row shows an avatar loaded by ImageLoader2,
 * the nickname, the sns id and the rank order. The guanjia level is mapped through
 * NeighborGradeUtil to both a grade label and a drawable. An owner badge appears unless the
 * isyezhu flag is "0". Row views are recycled through a ViewHolder stored in the view tag.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.FansNeighborEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.NeighborGradeUtil;

import java.util.ArrayList;

public class FansNeighborListAdapter extends BaseAdapter {

    private ArrayList<FansNeighborEntity> neighbors;

    private Context context;

    public FansNeighborListAdapter(Context context, ArrayList<FansNeighborEntity> neighbors) {
        this.neighbors = neighbors;
        this.context = context;
    }


    @Override
    public int getCount() {
        // A null list yields an empty list view rather than an exception.
        return neighbors == null ? 0 : neighbors.size();
    }

    @Override
    public Object getItem(int i) {
        return neighbors == null ? null : neighbors.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across data changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if(view == null){
            // Passing the parent with attachToRoot false keeps the row's layout_* attributes while
            // leaving attachment to the ListView.
            view = LayoutInflater.from(context).inflate(R.layout.item_neighbor, viewGroup, false);
            holder = new ViewHolder();
            holder.head = (ImageView) view.findViewById(R.id.imageView_head);
            holder.name = (TextView) view.findViewById(R.id.textView_name);
            holder.imageViewAutUser = (ImageView)view.findViewById(R.id.imageView_autUser);
            holder.textViewRank = (TextView) view.findViewById(R.id.textView_rank);
            holder.neighborNum = (TextView) view.findViewById(R.id.textView_neighborNum);
            holder.scoreOrder = (TextView) view.findViewById(R.id.textView_scoreOrder);
            holder.button = (Button)view.findViewById(R.id.button_handle);
            holder.imageViewGrade1 = (ImageView)view.findViewById(R.id.imageView_grade1);
            holder.imageViewGrade2 = (ImageView)view.findViewById(R.id.imageView_grade2);
            holder.imageViewGrade3 = (ImageView)view.findViewById(R.id.imageView_grade3);
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }

        // The entity is dereferenced without a null check, so the list must not contain null
        // entries.
        FansNeighborEntity neighbor = neighbors.get(i);
        ImageLoader2.getInstance().displayImage(holder.head, UrlData.SERVER_IMAGE_URL + neighbor.getM_comface());
        holder.name.setText(neighbor.getNickname());
        holder.neighborNum.setText(neighbor.getMy_snsid());
        holder.scoreOrder.setText(neighbor.getRank());

        // Both lookups use the same level, so the label and the icon always describe the same
        // grade.
        String gradeText = NeighborGradeUtil.getGradeText(neighbor.getGuanjialevel());
        int gradeResId = NeighborGradeUtil.getGradeResId(neighbor.getGuanjialevel());
        holder.textViewRank.setText(gradeText);
        // The icon is set as a background, so it is stretched to the view's bounds. Only the first
        // of the three grade image views is bound here.
        holder.imageViewGrade1.setBackgroundResource(gradeResId);


        // Comparing from the literal avoids a NullPointerException. A null flag, "1" or any other
        // value shows the badge, and only exactly "0" hides it. Both branches set visibility
        // because a recycled row may still show the previous item's state.
        if("0".equals(neighbor.getIsyezhu()) ){
            holder.imageViewAutUser.setVisibility(View.GONE);
        }else{
            holder.imageViewAutUser.setVisibility(View.VISIBLE);
        }

        return view;
    }

    class ViewHolder {
        public ImageView imageViewGrade1;
        public ImageView imageViewGrade2;
        public ImageView imageViewGrade3;
        public ImageView head;
        public ImageView imageViewAutUser;
        public TextView textViewRank;
        public TextView name;
        public TextView neighborNum;
        public TextView scoreOrder;
        public Button button;
    }

}
