/*
 * Keeps the selection and money state of a shopping cart shown in a RecyclerView, where all
 * merchants' goods sit in one flat list and the merchant headers and per-merchant footers are
 * drawn as item decorations. The flat goodsList and merchantMap, keyed by merchant id, are built
 * from the same merchant entities, so removals must touch both. Selection and quantity changes
 * adjust totalMoney and selectedCount step by step, and updateSummary then pushes them to the
 * hosting NearStoreShoppingCartActivity, which the context must be. Row buttons reach this class
 * through onClick, and removals post a delayed ResetLockRunnable.
 */
package com.dratavex.app.store.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dratavex.R;
import com.dratavex.app.store.NearStoreShoppingCartActivity;
import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.utils.CommonUtils;
import com.dratavex.utils.NumberUtils;
import com.dratavex.utils.ToastUtils;
import com.dratavex.utils.magnarecyclerviewadapter.BaseListAdapter;
import com.dratavex.widget.decoration.RecyclerItemTouchListener;
import com.dratavex.widget.decoration.RecyclerStableIdAdapter;
import com.dratavex.widget.decoration.SectionHeaderDecoration;
import com.dratavex.widget.decoration.StickyHeaderDecoration;
import com.dratavex.widget.dialog.EditCountDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 便利店购物车逻辑管理类
 */
public class NearStoreShoppingCartPresenter implements View.OnClickListener {

    /**
     * Flat list of every merchant's goods in merchant order, shared by the goods adapter and both
     * decoration adapters.
     */
    ArrayList<NearStoreShoppingGoodsEntity> goodsList;

    HashMap<Integer, NearStoreShoppingMerchantEntity> merchantMap;
    /**
     * Running sum of the selected goods' totals, changed by each add and subtract rather than
     * recomputed from the list.
     */
    private double totalMoney;
    /**
     * Raised by selectGoods and lowered by deselectGoods; compared against the selectable count
     * for the select-all box.
     */
    private int selectedCount;

    Context context;

    /**
     * In edit mode goods from closed merchants or without stock can still be selected, but they
     * add nothing to totalMoney.
     */
    boolean editing;

    /**
     * Set by quantity changes and removals and read through hasChanges.
     */
    private boolean changed;

    BaseListAdapter goodsAdapter;

    private RecyclerView recyclerView;

    private Handler handler;

    /**
     * Set by removeGoods just before it posts ResetLockRunnable.
     */
    boolean needsRefresh;

    private SectionHeaderDecoration headerDecoration;

    private StickyHeaderDecoration footerDecoration;

    private RecyclerView.LayoutManager layoutManager;

    private EditText quantityInput;

    /**
     * True while removeSelectedGoods runs, so the single removals inside it don't each post a
     * delayed reset.
     */
    private boolean removing;

    /**
     * Merchant id, as a string, whose goods are selected when the cart opens; blank selects
     * nothing.
     */
    private String merchantIdFilter;

    String currencyUnit;

    DecimalFormat priceFormat;

    /**
     * The goods are flattened in the order of data, so each merchant's goods end up next to each
     * other in goodsList.
     */
    public NearStoreShoppingCartPresenter(Activity context, List<NearStoreShoppingMerchantEntity> data,
                                          RecyclerView recyclerView, String merchantId) {
        this.context = context;
        this.recyclerView = recyclerView;
        merchantMap = new HashMap<>();
        goodsList = new ArrayList<>();
        for (NearStoreShoppingMerchantEntity item : data) {
            goodsList.addAll(item.getGoods());
            merchantMap.put(item.getMerchant_id(), item);
        }
        currencyUnit = context.getString(R.string.yuan);
        merchantIdFilter = merchantId;
        setupRecyclerView();
        priceFormat = CommonUtils.getDecimalFormat();
    }

