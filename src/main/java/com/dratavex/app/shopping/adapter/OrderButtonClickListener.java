/*
 * Routes clicks from the order list's pay, cancel and return buttons, and from its top and middle
 * layouts, back into ShoppingOrderAdapter. Each view carries a tag made of a fixed prefix plus the
 * row position, set in getView, so the handler strips the prefix to find the entity in
 * adapter.entities. For buttons whose meaning depends on order state, the visible label is
 * compared with string resources to pick the action, so the labels written by updateButtons must
 * match the ones compared here.
 */
package com.dratavex.app.shopping.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.dratavex.R;
import com.dratavex.app.LeGouOrderPayActivity;
import com.dratavex.entity.ShoppingOrderMultiplyEntity;

class OrderButtonClickListener implements View.OnClickListener {
    final ShoppingOrderAdapter adapter;

    OrderButtonClickListener(ShoppingOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Labels are resolved on each click so they match whatever text updateButtons wrote from
        // the same resources.
        String cancel_order = adapter.context.getString(R.string.cancel_order);
        String delete_order = adapter.context.getString(R.string.delete_order);
        String request_sale_change = adapter.context.getString(R.string.request_sales_change);
        String confirm_receive = adapter.context.getString(R.string.confirm_receipt);
        String now_pay = adapter.context.getString(R.string.now_pay); // 立即付款
        String order_review = adapter.context.getString(R.string.order_review);

        if (v.getId() == R.id.button_pay) {
            // A tag of buttonPay7 becomes 7; a tag with no number after the prefix makes
            // Integer.valueOf throw NumberFormatException.
            int position = Integer.valueOf(v.getTag().toString().replace("buttonPay", ""));
            final ShoppingOrderMultiplyEntity entity = adapter.entities.get(position);
            // Kept on the adapter so getSelectedEntity can report which order was last acted on
            // through the pay button.
            adapter.selectedEntity = entity;
            Button button = (Button) v;
            String todo = button.getText().toString();
            if (todo.equals(now_pay)) {
                adapter.logger.info("pay type:" + entity.getPaytype());
                adapter.logger.info("is cod:" + entity.getIs_cod());

                Intent intent = new Intent(adapter.context, LeGouOrderPayActivity.class);
                intent.putExtra("pid", entity.getPid());
                // The pay price string is parsed here, and a value that is not a number throws
                // NumberFormatException before the activity starts.
                intent.putExtra("total_fee", Double.parseDouble(entity.getPayprice()));
                intent.putExtra("phone", entity.getPhone());
                intent.putExtra("address", entity.getAddress());
                intent.putExtra("name", entity.getName());
                intent.putExtra("payType", Integer.valueOf(entity.getPaytype()));
                intent.putExtra("type", "新乐购");
                intent.putExtra("isSelf", entity.getIs_self());
                intent.putExtra("isCod", entity.getIs_cod()); // 货到付款
                intent.putExtra("payTypes", entity.getPaytypes());

                ((Activity) adapter.context).startActivityForResult(intent, 10);
                // When finishAfterPay is set, the hosting screen closes right after payment is
                // launched.
                if (adapter.finishAfterPay) {
                    ((Activity) adapter.context).finish();
                }
            } else if(todo.equals(order_review)) {
            	// 评论
            } else if (todo.equals(confirm_receive)) {
                adapter.findActionViews(entity, position);
            }

        } else if (v.getId() == R.id.button_requestForReturn) {
            // 申请退货，申请售后
            int position = Integer.valueOf(v.getTag().toString().replace("buttonRequestForReturn", ""));
            ShoppingOrderMultiplyEntity entity = adapter.entities.get(position);
            adapter.findActionViews(entity, position);
            adapter.startAfterSale(entity.getPid());
        } else if (v.getId() == R.id.button_cancelOrder) {
            // 退款，申请取消之类的
            int position = Integer.valueOf(v.getTag().toString().replace("buttonCancelOrder", ""));
            ShoppingOrderMultiplyEntity entity = adapter.entities.get(position);
            // The cancel button's label was set by updateButtons from resource strings; only the
            // request-sales-change label also opens the after-sale screen.
            String todo = ((Button) v).getText().toString();
            if (todo.equals(delete_order)) {
                adapter.findActionViews(entity, position);
            } else if (todo.equals(request_sale_change)) {
                adapter.findActionViews(entity, position);
                adapter.startAfterSale(entity.getPid());
            } else if (todo.equals(cancel_order)) {
                adapter.findActionViews(entity, position);
            }
        } else if (v.getId() == R.id.layout_top) {
            int position = Integer.valueOf(v.getTag().toString().replace("layoutTop", ""));
            final ShoppingOrderMultiplyEntity entity = adapter.entities.get(position);
        } else if (v.getId() == R.id.layout_middle) {
            int position = Integer.valueOf(v.getTag().toString().replace("layoutMiddle", ""));
            final ShoppingOrderMultiplyEntity entity = adapter.entities.get(position);
        }

    }
}
