/*
 * Receives the number picked in the count dialog and turns it into a change relative to the stored
 * position value. The presenter's increaseCount or decreaseCount then applies it to the goods and
 * merchant.
 */
package com.dratavex.app.store.adapter;

import com.dratavex.app.store.entity.NearStoreShoppingGoodsEntity;
import com.dratavex.app.store.entity.NearStoreShoppingMerchantEntity;
import com.dratavex.widget.dialog.EditCountDialog;

class GoodsCountChangeListener implements EditCountDialog.NumberSelectListener {

    final int position;
    final NearStoreShoppingGoodsEntity goods;
    final NearStoreShoppingMerchantEntity merchant;
    final NearStoreShoppingCartPresenter owner;

    GoodsCountChangeListener(NearStoreShoppingCartPresenter owner, int position, NearStoreShoppingGoodsEntity goods, NearStoreShoppingMerchantEntity merchant) {
        this.owner = owner;
        this.position = position;
        this.goods = goods;
        this.merchant = merchant;
    }

    @Override
    public void onNumberSelected( int selectedNumber) {
        // For example, with position 3, picking 5 increases by 2 and picking 1 decreases by 2,
        // while an equal pick calls decreaseCount with 0.
        if(selectedNumber > position){
            int count = selectedNumber - position;
            owner.increaseCount(count, goods, merchant);
        }else {
            int count = position - selectedNumber;
            owner.decreaseCount(count, goods, merchant);
        }
    }

}
