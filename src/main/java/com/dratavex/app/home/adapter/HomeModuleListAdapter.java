/*
 * Builds the home screen's steward cards once per data set and hands the same finished views back
 * to the list. initItemViews turns each non-empty option list of a HomeModuleResponseEntity into
 * one inflated card, in the fixed order community, life, healthy, intelligent. The adapter's
 * getView simply returns those stored cards. The card builders bind options to fixed slots through
 * setLifeViewData or setHealthyViewData, which tag each slot view with its HomeOptionEntity for
 * the shared StewardOnClickListener. The community and life cards tag their more link with a
 * StewardType, and onClick reads that tag to pick the activity to start.
 */
package com.dratavex.app.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.home.CommunityStewardActivity;
import com.dratavex.app.home.HealthyStewardActivity;
import com.dratavex.app.home.IntelligentStewardActivity;
import com.dratavex.app.home.LifeStewardActivity;
import com.dratavex.app.home.entity.HomeModuleResponseEntity;
import com.dratavex.app.home.entity.HomeOptionEntity;
import com.dratavex.app.home.entity.StewardType;
import com.dratavex.listener.CommunityStewardOnItemClickListener;
import com.dratavex.listener.StewardOnClickListener;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.UMengHelper;

import java.util.ArrayList;

/**
 * 家居卡片式模块适配类
 */
