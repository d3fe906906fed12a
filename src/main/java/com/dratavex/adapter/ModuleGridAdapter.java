/*
 * Fills a grid of home modules: each cell shows the module's name and a server-hosted icon. The
 * click listener is chosen by the module's key string. The constructor initialises the Universal
 * Image Loader singleton with its default configuration. It builds display options with a round
 * placeholder for loading, empty and failed images, memory and disk caching, and RGB_565 bitmaps.
 * Every listener is built with this adapter, and billRooms and activity are package-private, so
 * listener classes in this package can read them.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.entity.MainModuleListEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.Logger2;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class ModuleGridAdapter extends BaseAdapter {
    /**
     * A null list gives zero cells.
     */
    private List<MainModuleListEntity> modules;
    List<BillRoomListEntity> billRooms;

    Activity activity;
    private int columnCount;
    private UserPreferences prefs;
    /**
     * ImageLoader.getInstance returns the library's process-wide instance, which OptionGridAdapter
     * also initialises.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions displayOptions;

    public ModuleGridAdapter(List<BillRoomListEntity> billRooms, List<MainModuleListEntity> modules,
                             Activity activity, int columnCount) {
        prefs=UserPreferences.getInstance(activity);
        // The default configuration is built from the activity passed in.
        imageLoader.init(ImageLoaderConfiguration
                .createDefault(activity));
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_head_circle)
                .showImageForEmptyUri(R.drawable.default_head_circle)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_head_circle)
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisc(true)
                .considerExifParams(true)
                // 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The lists are stored by reference, not copied.
        this.modules = modules;

        this.billRooms = billRooms;
        this.activity = activity;
        this.columnCount = columnCount;
    }

    @Override
    public int getCount() {
        // getView is called only for positions below this count, so modules is non-null whenever
        // getView runs.
        return modules == null ? 0 : modules.size();
    }

    @Override
    public Object getItem(int position) {
        return modules == null ? null : modules.get(position);
    }

    @Override
    public long getItemId(int position) {
        return modules == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ModuleViewHolder holder = null;
        if (convertView == null) {
            holder = new ModuleViewHolder();
            convertView = inflater.inflate(R.layout.item_gridview_option, null);
            holder.name = (TextView) convertView.findViewById(R.id.textView_name);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView_icon);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_option);
            convertView.setTag(holder);
        } else {
            holder = (ModuleViewHolder) convertView.getTag();
        }
        // The position here always lies between 0 and getCount() - 1.
        MainModuleListEntity entity = modules.get(position);
        Logger2.debugLog("name--------------"+entity.getName()+"-----key-------------"+entity.getKey());
        holder.name.setText(entity.getName());
        // The icon path is appended to SERVER_IMAGE_URL. The loading, empty and failure images
        // come from displayOptions.
        imageLoader.displayImage(UrlData.SERVER_IMAGE_URL + entity.getModule_pic(), holder.icon, displayOptions);

        // The key is matched as an exact string. For example, "13" is not listed and falls to the
        // default web-view listener. A null key makes a String switch throw NullPointerException.
        switch (entity.getKey()) {
            case "1":
                holder.container.setOnClickListener(new NotificationClickListener(this, entity));
                break;
            case "2":
                holder.container.setOnClickListener(new CommunityNewsClickListener(this, entity));
                break;
            case "3":
                holder.container.setOnClickListener(new LocalCityClickListener(this, entity));
                break;
            case "4":
                holder.container.setOnClickListener(new HouseRentSellClickListener(this, entity));
                break;
            case "5":
                holder.container.setOnClickListener(new HomeServiceClickListener(this, entity));
                break;
            case "6":
                // Key "6" stores the module's URL in preferences during binding, not on click.
                // With several "6" cells, the last one bound wins.
                prefs.setSaveUrl(entity.getUrl());
                holder.container.setOnClickListener(new WebViewClickListener(this, entity));
                break;
            case "8":
                holder.container.setOnClickListener(new ContactPropertyClickListener(this, entity));
                break;
            case "7":
                holder.container.setOnClickListener(new TieziListAllClickListener(this, entity));
                break;
            case "9":
                holder.container.setOnClickListener(new BillClickListener(this, entity));
                break;
            case "10":
                holder.container.setOnClickListener(new FunTimeClickListener(this, entity));
                break;
            case "11":
                // This listener takes only the adapter, not the module entity.
                holder.container.setOnClickListener(new EmptyClickListener(this));
                break;
            case "12":
                holder.container.setOnClickListener(new FangKeTongXingClickListener(this, entity));
                break;
            case "16":
                holder.container.setOnClickListener(new TieziListOfficialClickListener(this, entity));
                break;
            case "20":
                holder.container.setOnClickListener(new VipShopClickListener(this, entity));
                break;
            case "25":
                holder.container.setOnClickListener(new MainEstateMoreClickListener(this, entity));
                break;
            case "29":
                holder.container.setOnClickListener(new MyNeighborClickListener(this, entity));
                break;
            case "31":
                holder.container.setOnClickListener(new CitizenHomeClickListener(this, entity));
                break;
            default:
                // Any key not listed above, including an empty one, gets the generic web-view
                // listener.
                holder.container.setOnClickListener(new CommonWebViewClickListener(this, entity));
                break;
        }


        return convertView;
    }


    /**
     * The holder is stored as the cell's tag, so recycled cells skip the view lookups.
     */
    class ModuleViewHolder {
        public TextView name;
        public ImageView icon;
        public LinearLayout container;
    }


}