    private void setupRecyclerView() {
        createGoodsAdapter();
        // The header and footer adapters read the same goodsList, and both decorations are
        // attached to the goods adapter before it is set on the RecyclerView.
        RecyclerStableIdAdapter headerAdapter = createHeaderDecoration();
        RecyclerStableIdAdapter footerAdapter = this.createFooterDecoration();

        footerDecoration = new StickyHeaderDecoration(recyclerView, footerAdapter);
        headerDecoration = new SectionHeaderDecoration(recyclerView, headerAdapter, false);

        headerDecoration.attachAdapter(goodsAdapter);
        footerDecoration.attachAdapter(goodsAdapter);

        layoutManager = recyclerView.getLayoutManager();

        recyclerView.addItemDecoration(headerDecoration);
        recyclerView.addItemDecoration(footerDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);

        // Preselects the filtered merchant's goods, relying on them being contiguous: once a
        // matching run has started, the first goods of another merchant ends the loop. With filter
        // 5 and goods of merchants 3, 5, 5, 7, both 5s are selected and the scan stops at 7; a
        // non-numeric filter makes parseInt throw.
        if (!CommonUtils.isBlank(merchantIdFilter)) {
            int filter = Integer.parseInt(merchantIdFilter);
            NearStoreShoppingMerchantEntity merchant = null;
            for (NearStoreShoppingGoodsEntity goods : goodsList) {
                int merchantId = goods.getMerchant_id();
                if (filter == merchantId) {
                    if (merchant == null) {
                        merchant = merchantMap.get(merchantId);
                    }
                    selectGoods(goods, merchant);
                } else if (merchant != null) {
                    break;
                }
            }

            // Selection ran before the adapter was set, so only the totals and select-all state
            // need pushing here.
            updateSummary();
        }

        recyclerView.setAdapter(goodsAdapter);

        RecyclerItemTouchListener touchListener = new RecyclerItemTouchListener(recyclerView, headerDecoration.getHelper());
        bindTouchListener(touchListener);

        recyclerView.addOnItemTouchListener(touchListener);
    }

    private void createGoodsAdapter() {
        goodsAdapter = new CartGoodsAdapter(this, R.layout.item_store_cart_good, goodsList);
    }

    private RecyclerStableIdAdapter createHeaderDecoration() {
        return new CartMerchantAdapter(this, goodsList, R.layout.item_store_cart_header);
    }

    private RecyclerStableIdAdapter createFooterDecoration() {
        return new CartMerchantTotalAdapter(this, goodsList, R.layout.layout_shopping_cart_store_footer);
    }

    private void bindTouchListener(RecyclerItemTouchListener touchListener) {
        touchListener.setItemClickListener(new CartItemTouchListener(this));
    }

