/*
 * Backs a list of ClothesTypesEntity rows, each shown as its type name and an "x"-prefixed count,
 * for example "x3" when getNum returns 3. getView inflates item_clothes_type for a row only when
 * no recycled view is passed in. It caches the two TextViews in a ClothesViewHolder stored as the
 * view's tag, so later binds skip findViewById.
 */
package com.dratavex.app.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.order.entity.ClothesTypesEntity;

import java.util.ArrayList;

public class ClothesTypeAdapter extends BaseAdapter {

    private ArrayList<ClothesTypesEntity> clothes;
    private Context context;

    public ClothesTypeAdapter(Context c, ArrayList<ClothesTypesEntity> alist) {
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (alist == null)
            alist = new ArrayList<ClothesTypesEntity>();
        this.context = c;
        clothes = alist;
    }

    @Override
    public int getCount() {
        return clothes.size();
    }

    @Override
    public Object getItem(int position) {
        return clothes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        ClothesViewHolder viewHolder = null;
        if (v == null) {

            v = LayoutInflater.from(context).inflate(
                    R.layout.item_clothes_type, null);

            viewHolder = new ClothesViewHolder();

            viewHolder.nameText = (TextView) v
                    .findViewById(R.id.textView_typename);
            viewHolder.numText = (TextView) v.findViewById(R.id.textView_num);

            v.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder set when it was first inflated.
            viewHolder = (ClothesViewHolder) v.getTag();
        }

        ClothesTypesEntity entity = clothes.get(position);
        viewHolder.nameText.setText(entity.getTypename());
        viewHolder.numText.setText("x" + entity.getNum());

        return v;
    }

    class ClothesViewHolder {
        TextView nameText;
        TextView numText;
    }
}
