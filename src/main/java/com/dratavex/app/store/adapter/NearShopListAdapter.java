/*
 * ListView adapter of nearby merchants. Each row shows a logo, name, a status label when the
 * server status is "0", service time, freight and up to four offer lines. preferCount counts the
 * current row's non-empty offers, and more than two add expand/collapse arrows. In that case the
 * merchant's getDataSetChanged flag chooses between every offer and only the first non-empty one,
 * with small icons standing for the rest. ExpandClickListener and ExpandButtonListener flip that
 * flag and redraw.
 */
package com.dratavex.app.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.store.entity.NearStoreListItemMerchantsEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.widget.ViewCache;

import java.util.ArrayList;

public class NearShopListAdapter extends BaseAdapter{

    private Context context;
    /**
     * Package-private so the expand listeners can read and toggle each merchant's flag.
     */
    ArrayList<NearStoreListItemMerchantsEntity> merchants;
    /**
     * Per-row counter that must be 0 when getView starts; it is reset at the end of each call.
     */
    private int preferCount = 0;
    /**
     * itemHeight and arrowHeight are measured from a row once they come out nonzero and are then
     * kept.
     */
    private int itemHeight;
    private int arrowHeight;
    /**
     * Holds the last position bound, overwritten on each getView call.
     */
    private int position;

    public NearShopListAdapter(Context context, ArrayList<NearStoreListItemMerchantsEntity> merchants) {
        super();
        this.context = context;
        this.merchants = merchants;
    }

    @Override
    public int getCount() {
        return merchants.size();
    }

    @Override
    public Object getItem(int position) {
        return merchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.position = position;
        View currentView = convertView;

        // A new row is inflated only when there is no recycled view to reuse.
        if(convertView == null) {
            currentView = LayoutInflater.from(context).inflate(R.layout.item_headview_near_shops2, null);
        }
        ImageView imageView = (ImageView) ViewCache.findViewCached(currentView, R.id.item_near_shop_img);
        TextView name = (TextView) ViewCache.findViewCached(currentView, R.id.item_near_shop_name);
        TextView statuses = (TextView) ViewCache.findViewCached(currentView, R.id.item_near_shop_status);
        TextView serviceTime = (TextView) ViewCache.findViewCached(currentView, R.id.item_near_shop_service_time);

        TextView express_money = (TextView) ViewCache.findViewCached(currentView, R.id.near_shops_express_money);

        TextView tv_sale_one = (TextView) ViewCache.findViewCached(currentView, R.id.near_shops_sale_one);
        TextView tv_sale_two = (TextView) ViewCache.findViewCached(currentView, R.id.near_shops_sale_two);
        TextView tv_sale_three = (TextView) ViewCache.findViewCached(currentView, R.id.near_shops_sale_three);
        TextView tv_sale_four = (TextView) ViewCache.findViewCached(currentView, R.id.near_shops_sale_four);

        ImageView iv_one = (ImageView) ViewCache.findViewCached(currentView, R.id.iv_near_img_one);
        ImageView iv_two = (ImageView) ViewCache.findViewCached(currentView, R.id.iv_near_img_two);
        ImageView iv_three = (ImageView) ViewCache.findViewCached(currentView, R.id.iv_near_img_three);

        LinearLayout layout_below = (LinearLayout) ViewCache.findViewCached(currentView,R.id.linearLayout_near_below);
        LinearLayout layout_up = (LinearLayout) ViewCache.findViewCached(currentView, R.id.linearLayout_near_up);
        LinearLayout layout_click = (LinearLayout) ViewCache.findViewCached(currentView, R.id.linear_layout_click);

        RelativeLayout layout_button_click = (RelativeLayout) ViewCache.findViewCached(currentView, R.id.linear_layout_click_button);

        ImageView img_click_up = (ImageView) ViewCache.findViewCached(currentView, R.id.near_shops_up);
        ImageView img_click_below = (ImageView) ViewCache.findViewCached(currentView, R.id.near_shops_below);

        LinearLayout linear_layout_one = (LinearLayout) ViewCache.findViewCached(currentView, R.id.linear_layout_one);
        LinearLayout linear_layout_two = (LinearLayout) ViewCache.findViewCached(currentView, R.id.linear_layout_two);
        LinearLayout linear_layout_three = (LinearLayout) ViewCache.findViewCached(currentView, R.id.linear_layout_three);

        //获取每个item信息
        NearStoreListItemMerchantsEntity item = merchants.get(position);
        // Before layout the measured height can be 0, so this is retried on later calls until it
        // yields a nonzero value.
        if(itemHeight == 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)linear_layout_one.getLayoutParams();
            int measuredHeight = linear_layout_one.getMeasuredHeight();
            itemHeight = measuredHeight + lp.topMargin;
        }
        if(arrowHeight == 0) {
            arrowHeight = img_click_up.getMeasuredHeight();
        }

