/*
 * Opens PostDetailActivity for one post, passing flag "tiezi" and the post's id; getView makes a
 * new one per bind, so a recycled row opens the post it currently shows.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.PostDetailActivity;
import com.dratavex.app.neighbor.entity.PostEntity;

class PostClickListener2 implements View.OnClickListener {

	public void onClick(View view) {
		Intent intent = new Intent(adapter.activity, PostDetailActivity.class);
		intent.putExtra("flag", "tiezi");
		intent.putExtra("id", post.getId());
		adapter.activity.startActivity(intent);
	}
	
	final PostEntity post;
	final PostAdapter adapter;

	PostClickListener2(PostAdapter adapter, PostEntity post) {
		super();
		this.adapter = adapter;
		this.post = post;
	}
}
