/*
 * Shopping cart list adapter that flattens a list of stores into one row sequence: for each store
 * a header row, then one row per good, then a footer row. Row clicks change good or store
 * selection, open a store or good page, or send count-change and delete requests to the server.
 * The selectedGood field carries the good being acted on from the click to updateBuyNums and the
 * score checks. Each selection change runs updateSummary, which recomputes store flags and reports
 * totals to the registered OnSummaryChangedListener; notifyDataSetChanged then redraws headers and
 * footers, whose postage hints and totals are recomputed during binding.
 */
package com.dratavex.app.shopping.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.app.shopping.TescoStoreActivity;
import com.dratavex.app.shopping.entity.GoodCountChangeEntity;
import com.dratavex.app.shopping.entity.ShoppingCartGoodEntity;
import com.dratavex.app.shopping.entity.ShoppingCartStoreEntity;
import com.dratavex.entity.UrlData;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.HttpRequestHelper;
import com.dratavex.utils.ImageLoader2;
import com.dratavex.utils.ToastUtil;
import com.dratavex.utils.UserPreferences;
import com.dratavex.utils.helper.ApplyHelper;
import com.dratavex.widget.ViewCache;
import com.dratavex.widget.dialog.EditCountDialog;
import com.dratavex.widget.dialog.LoadingDialog;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ShoppingCartAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    // 回调
    public interface OnSummaryChangedListener {
        /**
         * Receives the number, price sum and score sum of every selected good across all stores,
         * as computed by updateSummary.
         */
        public void onSummaryChanged(int selectedGoodCount, double selectedGoodsTotalPrice, long selectedGoodsTotalScore);
    }
    
    /**
     * Row types returned by getItemViewType. getViewTypeCount must stay equal to their number so
     * that ListView recycles rows per type and getView can bind into a convertView without
     * re-inflating it.
     */
    private static final int TYPE_STORE_HEADER = 0;
    private static final int TYPE_STORE_FOOTER = 1;
    private static final int TYPE_GOOD = 2;

    /**
     * Keeps a reference to the store list, so later changes to it show after notifyDataSetChanged.
     * The currency unit, price format and user preferences are fetched once here.
     */
    public ShoppingCartAdapter(Activity context, ArrayList<ShoppingCartStoreEntity> ssEntities) {
        super();
        this.context = context;
        this.storeList = ssEntities;
        unit = context.getString(R.string.yuan);
		priceFormat = CommonUtils.getDecimalFormat();
		userInfo = UserPreferences.getInstance(context);
    }

	/**
	 * Edit mode lifts the score and status checks in onClick, and lets a store checkbox select
	 * every good regardless of status.
	 */
	public void setEditMode(boolean isEdit) {
        this.editMode = isEdit;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (storeList == null || position < 0 || position > getCount()) {
            return TYPE_GOOD;
        }
        // Walks the stores while tracking how many rows earlier stores used, 2 + goods each. With
        // stores of 2 and 1 goods, position 3 gives relatedPos 3 = 2 + 1, a footer. Position 5
        // passes the first store (totalCount 4), gives relatedPos 1 in the second store, and falls
        // through as a good.
        int totalCount = 0;
        for (ShoppingCartStoreEntity storeEntity : storeList) {
            int goodSize = storeEntity.getGoods_list().size();
            // Once the position lies among an earlier store's goods, relatedPos is negative for
            // every later store and can't match 0 or goodSize + 1, so the loop ends in TYPE_GOOD.
            int relatedPos = position - totalCount;
            if (relatedPos == 0) {
                return TYPE_STORE_HEADER;
            }
            if (relatedPos == goodSize + 1) {
                return TYPE_STORE_FOOTER;
            }
            totalCount += (2 + goodSize);
        }

        return TYPE_GOOD;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (storeList != null) {
            for (ShoppingCartStoreEntity storeEntity : storeList) {
                count += (2 + storeEntity.getGoods_list().size());
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for any position outside 0..getCount()-1, or when there is no list.
        if (storeList == null || position < 0 || position >= getCount()) {
            return null;
        }
        // Uses the same walk as getItemViewType: header and footer rows map to the store, good
        // rows to goods_list index relatedPos - 1. In the 2-and-1 example, position 5 gives
        // relatedPos 1 in the second store, which is its first good.
        int totalCount = 0;
        for (ShoppingCartStoreEntity storeEntity : storeList) {
            int goodSize = storeEntity.getGoods_list().size();
            int relatedPos = position - totalCount;

            if (relatedPos == 0 || relatedPos == goodSize + 1) {
                return storeEntity;
            }
            if (relatedPos < goodSize + 1) {
                return storeEntity.getGoods_list().get(relatedPos - 1);
            }
            totalCount += (goodSize + 2);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflated without a parent, and only when there is nothing to recycle. Every view below
        // is rebound on each call because a reused row still shows its previous item.
        if (view == null) {
            switch (getItemViewType(position)) {
            case TYPE_STORE_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.layout_shopping_cart_store_header, null);
                break;
            case TYPE_STORE_FOOTER:
                view = LayoutInflater.from(context).inflate(R.layout.layout_shopping_cart_store_footer, null);
                break;
            case TYPE_GOOD:
                view = LayoutInflater.from(context).inflate(R.layout.layout_shopping_cart_good, null);
                break;
            }
        }

        switch (getItemViewType(position)) {

        case TYPE_STORE_HEADER: {
            final ShoppingCartStoreEntity entity = (ShoppingCartStoreEntity) getItem(position);
            // 店铺选择
            CheckBox cbSelected = (CheckBox) ViewCache.findViewCached(view, R.id.cb_store_select);
            cbSelected.setChecked(entity.isSelect());
            // Must run before the store checkbox's click is handled, because that handler reads
            // isCanSelectAll: it records whether the store has at least one good with
            // abnormal_status "0".
            refreshCanSelectAll(entity);
            // Each clickable view carries its entity in its tag, which onClick reads back; the
            // listener is the adapter itself.
            cbSelected.setTag(entity);
            cbSelected.setOnClickListener(this);
            // 店铺名称
            TextView tvStoreName = (TextView) ViewCache.findViewCached(view, R.id.tv_store_name);
            tvStoreName.setTag(entity);
            tvStoreName.setOnClickListener(this);
            tvStoreName.setText(entity.getShop_name());

            // 店铺运费
            TextView tvPostage = (TextView) ViewCache.findViewCached(view, R.id.tv_store_freight);
            // 凑单
            Button buScore = (Button) ViewCache.findViewCached(view, R.id.bt_store_gather);
            buScore.setTag(entity);
            buScore.setOnClickListener(this);
            // postage_condition and, below, gatherTotal are parsed from strings; a non-numeric
            // value throws NumberFormatException.
            double postage_condition = Double.valueOf(entity.getPostage_condition());
            // computeGatherTotal also stores on the entity the sum of selected goods with
            // postage_type "102". A false result means none of those is selected, and both postage
            // views are hidden.
            boolean isGatherComputed = computeGatherTotal(entity);
            if (isGatherComputed) {
                double gatherTotal = Double.valueOf(entity.getGatherTotal());
                // Cases in order: a condition of 0 shows the free-freight text; a sum that reaches
                // a condition below 99999 shows the condition text without the gather button; a
                // condition of 99999 or more hides both; otherwise both show. With condition 88, a
                // sum of 60 shows the button and a sum of 100 hides it.
                if (0 == postage_condition) {
                    tvPostage.setText(R.string.freight_free);
                    tvPostage.setVisibility(View.VISIBLE);
                    buScore.setVisibility(View.GONE);
                } else if (gatherTotal >= postage_condition && postage_condition < 99999) {
                    tvPostage.setText(String.format(context.getResources().getString(
                            R.string.start_price), entity.getPostage_condition()));
                    tvPostage.setVisibility(View.VISIBLE);
                    buScore.setVisibility(View.GONE);
                } else if (postage_condition >= 99999) {
                    tvPostage.setVisibility(View.GONE);
                    buScore.setVisibility(View.GONE);
                } else {
                    tvPostage.setText(String.format(context.getResources().getString(
                            R.string.start_price), entity.getPostage_condition()));
                    tvPostage.setVisibility(View.VISIBLE);
                    buScore.setVisibility(View.VISIBLE);
                }

            } else {
                tvPostage.setVisibility(View.GONE);
                buScore.setVisibility(View.GONE);
            }
            break;
        }

        case TYPE_STORE_FOOTER: {

            ShoppingCartStoreEntity entity = (ShoppingCartStoreEntity) getItem(position);
            // 购物总价
            TextView tvTotalPrice = (TextView) ViewCache.findViewCached(view, R.id.tv_store_total_pay);
            // Totals are recomputed from the currently selected goods on every bind, so the footer
            // follows selection changes after notifyDataSetChanged.
            updateStoreTotals(entity);
            // shop_score was just written as a whole number, so it parses. A zero score shows only
            // the price. Otherwise score and price show together: 30 and 14.5 give "30积分 + "
            // followed by the unit and the formatted 14.5.
            if (Long.valueOf(entity.getShop_score()) == 0) {
                tvTotalPrice.setText(unit + priceFormat.format(Double.valueOf(entity.getTotal_cost())));
            } else {
                tvTotalPrice.setText(entity.getShop_score() + "积分" + " + " + unit
                        + priceFormat.format(Double.valueOf(entity.getTotal_cost())));
            }

            break;
        }

        case TYPE_GOOD: {
            ShoppingCartGoodEntity entity = (ShoppingCartGoodEntity) getItem(position);
            // 是否选择
            CheckBox cbSelected = (CheckBox) ViewCache.findViewCached(view, R.id.cb_selecte);
            cbSelected.setChecked(entity.isSelect());
            // 商品图片
            ImageView ivGoodlogo = (ImageView) ViewCache.findViewCached(view, R.id.iv_good_picture);
            ViewCache.findViewCached(view, R.id.rl_cart_good_des).setOnClickListener(this);
            ViewCache.findViewCached(view, R.id.rl_cart_good_des).setTag(entity);
            // The image is requested only when the tag differs from this good's thumbnail path, so
            // rebinding the same row doesn't reload it. The tag is then set to the path.
            if (ivGoodlogo.getTag() == null
                    || !((ShoppingCartGoodEntity) getItem(position)).getThumbnail_url().equals(
                            ivGoodlogo.getTag())) {
                ImageLoader2.getInstance().displayImage(ivGoodlogo,
                            UrlData.SERVER_IMAGE_URL + entity.getThumbnail_url());
            }
            ivGoodlogo.setTag(entity.getThumbnail_url());
            // 名称
            TextView tvGoodName = (TextView) ViewCache.findViewCached(view, R.id.tv_good_des);
            tvGoodName.setText(entity.getName());
            TextView tvStatus = (TextView) ViewCache.findViewCached(view, R.id.textView_time);
            // 商品价格
            TextView tvPrice = (TextView) ViewCache.findViewCached(view, R.id.tv_good_price);
            // The raw price is shown first. The buy_type switch below replaces it with formatted
            // text for types 0, 1, 3 and 5.
            tvPrice.setText(entity.getPrice());
            // 商品增减
            View viewReduceAdd = (View) ViewCache.findViewCached(view, R.id.view_reduceAndAdd);
            ImageButton ibAdd = (ImageButton) ViewCache.findViewCached(view, R.id.ib_good_add);
            TextView tvCount = (TextView) ViewCache.findViewCached(view, R.id.tv_good_count);
            tvCount.setText(entity.getNums());
            ImageButton ibReduce = (ImageButton) ViewCache.findViewCached(view,
                    R.id.ib_good_reduce);
            // 商品状态提示
            TextView tvTip = (TextView) ViewCache.findViewCached(view, R.id.tv_sold_out);
            Button buDelete = (Button) ViewCache.findViewCached(view, R.id.bt_good_delete);
            TextView tvOverSea = (TextView) ViewCache.findViewCached(view, R.id.tv_good_notice);
            // 商品sku
            TextView tvGoodSku = (TextView) ViewCache.findViewCached(view, R.id.tv_good_sku);
            tvGoodSku.setText(entity.getSku_val());

            ImageView ivPanicbuyingmark = (ImageView) ViewCache.findViewCached(view, R.id.iv_panic_buying_mark);

            if (entity.isEditStatus()) {
                buDelete.setVisibility(View.VISIBLE);
            } else {
                buDelete.setVisibility(View.GONE);
            }

            // 邮费类型提示
            Integer postageType = Integer.valueOf(entity.getPostage_type());
            // postage_type 101 and 103 show a notice, while 102 and any other value hide it;
            // Integer.valueOf throws on a non-numeric type.
            switch (postageType) {
            case 101:
                tvOverSea.setText(R.string.not_within_package_mail);
                tvOverSea.setVisibility(View.VISIBLE);
                break;

            case 102:
                tvOverSea.setVisibility(View.GONE);
                break;

            case 103:
                tvOverSea.setText(R.string.category_according_by_charge);
                tvOverSea.setVisibility(View.VISIBLE);
                break;
            default:
                tvOverSea.setVisibility(View.GONE);
                break;
            }

            final String score = entity.getScore();

            // 判断buy_type
            Integer buytype = Integer.valueOf(entity.getBuy_type());
            // Types 0 and 1 show the unit plus the formatted price, and type 1 also shows
            // iv_panic_buying_mark. Type 3 shows the score plus the price, and type 5 shows only
            // the score. Any other type keeps the raw price.
            switch (buytype) {
            // 普通商品
            case 0:
            	ivPanicbuyingmark.setVisibility(View.GONE);
				viewReduceAdd.setVisibility(View.VISIBLE);
                tvPrice.setText(unit
                        + priceFormat.format(Double.parseDouble(entity.getPrice())));
                break;
            // 秒杀商品
            case 1:
                ivPanicbuyingmark.setVisibility(View.VISIBLE);
                viewReduceAdd.setVisibility(View.VISIBLE);
                tvPrice.setText(unit
                        + priceFormat.format(Double.parseDouble(entity.getPrice())));
                break;
            /** 积分+原价格 */
            case 3:
            	ivPanicbuyingmark.setVisibility(View.GONE);
                viewReduceAdd.setVisibility(View.VISIBLE);
                tvPrice.setText(score + "积分" + " + " + unit
                        + priceFormat.format(Double.parseDouble(entity.getPrice())));
                break;

            case 5:
            	ivPanicbuyingmark.setVisibility(View.GONE);
				viewReduceAdd.setVisibility(View.VISIBLE);
                tvPrice.setText(score + "积分");
                break;
            default:
            	ivPanicbuyingmark.setVisibility(View.GONE);
                break;
            }
            //设置商品是否在库
            Integer abnormal_status = Integer.valueOf(entity.getAbnormal_status());
            // 商品异常标记 全部都要显示
            switch (abnormal_status) {
            case 0:
            	tvTip.setVisibility(View.GONE);
                break;
            case 1:
                tvTip.setText("已下架");
                tvTip.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTip.setText("库存不足");
                tvTip.setVisibility(View.VISIBLE);
                break;
            case 3:
            	tvTip.setText("缺货");
            	tvTip.setVisibility(View.VISIBLE);
                break;
            }
            
            
            // Tags are reset on every bind so that a recycled row's buttons act on the good it now
            // shows.
            tvCount.setTag(entity);
            tvCount.setOnClickListener(this);
            ibReduce.setTag(entity);
            ibReduce.setOnClickListener(this);
            ibAdd.setTag(entity);
            ibAdd.setOnClickListener(this);
            buDelete.setTag(entity);
            buDelete.setOnClickListener(this);
            cbSelected.setTag(entity);
            cbSelected.setOnClickListener(this);
            cbSelected.setOnCheckedChangeListener(this);

            break;
        }
        }
        
        return view;
    }

	/**
	 * Sets isCanSelectAll to true as soon as one good has abnormal_status "0", and to false
	 * otherwise, including for an empty goods list.
	 */
	private void refreshCanSelectAll(final ShoppingCartStoreEntity entity) {
		for(ShoppingCartGoodEntity good : entity.getGoods_list())
		{
			if (good.getAbnormal_status().equals("0"))
			{
				entity.setIsCanSelectAll(true);
				return;
			}
		}
		entity.setIsCanSelectAll(false);
	}

	@SuppressLint("DefaultLocale")
	@Override
    public void onClick(final View v) {
        // Every branch reads its entity from the clicked view's tag, set in getView. Good branches
        // first store it in selectedGood, because updateBuyNums and checkScoreForCount read that
        // field rather than a parameter.
        switch (v.getId()) {
        
        case R.id.tv_store_name:
            ShoppingCartStoreEntity entity = (ShoppingCartStoreEntity) v.getTag();
            Intent intent = new Intent(context, TescoStoreActivity.class);
            intent.putExtra("shop_id", entity.getShop_id());
            context.startActivity(intent);
            break;
        case R.id.bt_store_gather: // 凑某家店铺
            entity = (ShoppingCartStoreEntity) v.getTag();
            Intent gIntent = new Intent(context, TescoStoreActivity.class);
            gIntent.putExtra("shop_id", entity.getShop_id());
            context.startActivity(gIntent);
            break;
        case R.id.ib_good_add: {
            selectedGood = (ShoppingCartGoodEntity) v.getTag();
	            // A good with status 1 or 3 stops here, with a toast from checkGoodStatus.
	            if (checkGoodStatus(selectedGood)) // 商品状态正确
	            {
	            	final int num = Integer.valueOf(selectedGood.getNums());
	            	// A count of 999 is the ceiling. Otherwise the score check uses the count one
	            	// higher: nums 3 is checked as 4, and then 4 is requested. The local count
	            	// isn't changed here; the request passes the new count to ChangeCountHandler.
	            	if (num == 999)
	            	{
	            		ToastUtil.showToast(context, "已经超出范围");
	            	} else if(!checkScoreForCount(Integer.valueOf(selectedGood.getNums()) + 1)){
	                    ToastUtil.showToast(context, "积分不足了");
	                }
	            	else {
            			updateBuyNums(num + 1);
            		}
            	}
            break;
        	}
        
        case R.id.tv_good_count: { // 编辑购买数量
            selectedGood = (ShoppingCartGoodEntity) v.getTag();
            if(checkGoodStatus(selectedGood))
            {
                
                // The dialog starts from the current count, and a picked count goes to a
                // CountChangeListener built with this adapter.
                EditCountDialog editDlg = new EditCountDialog(context);
                editDlg.setCount("" + selectedGood.getNums());
                editDlg.setOnCountChangeListener(new CountChangeListener(this));
            }

            break;
        }
        case R.id.rl_cart_good_des: {
            // 查看商品
            selectedGood = (ShoppingCartGoodEntity) v.getTag();
            ApplyHelper.openGoodsDetail(context, selectedGood.getGoods_id());
            break;
        }
        case R.id.cb_selecte: {
            selectedGood = (ShoppingCartGoodEntity) v.getTag();
            CheckBox box = (CheckBox) v;
            
            // When this handler runs, the CheckBox has already toggled, so box.isChecked() is the
            // new state and selectedGood.isSelect() is the old one.
            if (!editMode)
            {
            	// Only a good being newly selected is score-checked: its total score added to the
            	// already used score must fit within the user's score.
            	if(!selectedGood.isSelect() && !checkScoreForGood(selectedGood))
            	{
            		box.setChecked(false);
            		ToastUtil.showToast(context, "积分不足了");
            	}
            	// Outside edit mode, status 1 or 3 forces the box off even when unselecting;
            	// status 2 passes.
            	if (!checkGoodStatus(selectedGood))
            	{
            		box.setChecked(false);
            		selectedGood.setIsSelect(false);
            	}

            	}
           
            // The box state, after any forced uncheck, becomes the good's selection. updateSummary
            // then recalculates store flags and totals, and notifyDataSetChanged redraws headers
            // and footers.
            selectedGood.setIsSelect(box.isChecked());

            updateSummary();
            notifyDataSetChanged();
            break;
        }
        case R.id.ib_good_reduce: {
            selectedGood = (ShoppingCartGoodEntity) v.getTag();

                if(checkGoodStatus(selectedGood))
                {
                    int num = Integer.valueOf(selectedGood.getNums());
                    // Counts never go below 1 through this button; at 1 nothing is sent.
                    if (num > 1) {
                        updateBuyNums(num - 1);
                    }
                }
            break;
        }
        case R.id.bt_good_delete: {
            selectedGood = (ShoppingCartGoodEntity) v.getTag();
            deleteGood(selectedGood.getId());
            break;
        }
        case R.id.cb_store_select: {
        	entity = (ShoppingCartStoreEntity) v.getTag();
            CheckBox box = (CheckBox) v;
            if (!editMode)
            {
	            // Checking a store fails, with the box unchecked again and no good changed, when
	            // refreshCanSelectAll found no good with status "0", or when the unselected normal
	            // goods' scores would exceed the user's score.
	            if (box.isChecked() && !entity.isCanSelectAll())
	            {
	            	box.setChecked(false);
	            	ToastUtil.showToast(context, "你所选的商品暂时无法出售");
	            	break;
	            }
	            if (box.isChecked() && !checkScoreForStore(entity))
                {
                	box.setChecked(false);
                	ToastUtil.showToast(context, "积分不足了");
                	break;
                }
            }
            // In edit mode both checks are skipped, and setGoodsSelection applies the state to
            // every good.
            setGoodsSelection(editMode, entity, box.isChecked());
            updateSummary();
            notifyDataSetChanged();
            break;
        }
        }
    }

    /**
     * 判断store上面所有商品选择够不够积分
     * @param entity
     * @return
     */
	private boolean checkScoreForStore(ShoppingCartStoreEntity entity) {
		// buyScore counts as the score already used, with an empty string read as 0. The method
		// adds nums × score for each normal good not yet selected: with score 500, buyScore 200
		// and such goods at 2 × 50 and 1 × 100, 500 ≥ 200 + 200 passes.
		long usedScore = Long.valueOf(userInfo.getBuyScore().equals("") ? "0" : userInfo.getBuyScore());
		long allScore = Long.valueOf(userInfo.getScore());
		long selectedScore = 0;
		for (ShoppingCartGoodEntity good : entity.getGoods_list())
		{
			if (!good.isSelect()
					&& good.getAbnormal_status().equals("0"))
			{
				selectedScore += Integer.valueOf(good.getNums()) * Long.valueOf(good.getScore());	
				
			}
		}
		return allScore >= (usedScore + selectedScore) ;
	}
    
    /**
     * 判断积分够不够该改变数量的商品
     * @param nums
     * @return
     */
    private boolean checkScoreForCount(int nums)
    {
    	// Swaps the good's current total score for score × nums. With score 500, buyScore 450,
    	// total 100 and a unit score of 50, nums 3 gives 450 - 100 + 150 = 500 and passes, while
    	// nums 4 gives 550 and fails. It reads selectedGood, which must be set first.
    	long usedScore = Long.valueOf(userInfo.getBuyScore().equals("") ? "0" : userInfo.getBuyScore());
		long goodTotalScore = Long.valueOf(selectedGood.getTotal_score());
		long allScore = Long.valueOf(userInfo.getScore());
		return allScore >=  usedScore - goodTotalScore + Long.valueOf(selectedGood.getScore()) * nums;
    }

    /**
     * 判断积分够不够某个商品
     * @param good
     * @return
     */
	private boolean checkScoreForGood(ShoppingCartGoodEntity good)
    {
    	// Adds the good's whole total score to buyScore. Its only caller here is the good
    	// checkbox, when an unselected good is being selected.
    	long usedScore = Long.valueOf(userInfo.getBuyScore().equals("") ? "0" : userInfo.getBuyScore());
		long goodTotalScore = Long.valueOf(good.getTotal_score());
		long allScore = Long.valueOf(userInfo.getScore());
		return allScore >=  usedScore + goodTotalScore;
    }

    /**
     * 是否有选择的货物
     * 
     * @param entity
     *            店铺实体
     * @return true 如果有选择的货物
     */
    public boolean hasSelectedGoods(ShoppingCartStoreEntity entity) {
        // Stops at the first selected good; an empty goods list gives false.
        boolean hasSelectedGood = false;
        for (int i = 0; i < entity.getGoods_list().size(); i++) {
            if (entity.getGoods_list().get(i).isSelect()) {
                hasSelectedGood = true;
                break;
            }
        }
        return hasSelectedGood;
    }

    /**
     * 设置所有货物选取状态
     * 
     * @param entity
     *            货物所在的商店
     * @param isChecked
     *            选择状态
     */
	private void setGoodsSelection(boolean editMode, ShoppingCartStoreEntity entity, boolean isChecked) {
		// The editMode parameter shadows the field. Checking outside edit mode selects only goods
		// with status "0"; unchecking, or any change in edit mode, sets every good. For goods with
		// status "1" and "0", checking selects only the second.
		if (!editMode && isChecked)
		{
			for (int i = 0; i < entity.getGoods_list().size(); i++) {
				ShoppingCartGoodEntity good = entity.getGoods_list().get(i);
				if (good.getAbnormal_status().equals("0"))
					good.setIsSelect(isChecked);
			}
		}
		else
		{
			for (int i = 0; i < entity.getGoods_list().size(); i++) {
				entity.getGoods_list().get(i).setIsSelect(isChecked);
			}
		}
    }
    
    /** 删除商品请求 */
    private void deleteGood(String Id) {
        // Sends the user params plus id_str carrying the good id. Nothing changes locally until
        // DeleteGoodsHandler, given this adapter and the id, handles the response.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("id_str", "" + Id);
        HttpRequestHelper.postRequestWithParams(context,
                UrlData.URL_LG_SHOPPING_CART_DELETE_GOOD, params, new DeleteGoodsHandler(
                        ShoppingCartAdapter.this, Id));
    }
    
    /**
     * 检查商品库存是否充足
     * 
     * @return true 如果充足
     */
    private boolean checkStockAvailable(ShoppingCartGoodEntity entity) {
        // Rejects only status 2, which checkGoodStatus lets through, and shows a toast.
        if (Integer.parseInt(entity.getAbnormal_status()) == 2) {
            ToastUtil.showToast(context, "该商品库存不足");
            return false;
        }
        return true;
    }

	/**
     * 检查商品状态是否正确
     * 
     * @param entity
     * @return true表示状态正确
     */
    private boolean checkGoodStatus(ShoppingCartGoodEntity entity) {
        // Status 1 and 3 fail with a toast, while 0, 2 and any other code pass. parseInt throws on
        // a non-numeric status.
        boolean goodStatusOK = false;
        
        if (Integer.parseInt(entity.getAbnormal_status()) == 1) {
            ToastUtil.showToast(context, "该商品已下架");
        } else if (Integer.parseInt(entity.getAbnormal_status()) == 3) {
            ToastUtil.showToast(context, "该商品暂缺货");
        } else {
        	goodStatusOK = true;
        }
        return goodStatusOK;
    }

    /**
     * The count picked in the edit dialog: sent when the user's score covers it.
     */
    final void handleChangeCount(int count) {
        // checkScoreForCount reads selectedGood, so this relies on the field still holding the
        // good whose count click opened the dialog.
        if (!checkScoreForCount(count)) {
            ToastUtil.showToast(context, "积分不足了");
        } else {
            updateBuyNums(count);
        }
    }

    /**
     * 更新商品购买数量
     * @param count
     */
	private void updateBuyNums(int count) {
        // Sends the good id from selectedGood together with the new count. The count is also
        // handed to ChangeCountHandler, and the local nums isn't touched here.
        RequestParams params = HttpRequestHelper.getUserParams(context);
        params.put("id", selectedGood.getId());
        params.put("nums", "" + count);
        HttpRequestHelper.postRequestWithParams(context,
                UrlData.URL_LG_SHOPPING_CART_UPDATE_BUY_NUMS, params, new ChangeCountHandler(
                        ShoppingCartAdapter.this, count));
    }
    
    /**
     * 从更改数量的返回结果更新商品
     * 
     * @param entity
     * @param changeEntity 数量更改请求结果返回实体
     */
    final void updateGoodFromChange(ShoppingCartGoodEntity entity,
            GoodCountChangeEntity changeEntity) {
        entity.setScore(changeEntity.getScore());
        entity.setPrice(changeEntity.getPrice());
        entity.setTotal(changeEntity.getTotal());
        entity.setTotal_price(changeEntity.getTotal_price());
        entity.setTotal_score(changeEntity.getTotal_score());

        //设置商品邮费
        switch (entity.getPostage_type()) {

        // Sub-postage is zeroed for types 101 and 103. For 102 it is zeroed only when total is
        // below postage_condition, so total 60 and condition 88 give "0". In every other case the
        // earlier value stays.
        case "101":
            entity.setSubPostage("0");
            break;

        case "102":
			if (!(Double.valueOf(entity.getTotal()) >= Double.valueOf(entity.getPostage_condition()))) {
				entity.setSubPostage("0");
			}
			break;

        case "103":
            entity.setSubPostage("0");
            break;
        }
    }
    
    
    
    /**
     * 更新某家店铺的购物总价和总积分
     * 
     * @param storeEntity
     */
	private void updateStoreTotals(ShoppingCartStoreEntity storeEntity) {
        // Totals only the selected goods, from their total_price and total_score strings, and
        // writes the sums back as strings that the footer parses. Selected goods at 10.5 and 4,
        // with scores 0 and 30, give "14.5" and "30".
        double totalCost = 0;
        long totalScore = 0;
        
        ArrayList<ShoppingCartGoodEntity> goods_list = storeEntity.getGoods_list();
        for (int j = 0; j < goods_list.size(); j++) {
            if (goods_list.get(j).isSelect()) {
                totalCost += Double.valueOf(goods_list.get(j).getTotal_price());
                
                totalScore += Long.valueOf(goods_list.get(j).getTotal_score());
            }
        }
        

        storeEntity.setTotal_cost("" + totalCost);
        storeEntity.setShop_score(""+totalScore);
    }
    
    /**
     * 计算凑整单需求
     * 
     * @return true 如果有需求
     */
	private boolean computeGatherTotal(ShoppingCartStoreEntity entity) {
        // Sums total_price over selected goods with postage_type "102" and stores the sum as a
        // string even when it is 0. Returns true when at least one such good is selected.
        double gatherTotal = 0;
        boolean needGathering = false;
        
        int count = 0;
        for (ShoppingCartGoodEntity good : entity.getGoods_list()) {
            if (good.isSelect() && good.getPostage_type().equals("102")) {
            	gatherTotal += Double.valueOf(good.getTotal_price());
            	count++;
            }
        }

            needGathering = (count == 0) ? needGathering : true;
        
        entity.setGatherTotal("" + gatherTotal);
        return needGathering;
    }
    

	private UserPreferences userInfo;
	ArrayList<ShoppingCartStoreEntity> storeList;

	/**
	 * The good that the latest good-row click acted on; count requests and score checks read it
	 * instead of taking a parameter.
	 */
	ShoppingCartGoodEntity selectedGood;
	
	private final DecimalFormat priceFormat;
	private final String unit;
	
	private boolean editMode = false;
	
	/**
	 * updateSummary calls this with no null check, so setSummaryListener must be called before any
	 * selection change.
	 */
	private OnSummaryChangedListener summaryListener;
	Activity context;
	/**等待框*/
	LoadingDialog dialog;
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}

	/**
     * 刷新结算信息
     */
    @SuppressLint("DefaultLocale")
	public void updateSummary() {
        // Rebuilds each store's isSelect as true when any of its goods is selected, so a header
        // checkbox shows as checked for a partial selection. It then reports the count, price sum
        // and score sum across all stores.
        int selectedGoodCount = 0;
        double selectedGoodsTotalPrice = 0;
        long selectedGoodsTotalScore = 0;
        for (ShoppingCartStoreEntity store : storeList) {
            boolean hasSelectGoods = false;
            for (ShoppingCartGoodEntity good : store.getGoods_list()) {
                if (good.isSelect()) {
                    selectedGoodsTotalPrice += Double.valueOf(good.getTotal_price());
                    // The score is parsed as a double, and the compound assignment narrows the sum
                    // back to long.
                    selectedGoodsTotalScore += Double.valueOf(good.getTotal_score());
                    selectedGoodCount++;
                    hasSelectGoods = true;
                }
            }
            store.setIsSelect(hasSelectGoods);
        }
        
        summaryListener.onSummaryChanged(selectedGoodCount, selectedGoodsTotalPrice, selectedGoodsTotalScore);
    }
    
    /** 设置回调 */
    public void setSummaryListener(OnSummaryChangedListener summaryListener) {
        this.summaryListener = summaryListener;
    }

}
