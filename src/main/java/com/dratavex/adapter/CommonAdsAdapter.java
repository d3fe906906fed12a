/*
 * Backs a list or grid with at most one ad image: getCount is 1 when an ad entity was given and 0
 * otherwise. getView inflates the ad image layout and sets the image height from the stored
 * display width. It loads the picture from the server image URL and attaches a fresh
 * AdsClickListener. The package-private fields activity, prefs, adsEntity, dialog and surveyEntity
 * are shared state. AdsClickListener and AwardResponseHandler read or write them while a click and
 * its request are handled.
 */
package com.dratavex.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.UserPreferences;

public class CommonAdsAdapter extends BaseAdapter {

    /**
     * When this is null the adapter is empty, and the click listener does nothing.
     */
    CommonAdsEntity adsEntity = null;
    Activity activity;
    /**
     * AwardResponseHandler.onStart creates this on first use; later requests reuse it.
     */
    Dialog dialog = null;
    UserPreferences prefs;

    public CommonAdsAdapter(CommonAdsEntity adsEntity, Activity activity) {
        prefs=UserPreferences.getInstance(activity);
        this.activity = activity;
        this.adsEntity = adsEntity;
    }

    /**
     * AwardResponseHandler.onSuccess overwrites this with each parsed survey response.
     */
    YouJiangWenDaBEntity surveyEntity;

    @Override
    public int getCount() {
        return adsEntity == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // This returns the boxed Integer 1, not the ad entity.
        return adsEntity == null ? null : 1;
    }

    @Override
    public long getItemId(int position) {
        return adsEntity == null ? 0 : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        AdsViewHolder holder = null;
        if (convertView == null) {
            holder = new AdsViewHolder();
            convertView = inflater.inflate(R.layout.fragment_ads_image, null);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_fragment_viewpager_home);
            ViewGroup.LayoutParams para = holder.image.getLayoutParams();
            // The height is the display width divided by 2.4 and truncated. For example, a width
            // of 1080 gives 450. It is set only on first inflation, and recycled views keep it.
            para.height = (int) (prefs.getDisplayWidth() / 2.4);
            holder.image.setLayoutParams(para);
            convertView.setTag(holder);
        } else {
            holder = (AdsViewHolder) convertView.getTag();
        }

        // With no picture, a recycled view keeps whatever image it showed before.
        if (adsEntity != null && adsEntity.getPicture() != null && !adsEntity.getPicture().equals("")) {
            ImageLoader2.getInstance(R.drawable.default_icon_2).display(holder.image, UrlData.SERVER_IMAGE_URL + adsEntity.getPicture());
        }
        // A new listener is attached on each bind. It reads adsEntity when tapped, not when bound.
        holder.image.setOnClickListener(new AdsClickListener(this));

        return convertView;
    }

    class AdsViewHolder {
        public ImageView image;
    }

}
