/*
 * Binds a list of shake-draw records to rows of the item_my_shake_record layout, showing a masked
 * user id, the draw time and the prize. The caller's list is kept by reference, and getView reuses
 * recycled rows through the ViewHolder stored in each row's tag, so each inflated row looks up its
 * three TextViews once.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.MyShakeRecordEntity;
import com.dratavex.utils.CommonLog;
import com.dratavex.utils.LogFactory;
import com.dratavex.utils.TimeUtil;

import java.util.List;

/**
 * 我的摇一摇的记录
 *
 */

public class MyShakeRecordListAdapter extends BaseAdapter {
    /**
     * Must not be null, since getCount calls size() on it directly.
     */
    private List<MyShakeRecordEntity> myShakeRecordEntities;
    private Context context;
    private CommonLog commonLog = LogFactory.createLog();

    public MyShakeRecordListAdapter(Context context, List<MyShakeRecordEntity> myShakeRecordEntities) {
        this.context = context;
        this.myShakeRecordEntities = myShakeRecordEntities;
    }

    @Override
    public int getCount() {
        return myShakeRecordEntities.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A null view means there is no recycled row, so a new row is inflated and its holder
        // attached as the tag. Otherwise the holder set here earlier is read back.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_my_shake_record, null);
            viewHolder.textViewUserName = (TextView) view.findViewById(R.id.textView_user_name);
            viewHolder.textViewDateTime = (TextView) view.findViewById(R.id.textView_date_time);
            viewHolder.textViewName = (TextView) view.findViewById(R.id.textView_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        MyShakeRecordEntity myShakeRecordEntity = myShakeRecordEntities.get(i);
        //用户名
        if (myShakeRecordEntity.getUserid().length() >= 11) {
            // Masks characters 3 to 6 of ids that are at least 11 long, so "abcdefghijk" becomes
            // "abc****hijk". Shorter ids are not written to the view.
            viewHolder.textViewUserName.setText(myShakeRecordEntity.getUserid().substring(0, 3) + "****" + myShakeRecordEntity.getUserid().substring(7, myShakeRecordEntity.getUserid().length()));
        }
        //抽奖时间
        viewHolder.textViewDateTime.setText(TimeUtil.getTimeFormat(Long.valueOf(myShakeRecordEntity.getIdate())));
        //中奖类型
        if (myShakeRecordEntity.getPrize_type().equals("voucher")) {
            // Only three prize types are handled. A voucher shows its value in yuan, while score
            // and goods show the prize name. Any other type leaves the text unset.
            viewHolder.textViewName.setText("代金劵：" + myShakeRecordEntity.getPrize_val() + "元");
        } else if (myShakeRecordEntity.getPrize_type().equals("score")) {
            viewHolder.textViewName.setText(myShakeRecordEntity.getPrize_name());
        } else if (myShakeRecordEntity.getPrize_type().equals("goods")) {
            viewHolder.textViewName.setText(myShakeRecordEntity.getPrize_name());
        }
        return view;
    }

    /**
     * Static holder caching the row's three TextViews so a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView textViewUserName;//用户名
        TextView textViewDateTime;//抽奖时间
        TextView textViewName;//中奖名字
    }
}
