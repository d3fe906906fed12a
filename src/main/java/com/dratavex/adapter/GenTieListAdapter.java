/*
 * Lists follow-up posts taken from a GenTieEntity. Each row shows the poster's nickname, the
 * comment and a circular avatar. Each row also nests a pull-to-refresh ListView whose replies are
 * supplied by a new HuiFUListAdpter created on every bind. Clicks on the reply label go to this
 * adapter's own onClick. Rows are recycled through a ViewHolder stored in the view tag.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.GenTieData;
import com.dratavex.entity.GenTieEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CircularImage;
import com.dratavex.utils.ImageLoader2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class GenTieListAdapter extends BaseAdapter implements View.OnClickListener{
    private String gentiezheName;
    private GenTieEntity gentieData;
    private ArrayList<GenTieData> dataArrayList;
    private Context context;
    private HuiFUListAdpter huiFUListAdpter;

    public GenTieListAdapter(GenTieEntity gentieData, Context context){
        this.gentieData = gentieData;
        // The list is read from the entity once, at construction. The entity must therefore be
        // non-null, and getCount requires its list to be non-null too.
        this.dataArrayList = gentieData.getList();
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataArrayList.size();
    }

    @Override
    public GenTieData getItem(int position) {
        return dataArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gentie_listview, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textViewName = (TextView) convertView.findViewById(R.id.textView_name);
            viewHolder.textViewTime = (TextView) convertView.findViewById(R.id.textView_time);
            viewHolder.textViewContent = (TextView) convertView.findViewById(R.id.textView_content);
            viewHolder.textViewHuiFu = (TextView) convertView.findViewById(R.id.textView_huifu);
            viewHolder.pullToRefreshListView = (PullToRefreshListView) convertView.findViewById(R.id.refreshView_huifu);
            // The inner ListView is kept in the holder so that each bind can swap its adapter
            // without looking it up again.
            viewHolder.listView = viewHolder.pullToRefreshListView.getRefreshableView();
            viewHolder.circularImage_head = (CircularImage) convertView.findViewById(R.id.imageView_head);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getItem is declared with the covariant GenTieData return type, so no cast is needed
        // here.
        GenTieData genTieData = getItem(position);
        if(genTieData!=null){
            viewHolder.textViewName.setText(genTieData.getNickname());
            viewHolder.textViewContent.setText(genTieData.getComment());
            viewHolder.textViewHuiFu.setOnClickListener(this);
            ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(viewHolder.circularImage_head, UrlData.SERVER_IMAGE_URL+genTieData.getM_comface());

            // An adapter is set only when replies exist. With none, the inner list's adapter is
            // cleared.
            if(genTieData.getReply()!=null&&genTieData.getReply().size()>0){
                // The field keeps only the adapter created for the most recently bound row, not
                // one per row.
                huiFUListAdpter = new HuiFUListAdpter(genTieData.getReply(),genTieData.getNickname(),context);
                viewHolder.listView.setAdapter(huiFUListAdpter);
            }else{
                viewHolder.listView.setAdapter(null);
            }

        }
        return convertView;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Holds both the pull-to-refresh wrapper and its inner ListView, so the inner view is looked
     * up only once per inflated row.
     */
    class ViewHolder{
        TextView textViewName;
        TextView textViewTime;
        TextView textViewContent;
        TextView textViewHuiFu;
        android.widget.ListView listView;
        PullToRefreshListView pullToRefreshListView;
        CircularImage circularImage_head;
    }
}
