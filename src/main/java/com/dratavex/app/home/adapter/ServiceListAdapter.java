/*
 * Lists saved service addresses, one row per entry, each with an edit icon that opens the address
 * editor prefilled with that entry's fields. getView binds name, phone and a joined address
 * string, and stores the entry in the edit icon's tag, so the icon's listener, created once per
 * inflated row, always reads the entry currently shown.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.AddAddressOfServiceActivity;
import com.dratavex.app.home.entity.ServiceAddressEntity;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {

    /**
     * 要展示的数据源
     */
    private ArrayList<ServiceAddressEntity> entities;
    private Context context;

    public ServiceListAdapter(Context context, ArrayList<ServiceAddressEntity> entities) {
        // A null list becomes empty so getCount returns 0; a non-null list is kept by reference,
        // not copied.
        if (null == entities) {
            entities = new ArrayList<ServiceAddressEntity>();
        }
        this.context = context;
        this.entities = entities;
    }

    @Override
    public int getCount() {
        return entities.size();
    }

    @Override
    public ServiceAddressEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ServiceAddressEntity entity = getItem(position);

        // A null entry at this position is skipped: nothing is inflated or bound and convertView
        // is returned as passed in.
        if (entity != null) {
            if (convertView == null) {
                // Passing the parent with false applies the row layout's root params without
                // adding the row to the parent here.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_service_address,
                        parent, false);
                viewHolder = new ViewHolder();
                viewHolder.textViewName = findView(convertView, R.id.textView_name);
                viewHolder.textViewPhone = findView(convertView, R.id.textView_phone);
                viewHolder.textViewAddress = findView(convertView, R.id.textView_address);
                viewHolder.textViewArea = findView(convertView, R.id.textView_area);
                viewHolder.imageViewEditAddress = findView(convertView, R.id.imageView_edit_address);
                // Attached once per inflated row; it reads its entry from the tag, so it stays
                // correct when the row is recycled for another position.
                viewHolder.imageViewEditAddress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 复用的行取当前绑定的地址
                        ServiceAddressEntity item = (ServiceAddressEntity) v.getTag();
                        Intent intent = new Intent(context, AddAddressOfServiceActivity.class);

                        intent.putExtra("type", "2");// 修改服务地址
                        // Each field the editor needs goes in as a string extra under a fixed key,
                        // which the editor screen reads back.
                        intent.putExtra("id", item.getId());
                        intent.putExtra("name", item.getName());
                        intent.putExtra("phone", item.getPhone());
                        intent.putExtra("address", item.getAddress());
                        intent.putExtra("sheng", item.getSheng());
                        intent.putExtra("shi", item.getShi());
                        intent.putExtra("qu", item.getQu());

                        context.startActivity(intent);
                    }
                });

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Set on every bind so a recycled row's edit icon points to the entry now shown.
            viewHolder.imageViewEditAddress.setTag(entity);
            viewHolder.textViewName.setText(entity.getName());
            viewHolder.textViewPhone.setText(entity.getPhone());
            // The parts are joined with no separator, in the order sheng, shi, qu, then address.
            viewHolder.textViewAddress.setText(entity.getSheng()
                    + entity.getShi() + entity.getQu() + entity.getAddress());

        }
        return convertView;
    }

    /**
     * 通过关联的view和id初始化一个view控件
     *
     * @param view 关联的view
     * @param id   控件的id
     * @param <V>  泛型view的类型
     * @return 返回view对象
     */
    public <V extends View> V findView(View view, int id) {
        // The cast is unchecked: the target type comes from the assignment, and a mismatch throws
        // ClassCastException where the result is assigned.
        return (V) view.findViewById(id);
    }

    class ViewHolder {
        TextView textViewName;
        TextView textViewPhone;
        TextView textViewAddress;
        TextView textViewArea;
        ImageView imageViewEditAddress;
    }
}
