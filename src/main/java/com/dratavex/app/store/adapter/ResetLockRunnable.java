/*
 * Clears the presenter's needsRefresh flag so CartItemTouchListener handles touches again.
 */
package com.dratavex.app.store.adapter;

class ResetLockRunnable implements Runnable {

    final NearStoreShoppingCartPresenter owner;

    ResetLockRunnable(NearStoreShoppingCartPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.needsRefresh = false;
    }

}
