/*
 * Backs a list of six fixed report-category labels and remembers the label of the row the user
 * last tapped, which callers read through getStringSelected; until a row is tapped the getter
 * returns an empty string.
 */
package com.dratavex.app.neighbor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;

public class JuBaoAdapter extends BaseAdapter{
    private String data [] = {"色情","广告","反动","暴力","侵犯版权","其他"};
    private String stringSelected="";
    private Context context;
    public JuBaoAdapter(Context context){
        this.context = context;
    }

    /**
     * 获取选中的值
     * @return
     */
    public String getStringSelected(){
        return stringSelected;
    }

    @Override
    public int getCount() {
        return data.length;
    }

    @Override
    public Object getItem(int i) {
        return data[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is supplied, and its text views are cached
        // in the tag so later binds skip findViewById.
        if(view == null){
            view = LayoutInflater.from(context).inflate(R.layout.item_jubao,viewGroup, false);
            holder = new ViewHolder();
            holder.textViewjubao = (TextView)view.findViewById(R.id.textView_jubao);
            holder.textViewjubao2 = (TextView) view.findViewById(R.id.TextView_jubao2);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // The click listener is reattached on every bind because a recycled row would otherwise
        // keep the index of the row it first showed; tapping row 3 stores data[3].
        holder.textViewjubao.setText(data[i]);

        //点击时记住，选中的举报类型
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stringSelected = data[i];
            }
        });
        return view;
    }

    class ViewHolder{
        TextView textViewjubao,textViewjubao2;
    }
}
