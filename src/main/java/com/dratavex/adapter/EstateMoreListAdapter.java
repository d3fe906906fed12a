/*
 * Shows a ranked list of EstateRankEntity rows, one per entry. Each row displays the estate name,
 * its score, and its rank formatted into the at_level string resource. getItem and getItemId
 * return fixed values, so callers must look up entries in their own list by position. The
 * preference instance and the ListView are stored at construction and are not used by the binding
 * code.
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
import com.dratavex.entity.EstateRankEntity;
import com.dratavex.utils.MyPreference;

import java.util.List;

public class EstateMoreListAdapter extends BaseAdapter {

    private ListView listView;
    private Context context;
    private List<EstateRankEntity> estateRankList;

    private MyPreference myPreference;

    public EstateMoreListAdapter(Context context,ListView listView,List<EstateRankEntity> estateRankList){
        this.listView = listView;
        this.context = context;
        this.estateRankList = estateRankList;

        myPreference = MyPreference.getInstance(context);
    }

    public void clearAdapter(){
    }


    @Override
    public int getCount() {
        // The list is dereferenced directly, so it must be non-null from construction onward.
        return estateRankList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so click handlers cannot recover the entity through the
        // adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent discards the root element's layout_* attributes, so the
            // row takes the ListView's default layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_nation_estate_more, null);
            viewHolder.textViewEstateName = (TextView) convertView
                    .findViewById(R.id.textView_estateName);
            viewHolder.textViewScore = (TextView) convertView
                    .findViewById(R.id.textView_estateScore);
            viewHolder.textViewRank = (TextView) convertView.findViewById(R.id.textView_estateRank);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EstateRankEntity entity = estateRankList.get(position);
        viewHolder.textViewEstateName.setText(entity.getName());
        viewHolder.textViewScore.setText(entity.getScore());

        // at_level is used as a format pattern, with the rank as its only argument. If the pattern
        // has no specifier the rank is silently dropped, and a specifier that does not fit the
        // value's type makes String.format throw.
        String rank = context.getResources().getString(R.string.at_level);
        rank = String.format(rank, entity.getRank());

        viewHolder.textViewRank.setText(rank);

        return convertView;
    }

    /**
     * Dispatches on the clicked view's id across three layout ids.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.relativeLayout_consultOnline){
            }else if(v.getId() == R.id.relativeLayout_call){
            }else if(v.getId() == R.id.relativeLayout_rateService){
            }
        }
    };

    public void toChat(){
    }

    /**
     * Static, so it holds no reference to the adapter instance.
     */
    static class ViewHolder {
        TextView textViewEstateName;
        TextView textViewScore;
        TextView textViewRank;
    }

}
