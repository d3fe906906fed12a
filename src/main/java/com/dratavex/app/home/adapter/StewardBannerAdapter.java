/*
 * Card list adapter for a banner module. Each row shows the module's shared icon and title above
 * the item's image, title and formatted creation date. A tap on the image goes to
 * BannerClickListener, which reads the package-visible category and user preferences to choose the
 * target page and build its query. The first row is inflated from the d5 layout and the others
 * from the d6 layout.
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
import com.dratavex.utils.UserPreferences;

import java.util.ArrayList;

public class StewardBannerAdapter extends BaseAdapter {
    Context context;

    /**
     * Fetched once in the constructor; BannerClickListener reads the user and estate values from
     * it when a banner is tapped.
     */
    UserPreferences userManager;

    /**
     * Stored as given and compared with "4" by BannerClickListener, so it must not be null.
     */
    String category;

    private String title;
    private String iconUrl;
    private String subtitle;

    private ArrayList<Data> items;

    @Override
    public Object getItem(int position) {
        return getData(position);
    }

    public StewardBannerAdapter(Context context,String category,String title,String iconUrl,String subtitle,ArrayList<Data> items) {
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
        // The shared preferences instance is obtained from context at construction time rather
        // than on each click.
        userManager = UserPreferences.getInstance(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Data getData(int position) {
        return items.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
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
                // The layout is chosen only when no view is passed in for reuse; a view passed in
                // is bound as it is, whichever layout it came from.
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
                // The more link is hidden once, when the row is inflated, and a recycled row keeps
                // it hidden.
                holder.moreView.setVisibility(View.GONE);
                holder.moduleImageView = (ImageView) findView(convertView, R.id.imageView_module_image);
                holder.themeView = (TextView) findView(convertView, R.id.textView_theme);
                holder.dateView = (TextView) findView(convertView, R.id.textView_date);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Any exception here, such as a non-numeric creation time in Long.parseLong, is
            // swallowed. The steps after the failing one are skipped, so those views keep whatever
            // they showed before.
            try{
                ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(holder.iconView, iconUrl);
                holder.cardTitleView.setText(title);
                ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(holder.moduleImageView, item.getImg1());
                holder.themeView.setText(item.getTitle());
                // The creation time must be a numeric string for Long.parseLong, or the date is
                // left unchanged by the catch below.
                holder.dateView.setText(DateUtils2.formatDate((Long.parseLong(item.getCreatetime()))));
            }catch (Exception e){

            }
            // The position tags are set outside the try block, so they are updated even when
            // binding fails partway.
            holder.titleLayout.setTag(position);
            holder.moduleImageView.setTag(position);
            // A new listener is created on every bind, holding the current position, so a recycled
            // image opens the row it now shows.
            holder.moduleImageView.setOnClickListener(new BannerClickListener(this,position));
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