        //商家图标
        int defaultImage = R.drawable.ic_launcher;
        // The loader is given the launcher icon as its default image.
        ImageLoader2 imageLoader = ImageLoader2.getInstance(defaultImage);
        imageLoader.displayImage ( imageView, UrlData.SERVER_IMAGE_URL+item.getLogo() );

        name.setText(item.getName());
        // The status label shows only when the status string is exactly "0".
        if(item.getServer_status().equals("0")) {
            statuses.setVisibility(View.VISIBLE);
        }else {
            statuses.setVisibility(View.GONE);
        }
        serviceTime.setText(item.getServer_time());

        express_money.setText(item.getFreight_sum());
        // Counts non-empty offers, e.g. first and present set gives 2, which means no arrows.
        if(item.getFrist_prefer() != null && !item.getFrist_prefer().equals("")) {
            preferCount++;
        }
        if(item.getFull_prefer() != null && !item.getFull_prefer().equals("")) {
            preferCount++;
        }
        if(item.getPresent_prefer() != null && !item.getPresent_prefer().equals("")) {
            preferCount++;
        }
        if(item.getIs_goods_code() != null && !item.getIs_goods_code().equals("")) {
            preferCount++;
        }

        // Every offer line and icon is reset to hidden first because rows are recycled, and the
        // branches below only switch views on.
        linear_layout_one.setVisibility(View.GONE);
        linear_layout_two.setVisibility(View.GONE);
        linear_layout_three.setVisibility(View.GONE);
        layout_up.setVisibility(View.GONE);
        iv_one.setVisibility(View.GONE);
        iv_two.setVisibility(View.GONE);
        iv_three.setVisibility(View.GONE);