public class HomeModuleListAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Used to inflate every card layout, to build the click listeners and the grid adapter, and to
     * start activities from onClick.
     */
    private Context context;
    /**
     * The finished card views, one per non-empty option group; this field is only assigned whole,
     * in the constructor and in updateView, and is never edited in place.
     */
    private ArrayList<View> views;

    /**
     * Cards are built right here, so context must be assigned before initItemViews runs; every
     * builder inflates through that field.
     */
    public HomeModuleListAdapter(Context context, HomeModuleResponseEntity entity) {
        this.context = context;
        this.views = initItemViews(entity);
    }

    /**
     * Discards the old cards and inflates new ones from the given entity, then notifies the list
     * so it calls getView again; a null entity leaves no cards.
     */
    public void updateView(HomeModuleResponseEntity entity) {
        this.views = initItemViews(entity);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts only the cards that were built, from zero to four; a group whose list is null or
        // empty adds nothing.
        return views.size();
    }

    @Override
    public View getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when a group drops out after updateView.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Ignores convertView and returns the stored card for this position, because each card
        // already carries its own bound data and listeners; reusing one card's view for another
        // position would show the wrong group.
        return getItem(position);
    }

    /**
     * 初始化界面view
     */
    private ArrayList<View> initItemViews(HomeModuleResponseEntity entity) {
        // Cards are appended in a fixed order, so positions depend on which groups have data: with
        // no life options, the healthy card sits at position 1 instead of 2.
        ArrayList<View> views = new ArrayList<View>();
        // A null entity yields an empty list, which the list shows as no cards.
        if (entity != null) {
            /***社区管家*/
            ArrayList<HomeOptionEntity> communityList = entity.getCommunity();
            if (communityList != null && communityList.size() > 0) {
                views.add(getCommunityStewardItemView(communityList));
            }
            /***生活管家*/
            ArrayList<HomeOptionEntity> lifeList = entity.getLife();
            if (lifeList != null && lifeList.size() > 0) {
                views.add(getLifeStewardItemView(lifeList));
            }
            /***健康管家*/
            ArrayList<HomeOptionEntity> healthyList = entity.getHealthy();
            if (healthyList != null && healthyList.size() > 0) {
                views.add(getHealthyStewardItemView(healthyList));
            }
            /***智能管家*/
            ArrayList<HomeOptionEntity> intelligentList = entity.getIntelligence();
            if (intelligentList != null && intelligentList.size() > 0) {
                views.add(getIntelligentStewardItemView(intelligentList));
            }
        }
        return views;
    }

    /***
     * 部分：生活管家
     */
    private View getLifeStewardItemView(ArrayList<HomeOptionEntity> lifeList) {
        // Inflated with no parent, so the layout_* attributes on the XML root are not applied
        // here; the card gets its layout params when the list adds it.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_life_steward_module, null);
        TextView textViewTitle = getView(convertView, R.id.textView_cardTitle);
        textViewTitle.setText(R.string.title_life_steward);

        ImageView imageViewImg0 = getView(convertView, R.id.imageView_img0);
        ImageView imageViewImg1 = getView(convertView, R.id.imageView_img1);
        ImageView imageViewImg2 = getView(convertView, R.id.imageView_img2);
        ImageView imageViewImg3 = getView(convertView, R.id.imageView_img3);
        ImageView imageViewImg4 = getView(convertView, R.id.imageView_img4);
        TextView textViewTitle0 = getView(convertView, R.id.textView_title0);
        TextView textViewTitle1 = getView(convertView, R.id.textView_title1);
        TextView textViewTitle2 = getView(convertView, R.id.textView_title2);
        TextView textViewTitle3 = getView(convertView, R.id.textView_title3);
        TextView textViewTitle4 = getView(convertView, R.id.textView_title4);
        TextView textViewDesc0 = getView(convertView, R.id.textView_desc0);

        // One listener instance serves all five slots; setLifeViewData later tags each slot with
        // its own option, so the listener receives a view that carries that option.
        View.OnClickListener onClickListener = new StewardOnClickListener(context);
        View viewLifeItem0 = getView(convertView, R.id.view_lifeItem0);
        viewLifeItem0.setOnClickListener(onClickListener);
        View viewLifeItem1 = getView(convertView, R.id.view_lifeItem1);
        viewLifeItem1.setOnClickListener(onClickListener);
        View viewLifeItem2 = getView(convertView, R.id.view_lifeItem2);
        viewLifeItem2.setOnClickListener(onClickListener);
        View viewLifeItem3 = getView(convertView, R.id.view_lifeItem3);
        viewLifeItem3.setOnClickListener(onClickListener);
        View viewLifeItem4 = getView(convertView, R.id.view_lifeItem4);
        viewLifeItem4.setOnClickListener(onClickListener);

        // The LIFE tag is what lets this adapter's onClick send the more link to
        // LifeStewardActivity.
        View viewMore = getView(convertView, R.id.textView_more);
        viewMore.setTag(StewardType.LIFE);
        viewMore.setOnClickListener(this);

        // 填充数据
        int size = lifeList.size();
        // 按位置依次填充各项
        for (int index = 0; index < size; index++) {
            HomeOptionEntity option = lifeList.get(index);
            if (option != null) {
                switch (index) {
                    case 0: {
                        //累计服务
                        String desc = "累计服务<font color='red'>" + option.getFuwunum() + " </font>单";
                        textViewDesc0.setText(Html.fromHtml(desc));
                        setLifeViewData(textViewTitle0, imageViewImg0, option, viewLifeItem0);
                        break;
                    }
                    case 1: {
                        setLifeViewData(textViewTitle1, imageViewImg1, option, viewLifeItem1);
                        break;
                    }
                    case 2: {
                        setLifeViewData(textViewTitle2, imageViewImg2, option, viewLifeItem2);
                        break;
                    }
                    case 3: {
                        setLifeViewData(textViewTitle3, imageViewImg3, option, viewLifeItem3);
                        break;
                    }
                    case 4: {
                        setLifeViewData(textViewTitle4, imageViewImg4, option, viewLifeItem4);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return convertView;
    }

    private View getIntelligentStewardItemView(ArrayList<HomeOptionEntity> entities) {
        // Built like the life card but bound through setHealthyViewData; only slot 0 gets a
        // description, since the other slots pass null for desc.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_intelligent_steward_module, null);
        TextView textViewTitle = getView(convertView, R.id.textView_cardTitle);
        textViewTitle.setText(R.string.title_intelligent_steward);
        // initItemViews already filters out null lists; if this check fails, the card shows only
        // its title.
        if (entities != null) {
            ImageView imageViewImg0 = getView(convertView, R.id.imageView_img0);
            ImageView imageViewImg1 = getView(convertView, R.id.imageView_img1);
            ImageView imageViewImg2 = getView(convertView, R.id.imageView_img2);
            ImageView imageViewImg3 = getView(convertView, R.id.imageView_img3);
            ImageView imageViewImg4 = getView(convertView, R.id.imageView_img4);
            TextView textViewTitle0 = getView(convertView, R.id.textView_title0);
            TextView textViewTitle1 = getView(convertView, R.id.textView_title1);
            TextView textViewTitle2 = getView(convertView, R.id.textView_title2);
            TextView textViewTitle3 = getView(convertView, R.id.textView_title3);
            TextView textViewTitle4 = getView(convertView, R.id.textView_title4);
            TextView textViewDesc0 = getView(convertView, R.id.textView_desc0);

            View.OnClickListener onClickListener = new StewardOnClickListener(context);
            View viewIntelligentItem0 = getView(convertView, R.id.view_intelligentItem0);
            viewIntelligentItem0.setOnClickListener(onClickListener);
            View viewIntelligentItem1 = getView(convertView, R.id.view_intelligentItem1);
            viewIntelligentItem1.setOnClickListener(onClickListener);
            View viewIntelligentItem2 = getView(convertView, R.id.view_intelligentItem2);
            viewIntelligentItem2.setOnClickListener(onClickListener);
            View viewIntelligentItem3 = getView(convertView, R.id.view_intelligentItem3);
            viewIntelligentItem3.setOnClickListener(onClickListener);
            View viewIntelligentItem4 = getView(convertView, R.id.view_intelligentItem4);
            viewIntelligentItem4.setOnClickListener(onClickListener);

            // 填充数据
            int size = entities.size();
            // Same index-to-slot mapping as the life card: up to five options, and a null entry is
            // skipped without shifting the options after it.
            for (int i = 0; i < size; i++) {
                HomeOptionEntity option = entities.get(i);
                if (option != null) {
                    switch (i) {
                        case 0: {
                            setHealthyViewData(textViewTitle0, textViewDesc0, imageViewImg0, option, viewIntelligentItem0);
                            break;
                        }
                        case 1: {
                            setHealthyViewData(textViewTitle1, null, imageViewImg1, option, viewIntelligentItem1);
                            break;
                        }
                        case 2: {
                            setHealthyViewData(textViewTitle2, null, imageViewImg2, option, viewIntelligentItem2);
                            break;
                        }
                        case 3: {
                            setHealthyViewData(textViewTitle3, null, imageViewImg3, option, viewIntelligentItem3);
                            break;
                        }
                        case 4: {
                            setHealthyViewData(textViewTitle4, null, imageViewImg4, option, viewIntelligentItem4);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            View viewMore = getView(convertView, R.id.textView_more);
            // The more link is hidden rather than tagged, so no StewardType is set on this card's
            // more view.
            viewMore.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 部分：社区管家
     */
    private View getCommunityStewardItemView(ArrayList<HomeOptionEntity> communityList) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_community_steward_module, null);
        TextView textViewTitle = getView(convertView, R.id.textView_cardTitle);
        textViewTitle.setText(R.string.title_community_steward);

        // Options go into a GridView backed by OptionGridAdapter rather than into fixed slots, so
        // this method puts no cap on how many are passed on.
        GridView gridView = getView(convertView, R.id.gridView_cardOption);
        gridView.setAdapter(new OptionGridAdapter(context, communityList));
        gridView.setOnItemClickListener(new CommunityStewardOnItemClickListener(context));
        // The grid keeps the option list as its tag; an item click listener receives the grid as
        // its parent argument and so can reach the list there.
        gridView.setTag(communityList);

        View viewMore = getView(convertView, R.id.textView_more);
        // Routes the more link to CommunityStewardActivity through this adapter's onClick.
        viewMore.setTag(StewardType.COMMUNITY);
        viewMore.setOnClickListener(this);
        return convertView;
    }

    /**
     * 部分：健康管家
     */
    private View getHealthyStewardItemView(ArrayList<HomeOptionEntity> entities) {
        // The healthy layout has three slots, each with a title, a description and an image, and
        // its more link is hidden after binding.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_healthy_steward_module, null);
        if (entities != null) {
            TextView textViewTitle = getView(convertView, R.id.textView_cardTitle);
            TextView textViewTitle0 = getView(convertView, R.id.textView_title0);
            TextView textViewTitle1 = getView(convertView, R.id.textView_title1);
            TextView textViewTitle2 = getView(convertView, R.id.textView_title2);
            TextView textViewDesc0 = getView(convertView, R.id.textView_desc0);
            TextView textViewDesc1 = getView(convertView, R.id.textView_desc1);
            TextView textViewDesc2 = getView(convertView, R.id.textView_desc2);
            ImageView imageViewImg0 = getView(convertView, R.id.imageView_img0);
            ImageView imageViewImg1 = getView(convertView, R.id.imageView_img1);
            ImageView imageViewImg2 = getView(convertView, R.id.imageView_img2);

            textViewTitle.setText(R.string.title_healthy_steward);
            View.OnClickListener onClickListener = new StewardOnClickListener(context);
            View viewHealthyItem0 = getView(convertView, R.id.view_healthyItem0);
            viewHealthyItem0.setOnClickListener(onClickListener);
            View viewHealthyItem1 = getView(convertView, R.id.view_healthyItem1);
            viewHealthyItem1.setOnClickListener(onClickListener);
            View viewHealthyItem2 = getView(convertView, R.id.view_healthyItem2);
            viewHealthyItem2.setOnClickListener(onClickListener);

            // 填充数据
            int size = entities.size();
            // Options beyond index 2 are dropped; for a list of five, only the first three appear.
            for (int index = 0; index < size; index++) {
                HomeOptionEntity option = entities.get(index);
                if (option != null) {
                    switch (index) {
                        case 0: {
                            setHealthyViewData(textViewTitle0, textViewDesc0, imageViewImg0, option, viewHealthyItem0);
                            break;
                        }
                        case 1: {
                            setHealthyViewData(textViewTitle1, textViewDesc1, imageViewImg1, option, viewHealthyItem1);
                            break;
                        }
                        case 2: {
                            setHealthyViewData(textViewTitle2, textViewDesc2, imageViewImg2, option, viewHealthyItem2);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
            View viewMore = getView(convertView, R.id.textView_more);
            viewMore.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Shared by the healthy and intelligent cards: it sets the name, an optional description and
     * the picture, then tags the slot view with the option so a click hands that option to the
     * listener. A null desc skips the description, but title, imageViewImg and view must be
     * non-null.
     */
    private void setHealthyViewData(TextView title, TextView desc, ImageView imageViewImg, HomeOptionEntity entity, View view) {
        title.setText(entity.getName());
        if (desc != null){
            desc.setText(entity.getDescribe());
        }
        // Healthy and intelligent slots pass default_icon_2 to getInstance, while life slots pass
        // default_head_circle.
        ImageLoader2.getInstance(R.drawable.default_icon_2).displayImage(imageViewImg, entity.getPicurl());
        view.setTag(entity);
    }

    /**
     * Life-card counterpart of setHealthyViewData, without a description.
     */
    private void setLifeViewData(TextView title, ImageView image, HomeOptionEntity entity, View view) {
        title.setText(entity.getName());
        ImageLoader2.getInstance(R.drawable.default_head_circle).displayImage(image, entity.getPicurl());
        view.setTag(entity);
        if ("0".equals(entity.getIsopen())) {
        }
    }

    @Override
    public void onClick(View v) {
        // The cast relies on every view wired to this listener carrying a StewardType tag; this
        // class sets only COMMUNITY and LIFE, on the community and life more links.
        StewardType stewardType = (StewardType) v.getTag();
        switch (stewardType) {
            case COMMUNITY: {
                // Community and life clicks record an event through UMengHelper before starting
                // their activity; the intelligent and healthy cases start theirs without one.
                UMengHelper.onEvent(context, "V50_Community_More", "0");
                Intent intentCommunity = new Intent(context, CommunityStewardActivity.class);
                context.startActivity(intentCommunity);
                break;
            }
            case LIFE: {
                UMengHelper.onEvent(context, "V50_Life_More", "0");
                Intent intentLife = new Intent(context, LifeStewardActivity.class);
                context.startActivity(intentLife);
                break;
            }
            case INTELLIGENT: {
                Intent intentLife = new Intent(context, IntelligentStewardActivity.class);
                context.startActivity(intentLife);
                break;
            }
            case HEALTHY: {
                Intent intentLife = new Intent(context, HealthyStewardActivity.class);
                context.startActivity(intentLife);
                break;
            }
        }
    }

    /**
     * 查找控件
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(View cardView, int id) {
        // Unchecked cast: the caller's target type decides V, so a wrong type throws
        // ClassCastException at the caller's assignment, and an id absent from cardView yields
        // null.
        return (V) cardView.findViewById(id);
    }
}
