/*
 * Routes a tap on a review row's button using the Bundle in its tag. Another user's review opens
 * the reply dialog; the current user's own review opens the delete dialog.
 */
package com.dratavex.adapter;

import android.os.Bundle;
import android.view.View;

class ReplyButtonClickListener implements View.OnClickListener {
final ReviewAdapter2 adapter;
ReplyButtonClickListener(ReviewAdapter2 adapter){
	this.adapter=adapter;
}
@Override
public void onClick(View v) {
	Bundle bundle = (Bundle) v.getTag();
	if (bundle.getInt("mid") != adapter.userManager.getMid2()) {
		adapter.showReplyDialog(bundle);
	} else {
		adapter.showDeleteDialog(bundle);
	}
}
}
