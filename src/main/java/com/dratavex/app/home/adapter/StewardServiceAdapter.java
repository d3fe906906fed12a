/*
 * Shows service categories as list rows, each a title over a grid of that category's services. All
 * row views are built up front in update, which clears and refills serviceViews; getView just
 * returns the prebuilt view for the position and ignores convertView. Each grid gets its own item
 * adapter and click listener over the same service list, and its height is fixed from the item
 * count at four items per row.
 */
package com.dratavex.app.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.adapter.LifeServiceAdapter2;
import com.dratavex.entity.ServiceDataEntity;
import com.dratavex.entity.ServiceTypeDataEntity;
import com.dratavex.listener.CommonServiceItemClickListener;

import java.util.ArrayList;

/**
 * 服务分类列表适配器，每项为一个分类及其服务网格
 */
public class StewardServiceAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * One prebuilt row per non-null category, in input order; replaced as a whole by update.
     */
    private ArrayList<View> serviceViews;

    public StewardServiceAdapter(Activity activity,ArrayList<ServiceTypeDataEntity> serviceTypeDataEntities) {
        super();
        this.activity = activity;
        update(serviceTypeDataEntities);
    }

    public void update(ArrayList<ServiceTypeDataEntity> serviceTypeDataEntities){

        // A null list is treated as empty, which leaves the adapter with no rows.
        if(serviceTypeDataEntities==null)
            serviceTypeDataEntities=new ArrayList<ServiceTypeDataEntity>();
        if(null == serviceViews)
            serviceViews= new ArrayList<View>();
        ArrayList<View> views = initServiceViews(serviceTypeDataEntities);
        if(null != views) {
            // Clears and refills the same list object rather than replacing it; update does not
            // call notifyDataSetChanged, so a caller changing data on an attached list has to call
            // it.
            serviceViews.clear();
            serviceViews.addAll(views);
        }
    }

    public ArrayList<View> initServiceViews(ArrayList<ServiceTypeDataEntity> serviceTypeDataEntities){
        ArrayList<View> views=new ArrayList<View>();

        for(ServiceTypeDataEntity serviceTypeDataEntity:serviceTypeDataEntities){
            // Null categories are skipped, so there can be fewer rows than input entries.
            if(null != serviceTypeDataEntity) {
                View serviceItemView=LayoutInflater.from(activity).inflate(R.layout.item_steward_service,null);
                // The category is kept in the row's tag for code that reads it back from the view.
                serviceItemView.setTag(serviceTypeDataEntity);
                TextView serviceTypeTitleTv=findView(serviceItemView,R.id.textView_title);
                GridView commonServiceGv=findView(serviceItemView,R.id.gridView_commonService);


                serviceTypeTitleTv.setText(serviceTypeDataEntity.getTypename());

                ArrayList<ServiceDataEntity> settingServiceEntities =
                        serviceTypeDataEntity.getCommonService();
                // Sets the grid height before the adapter is attached; the row layout must give
                // the grid LinearLayout params or the cast in initGridViewParams2 fails.
                initGridViewParams2(commonServiceGv, settingServiceEntities.size());
                commonServiceGv.setAdapter(new LifeServiceAdapter2(settingServiceEntities,activity));
                final CommonServiceItemClickListener commonServiceItemClickListener=new
                        CommonServiceItemClickListener(activity,settingServiceEntities,false);

                commonServiceGv.setOnItemClickListener(commonServiceItemClickListener);


                views.add(serviceItemView);
            }
        }
        return views;
    }

    public <V extends View> V findView(View view,int id){
        return (V)view.findViewById(id);
    }

    @Override
    public int getCount() {
        return serviceViews.size();
    }

    @Override
    public View getItem(int position) {
        return serviceViews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored because each row is a distinct prebuilt view holding its own
        // grid.
        return getItem(position);
    }

    // 按每行4项计算网格高度
    private void initGridViewParams2(GridView gridView,int itemCount){

        // With no items the layout params are left as the row layout set them.
        if(0==itemCount)
            return ;
        LinearLayout.LayoutParams gridViewParams=(LinearLayout.LayoutParams)gridView.getLayoutParams();

        gridViewParams.width=LinearLayout.LayoutParams.MATCH_PARENT;

        int itemHeightInPixel= activity.getResources().getDimensionPixelSize(R.dimen.service_option_height);
        // Rows are itemCount divided by 4, rounded up: 6 items give 6/4 = 1 with remainder 2, so 2
        // rows and a height of 2 × service_option_height; 8 items give exactly 2 rows.
        int mod=itemCount%4;
        int rowNum = itemCount /4;
        if(mod == 0)
            gridViewParams.height=itemHeightInPixel*(rowNum);
        else
            gridViewParams.height=itemHeightInPixel*(rowNum+1);

        gridView.setLayoutParams(gridViewParams);
    }

}
