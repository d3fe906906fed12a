/*
 * Click handler for a ShoppingOrderItemView: a tap on the comment text view starts
 * PublicCommentActivity with the item's sid as "id", its pid and a goods comment type.
 */
package com.dratavex.widget;

import android.content.Intent;
import android.view.View;

import com.dratavex.R;
import com.dratavex.app.PublicCommentActivity;

class CommentClickListener implements View.OnClickListener {
	final ShoppingOrderItemView owner;
	CommentClickListener(ShoppingOrderItemView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View view) {
		// Clicks on any other view id do nothing.
		if (view.getId() == R.id.textView_comment) {
			Intent intent = new Intent();
			intent.putExtra("type", "comment_type_goods");
			intent.putExtra("id", owner.detail.getSid());
			intent.putExtra("pid", owner.detail.getPid());
			intent.setClass(owner.context, PublicCommentActivity.class);
			owner.context.startActivity(intent);
		}
	}
}
