/*
 * Card list adapter for a module list. Each row shows a shared icon and title, then the item's
 * image, title and creation date. Two view types separate position 0 from the rest, so the d5
 * layout is only ever reused for the first row and the d6 layout for the others. A tap on a row's
 * title bar sends the tab_legou broadcast through ShoppingTabClickListener, and a tap on its image
 * opens the item's URL through UrlClickListener.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.entity.Data;
import com.dratavex.utils.DateUtils2;
import com.dratavex.utils.ImageLoader2;

import java.util.ArrayList;

public class StewardModuleAdapter extends BaseAdapter {
    /**
     * Package-visible so the click listeners can start intents and broadcasts from it.
     */
    Context context;

    private String category;
    private String title;
    private String iconUrl;
    private String subtitle;

    private ArrayList<Data> items;

    public StewardModuleAdapter(Context context,String category,String title,String iconUrl,String subtitle,ArrayList<Data> items) {
        super();
        if (items == null) {
            items = new ArrayList<Data>();
        }
        this.items = items;
        this.context = context;

        this.category = category;
        this.title = title;
        this.iconUrl = iconUrl;
        this.subtitle = subtitle;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    public Data getData(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep recycling consistent with getView's layout choice, so a d5 row is never
        // handed back for a d6 position, and a d6 row never for a d5 one.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives type 0, and positions 1, 2 and onward give type 1.
        return position == 0 ? 0 : 1;
    }

    class ViewHolder {
        RelativeLayout titleLayout;
        ImageView iconView;
        TextView cardTitleView;
        TextView moreView;
        ImageView moduleImageView;//模块图片
        TextView themeView;//模块标题
        TextView dateView;//发布日期
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Data item = getData(position);
        if (item != null) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Because views are recycled only within their own type, the layout picked here
                // always matches the position of any view later passed back in.
                if (position==0){
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_d5_steward_module, parent, false);
                }else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_d6_steward_module, parent, false);
                }
                holder = new ViewHolder();
                holder.titleLayout = (RelativeLayout) findView(convertView, R.id.relativeLayout_title);
                holder.iconView = (ImageView) findView(convertView, R.id.imageView_icon);
                holder.cardTitleView = (TextView) findView(convertView, R.id.textView_cardTitle);
                holder.moreView = (TextView) findView(convertView, R.id.textView_more);
                holder.moduleImageView = (ImageView) findView(convertView, R.id.imageView_module_image);
                holder.themeView = (TextView) findView(convertView, R.id.textView_theme);
                holder.dateView = (TextView) findView(convertView, R.id.textView_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Exceptions such as a non-numeric creation time are swallowed; the steps after the
            // failing one are skipped, so those views keep their previous content.
            try{
                // This uses a different default drawable for the shared icon than the banner
                // adapter does.
                ImageLoader2.getInstance(R.drawable.default_icon_option3).displayImage(holder.iconView, iconUrl);
                holder.cardTitleView.setText(title);
                ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(holder.moduleImageView, item.getImg1());
                holder.themeView.setText(item.getTitle());
                holder.dateView.setText(DateUtils2.formatDate((Long.parseLong(item.getCreatetime()))));
            }catch (Exception e){

            }
            // The tags and listeners are set outside the try block, so a row whose binding fails
            // partway is still clickable.
            holder.titleLayout.setTag(position);
            // The listener does not depend on the position, so every row's title bar sends the
            // same broadcast.
            holder.titleLayout.setOnClickListener(new ShoppingTabClickListener(this));
            holder.moduleImageView.setTag(position);
            // Each bind creates a new listener holding the current position, so a recycled image
            // opens the row it now shows.
            holder.moduleImageView.setOnClickListener(new UrlClickListener(this,position));
        }
        return convertView;
    }
    /**
     * The cast is unchecked; a mismatch fails with ClassCastException where the caller casts or
     * assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V findView(View rootView, int id) {
        return (V) rootView.findViewById(id);
    }
}
