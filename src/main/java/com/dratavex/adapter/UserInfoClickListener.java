/*
 * Opens UserInformationActivity for a post's author, passing the post's mid; getView creates one
 * per bind, so a recycled row's avatar opens the author of the post it currently shows.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.UserInformationActivity;
import com.dratavex.app.neighbor.entity.PostEntity;

class UserInfoClickListener implements View.OnClickListener {
	
	final PostAdapter adapter;
	final PostEntity post;

	UserInfoClickListener(PostAdapter adapter, PostEntity post) {
		super();
		this.adapter = adapter;
		this.post = post;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, UserInformationActivity.class);
		intent.putExtra("mid", post.getMid());

		adapter.activity.startActivity(intent);
	}
}