        // For example, three non-empty offers reach this branch.
        if(preferCount > 2) { //优惠多于2个，有下拉展开按钮

            // Expanded: the up arrow shows, icons hide, and each non-empty offer gets its own
            // line.
            if(merchants.get(position).getDataSetChanged()) { //展开按钮
                img_click_up.setVisibility( View.VISIBLE );
                img_click_below.setVisibility(View.GONE);
                iv_one.setVisibility(View.GONE);
                iv_two.setVisibility(View.GONE);
                iv_three.setVisibility(View.GONE);

                if(item.getFrist_prefer() != null && !item.getFrist_prefer().equals("")) {
                    tv_sale_one.setText(item.getFrist_prefer());
                    linear_layout_one.setVisibility(View.VISIBLE);
                }
                if(item.getFull_prefer() != null && !item.getFull_prefer().equals("")) {
                    tv_sale_two.setText(item.getFull_prefer());
                    linear_layout_two.setVisibility(View.VISIBLE);
                }
                if(item.getPresent_prefer() != null && !item.getPresent_prefer().equals("")) {
                    tv_sale_three.setText(item.getPresent_prefer());
                    linear_layout_three.setVisibility(View.VISIBLE);
                }
                if(item.getIs_goods_code() != null && !item.getIs_goods_code().equals("")) {
                    tv_sale_four.setText(item.getIs_goods_code());
                    layout_up.setVisibility(View.VISIBLE);
                }

            }else { //收缩按钮
                // Collapsed: only the first non-empty offer gets a line, and later ones show as
                // icons, with iv_one for full, iv_two for present and iv_three for the goods code.
                // For example, with first empty and the other three set, the full line shows with
                // iv_two and iv_three.
                img_click_up.setVisibility(View.GONE);
                img_click_below.setVisibility(View.VISIBLE);
                if(item.getFrist_prefer() != null && !item.getFrist_prefer().equals("")) {
                    tv_sale_one.setText(item.getFrist_prefer());
                    linear_layout_one.setVisibility(View.VISIBLE);
                    if(item.getFull_prefer() != null && !item.getFull_prefer().equals("")) {
                        iv_one.setVisibility(View.VISIBLE);
                        linear_layout_two.setVisibility(View.GONE);
                    }
                    if(item.getPresent_prefer() != null && !item.getPresent_prefer().equals("")) {
                        iv_two.setVisibility(View.VISIBLE);
                        linear_layout_three.setVisibility(View.GONE);
                    }
                    if(item.getIs_goods_code() != null && !item.getIs_goods_code().equals("")) {
                        iv_three.setVisibility(View.VISIBLE);
                        layout_up.setVisibility(View.GONE);
                    }
                }else {
                    if(item.getFull_prefer() != null && !item.getFull_prefer().equals("")) {
                        tv_sale_two.setText(item.getFull_prefer());
                        linear_layout_two.setVisibility(View.VISIBLE);
                        if(item.getPresent_prefer() != null && !item.getPresent_prefer().equals("")) {
                            iv_two.setVisibility(View.VISIBLE);
                            linear_layout_three.setVisibility(View.GONE);
                        }
                        if(item.getIs_goods_code() != null && !item.getIs_goods_code().equals("")) {
                            iv_three.setVisibility(View.VISIBLE);
                            layout_up.setVisibility(View.GONE);
                        }
                    }else {
                        if(item.getPresent_prefer() != null && !item.getPresent_prefer().equals("")) {
                            tv_sale_three.setText(item.getPresent_prefer());
                            linear_layout_three.setVisibility(View.VISIBLE);
                            if(item.getIs_goods_code() != null && !item.getIs_goods_code().equals("")) {
                                iv_three.setVisibility(View.VISIBLE);
                                layout_up.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }

        }else {
            // Two or fewer offers: no arrows, and every non-empty offer gets its own line.
            img_click_up.setVisibility(View.GONE);
            img_click_below.setVisibility(View.GONE);

            //优惠不多于2个，无展开按钮
            if(item.getFrist_prefer() != null && !item.getFrist_prefer().equals("")) {
                tv_sale_one.setText(item.getFrist_prefer());
                linear_layout_one.setVisibility(View.VISIBLE);
            }
            if(item.getFull_prefer() != null && !item.getFull_prefer().equals("")) {
                tv_sale_two.setText(item.getFull_prefer());
                linear_layout_two.setVisibility(View.VISIBLE);
            }
            if(item.getPresent_prefer() != null && !item.getPresent_prefer().equals("")) {
                tv_sale_three.setText(item.getPresent_prefer());
                linear_layout_three.setVisibility(View.VISIBLE);
            }
            if(item.getIs_goods_code() != null && !item.getIs_goods_code().equals("")) {
                tv_sale_four.setText(item.getIs_goods_code());
                layout_up.setVisibility(View.VISIBLE);
            }
        }

        // New listeners are created on each bind so they capture this row's position.
        layout_click.setOnClickListener(new ExpandClickListener(this, position));

        layout_button_click.setOnClickListener(new ExpandButtonListener(this, position));

        // Clears the counter so the next row starts from 0.
        preferCount = 0;

        return currentView;
    }


}
