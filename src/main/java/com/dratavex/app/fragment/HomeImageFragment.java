/*
 * Shows one home-screen advertisement entry as a grid. The caller hands in a CommonAdsEntity
 * through setAdsEntity, and onCreateView builds a GridView whose CommonAdsAdapter receives that
 * entity and the activity captured in onAttach. onCreate prepares the image options that bindImage
 * uses to load a single picture, whose clicks go to HomeImageClickListener. The entity must be set
 * before the view is created, because the adapter is built once from the value held then.
 */
package com.dratavex.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.dratavex.R;
import com.dratavex.adapter.CommonAdsAdapter;
import com.dratavex.entity.CommonAdsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.entity.YouJiangWenDaBEntity;
import com.dratavex.utils.UserPreferences;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeImageFragment extends Fragment {

    DisplayImageOptions displayOptions;
    CommonAdsEntity adsEntity = null;
    UserPreferences userSettings;

    public CommonAdsEntity getAdsEntity() {
        return adsEntity;
    }

    public void setAdsEntity(CommonAdsEntity adsEntity) {
        // Also fetches the preferences instance through the activity attached at call time.
        userSettings = UserPreferences.getInstance(getActivity());
        this.adsEntity = adsEntity;
    }

    private GridView gridView;

    private ImageLoader imageLoader = ImageLoader.getInstance();
    Dialog loadingDialog = null;

    YouJiangWenDaBEntity questionEntity;

    Activity activity;

    public static HomeImageFragment newInstance() {
        HomeImageFragment fragment = new HomeImageFragment();
        return fragment;

    }

    @Override
    public void onAttach(Activity activity) {
        // Stored so the grid adapter can be given the activity directly.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The same default drawable is shown while loading, for an empty URI and on failure;
        // images are cached in memory and on disk and decoded as RGB_565, two bytes per pixel
        // instead of four.
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_icon_2)
                .showImageForEmptyUri(R.drawable.default_icon_2).showImageOnFail(R.drawable.default_icon_2)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .build();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_viewpager_main_home_ads_image, container, false);

        initGrid(rootView);

        return rootView;
    }


    private void initGrid(View rootView) {
        gridView = (GridView) rootView.findViewById(R.id.gv_option);

        // The adapter gets the entity held now; a later setAdsEntity replaces the field but not
        // what this adapter holds.
        gridView.setAdapter(new CommonAdsAdapter(adsEntity, activity));
    }

    private void bindImage(View rootView) {
        final ImageView imageview = (ImageView) rootView.findViewById(R.id.iv_fragment_viewpager_home);
        // Without an entity the view keeps its layout default and gets no click handler; with an
        // entity but no picture, the handler is still attached.
        if (adsEntity != null) {
            if (adsEntity.getPicture() != null) {
                // The stored picture is a path appended to SERVER_IMAGE_URL.
                String url = UrlData.SERVER_IMAGE_URL + adsEntity.getPicture();
                imageLoader.displayImage(url, imageview, displayOptions);
            }

            imageview.setOnClickListener(new HomeImageClickListener(this));
        }

    }

}