    /**
     * Buttons carry the goods entity as their plain tag and the merchant entity under
     * view_tag_first; the reduce, count and add handlers depend on both being set.
     */
    @Override
    public void onClick(View view) {
        NearStoreShoppingGoodsEntity goods;
        switch (view.getId()) {
            case R.id.ib_good_reduce:
                goods = (NearStoreShoppingGoodsEntity) view.getTag();
                decreaseCount(1, goods, (NearStoreShoppingMerchantEntity) view.getTag(R.id.view_tag_first));
                break;
            case R.id.tv_good_count:
                showQuantityDialog(view);
                break;
            case R.id.ib_good_add:
                goods = (NearStoreShoppingGoodsEntity) view.getTag();
                increaseCount(1, goods, (NearStoreShoppingMerchantEntity) view.getTag(R.id.view_tag_first));
                break;
            case R.id.bt_good_delete:
                // The activity asks for confirmation and gets the cart id as a string along with
                // the goods.
                goods = (NearStoreShoppingGoodsEntity) view.getTag();
                ((NearStoreShoppingCartActivity) context).showDeleteConfirm("" + goods.getCart_id(), goods);
                break;
            // Toggles one goods' selection; here the merchant is looked up from the map rather
            // than read from a tag.
            case R.id.cb_selecte:
                goods = (NearStoreShoppingGoodsEntity) view.getTag();
                boolean selected = goods.isSelect();
                NearStoreShoppingMerchantEntity mechant = merchantMap.get(goods.getMerchant_id());
                if (!selected) {
                    selectGoods(goods, mechant);
                } else {
                    deselectGoods(goods, mechant);
                }
                updateSummary();
                goodsAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_cart_good_des:
                // This view's tag is an Integer merchant id, passed to the activity as a string.
                String merchant_id = String.valueOf((Integer) view.getTag());
                ((NearStoreShoppingCartActivity) context).onAddressSelected(merchant_id);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a count dialog prefilled with the current quantity; GoodsCountChangeListener gets the
     * old count and both entities so it can apply the new one.
     */
    private void showQuantityDialog(View view) {
        NearStoreShoppingMerchantEntity merchantToken = (NearStoreShoppingMerchantEntity) view.getTag(R.id.view_tag_first);
        NearStoreShoppingGoodsEntity goodsTokenItem = (NearStoreShoppingGoodsEntity) view.getTag();
        int remain = goodsTokenItem.getCart_nums();
        EditCountDialog editCountDialog = new EditCountDialog(context);
        editCountDialog.setCountText("" + remain);
        editCountDialog.setNumberSelectListener(new GoodsCountChangeListener(this, remain, goodsTokenItem, merchantToken));
    }

    /**
     * Select-all is checked only when at least one goods is selected and all selectable ones are;
     * outside edit mode the goods counted by countUnopenedItems are not selectable. With 6 goods
     * and 2 of those, selectable is 4, so a selectedCount of 4 checks it.
     */
    final void updateSummary() {
        NearStoreShoppingCartActivity basketActivity = (NearStoreShoppingCartActivity) context;
        basketActivity.updateTotalPrice(totalMoney);
        int unopened = 0;
        if (!editing) {
            unopened = countUnopenedItems();
        }
        int selectable = goodsList.size() - unopened;

        basketActivity.updateSelectAll(selectedCount == selectable && selectedCount > 0, selectedCount);

        // While the total is above zero, any selected merchant that cannot deliver disables
        // settlement.
        if (totalMoney > 0) {
            for (Map.Entry<Integer, NearStoreShoppingMerchantEntity> entry : merchantMap.entrySet()) {
                NearStoreShoppingMerchantEntity merchant = entry.getValue();
                boolean canDelivery = merchant.isCanDeliery();
                boolean selected = merchant.isSelect();
                if (!canDelivery && selected) {
                    basketActivity.setSettleEnabled(false);
                    break;
                }
            }
        }

        if (goodsList.size() == 0) {
            basketActivity.showEmptyCart();
        }
    }

    /**
     * Counts goods that cannot be selected outside edit mode: out-of-stock goods of open merchants
     * plus every goods of the first closed merchant, where the scan stops. Open merchant A with
     * stocks 3 and 0, then closed merchant B with 2 goods, gives 1 + 2 = 3.
     */
    private int countUnopenedItems() {
        int previousMerchantId = -1;
        int unopenedItem = 0;
        NearStoreShoppingMerchantEntity merchant = null;
        for (NearStoreShoppingGoodsEntity goods : goodsList) {
            int merchantId = goods.getMerchant_id();

            // For the first goods the id differs from -1 as long as no merchant uses -1, so isOpen
            // is never called while merchant is still null.
            if (merchantId != previousMerchantId || merchant.isOpen()) {
                merchant = merchantMap.get(merchantId);

                if (!merchant.isOpen()) {
                    unopenedItem += merchant.getGoods().size();
                    break;
                } else {
                    if (goods.getNums() == 0) {
                        unopenedItem++;
                    }
                }

                previousMerchantId = merchantId;
            } else {
                break;
            }
        }

        return unopenedItem;
    }

    /**
     * A return of 0 from setCart_nums is treated as hitting the stock limit and nothing else
     * changes; otherwise the added value goes onto the merchant total and totalMoney only if the
     * goods are selected.
     */
    final void increaseCount(int remain, NearStoreShoppingGoodsEntity goods, NearStoreShoppingMerchantEntity merchant) {
        int oldRemain = goods.getCart_nums();
        double price = goods.getPrice();
        int num = goods.setCart_nums(oldRemain + remain);
        if (num == 0) {
            ToastUtils.showToast(context, R.string.has_reached_the_maximum_number_of_inventory);
        } else {
            double consumeMoney = goods.addGoods(num, price);
            if (goods.isSelect()) {
                merchant.addTotalMoney(consumeMoney);
                totalMoney = NumberUtils.add2(consumeMoney, totalMoney);
                updateSummary();
            }
            goodsAdapter.notifyDataSetChanged();

            changed = true;
        }
    }

    /**
     * A count of 1 is the floor, so the reduce button does nothing there and goods leave the cart
     * only by deletion; above it, the count drops by remain and the removed value comes off the
     * totals if selected.
     */
    final void decreaseCount(int remain, NearStoreShoppingGoodsEntity goods, NearStoreShoppingMerchantEntity merchant) {
        int oldRemain = goods.getCart_nums();
        double price = goods.getPrice();

        if (oldRemain != 1) {
            goods.setCart_nums(oldRemain - remain);

            double consumeMoney = goods.removeGoods(remain, price);

            if (goods.isSelect()) {
                merchant.subMoney(consumeMoney);
                totalMoney = NumberUtils.subtract2(totalMoney, consumeMoney);
                updateSummary();
            }
            goodsAdapter.notifyDataSetChanged();
            changed = true;
        }
    }

    /**
     * Only goods with stock from an open merchant add their total to the money; others may be
     * selected only in edit mode, where they count in selectedCount but add nothing. The method
     * doesn't check isSelect itself, so calling it on goods that are already selected counts them
     * and their money twice.
     */
    void selectGoods(NearStoreShoppingGoodsEntity goods, NearStoreShoppingMerchantEntity merchant) {
        int oldRemain = goods.getCart_nums();

        if (goods.getNums() > 0 && merchant.isOpen()) {
            double consumeMoney = goods.getTotalPrice();
            merchant.addTotalMoney(consumeMoney);
            totalMoney = NumberUtils.add2(consumeMoney, totalMoney);
        } else {
            if (editing) {
                //编辑状态可编辑已打烊商品
            } else {
                return;
            }
        }

        // Selecting any one goods marks its merchant selected as well.
        goods.setSelect(true);
        merchant.setSelect(true);

        selectedCount++;
    }

    /**
     * Goods that weren't selected only have the flag cleared, which keeps selectedCount from
     * dropping twice; money comes off only under the same stock-and-open test selectGoods uses to
     * add it, and the merchant flag is cleared as soon as any of its goods is deselected.
     */
    final void deselectGoods(NearStoreShoppingGoodsEntity goods, NearStoreShoppingMerchantEntity merchant) {
        boolean selected = goods.isSelect();
        goods.setSelect(false);
        if (selected) {
            int oldRemain = goods.getCart_nums();

            if (goods.getNums() > 0 && merchant.isOpen()) {
                // 未打烊 库存大于0
                double consumeMoney = goods.getTotalPrice();
                merchant.subMoney(consumeMoney);
                totalMoney = NumberUtils.subtract2(totalMoney, consumeMoney);
            }
            merchant.setSelect(false);
            selectedCount--;
        }
    }

    /**
     * Clears every selection first, so afterwards only this merchant's eligible goods are
     * selected; -1 or an id not in the map leaves the cart as it is.
     */
    public void selectMerchant(int merchantId) {
        NearStoreShoppingMerchantEntity merchant;
        if (merchantMap == null || merchantId == -1 || !merchantMap.containsKey(merchantId)) {
            return;
        }

        selectAll(false);

        merchant = merchantMap.get(merchantId);
        List<NearStoreShoppingGoodsEntity> goods = merchant.getGoods();
        for (NearStoreShoppingGoodsEntity item : goods) {
            if (!item.isSelect()) {
                selectGoods(item, merchant);
            }
        }

        updateSummary();
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * The isSelect checks keep each goods from being counted or subtracted twice when some are
     * already in the target state.
     */
    public void selectAll(boolean check) {
        boolean canDelivery = true;
        for (NearStoreShoppingGoodsEntity goods : goodsList) {
            NearStoreShoppingMerchantEntity merchant = merchantMap.get(goods.getMerchant_id());
            if (check) {
                if (!goods.isSelect()) {
                    selectGoods(goods, merchant);
                }
                if (canDelivery) {
                    canDelivery = merchant.isCanDeliery();
                }
            } else {
                if (goods.isSelect()) {
                    deselectGoods(goods, merchant);
                }
            }
        }

        updateSummary();
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the rows for the new mode and refreshes the select-all box from the current selected
     * count; the totals are left unchanged.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        int checkCount = selectedCount;
        goodsAdapter.notifyDataSetChanged();
        NearStoreShoppingCartActivity basketActivity = (NearStoreShoppingCartActivity) context;
        int uselessCount = 0;
        // Outside edit mode, unselectable items are taken off the total.
        if (!editing) {
            uselessCount = countUnopenedItems();
        }
        basketActivity.updateSelectAll(checkCount == goodsList.size() - uselessCount, checkCount);
    }

    /**
     * The position is found by identity before removal because notifyItemRemoved needs the old
     * index. Removing from both the flat list and the merchant's own list keeps the two in step.
     */
    public void removeGoods(NearStoreShoppingGoodsEntity goods) {
        int p = 0;
        for (NearStoreShoppingGoodsEntity shoppingItem : goodsList) {
            if (shoppingItem == goods) {
                break;
            } else {
                p++;
            }
        }

        if (!goods.isSelect()) {
            goods.emptyCartNums();
        }

        NearStoreShoppingMerchantEntity merchant = merchantMap.get(goods.getMerchant_id());
        deselectGoods(goods, merchant);

        goodsList.remove(goods);
        merchant.getGoods().remove(goods);
        // The quantity is emptied only after deselectGoods, so the money it subtracts is still
        // based on the count before removal.
        goods.emptyCartNums();
        goodsAdapter.notifyItemRemoved(p);
        updateSummary();

        changed = true;

        // Single removals set needsRefresh and post ResetLockRunnable 500 ms later on a handler
        // created on first use; removals made by removeSelectedGoods skip this.
        if (!removing) {
            needsRefresh = true;
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(new ResetLockRunnable(this), 500);
        }
    }

    /**
     * Iterates over a copy because removeGoods removes from goodsList, which would otherwise throw
     * ConcurrentModificationException mid-loop.
     */
    public void removeSelectedGoods() {
        removing = true;
        ArrayList<NearStoreShoppingGoodsEntity> toRemove = new ArrayList<>();
        toRemove.addAll(goodsList);
        for (NearStoreShoppingGoodsEntity goods : toRemove) {
            if (goods.isSelect()) {
                removeGoods(goods);
            }
        }
        removing = false;
    }

    /**
     * Deselects everything against the old data first, so totalMoney and selectedCount return to
     * zero before the list and map are rebuilt; a currentMerchant other than -1 is then selected
     * again.
     */
    public void reload(List<NearStoreShoppingMerchantEntity> collection, int currentMerchant) {
        selectAll(false);
        goodsList.clear();
        merchantMap.clear();
        for (NearStoreShoppingMerchantEntity merchant : collection) {
            goodsList.addAll(merchant.getGoods());
            merchantMap.put(merchant.getMerchant_id(), merchant);
        }
        goodsAdapter.notifyDataSetChanged();
        if (currentMerchant != -1) {
            selectMerchant(currentMerchant);
        }
    }

    public ArrayList<NearStoreShoppingGoodsEntity> getGoodsList() {
        return goodsList;
    }

    /**
     * Reports changes only while the cart still holds goods.
     */
    public boolean hasChanges() {
        return goodsList.size() > 0 && changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
