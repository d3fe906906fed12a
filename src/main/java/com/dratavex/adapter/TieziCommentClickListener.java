/*
 * Opens PersonalIndexActivity when a comment avatar is tapped, starting it from the adapter's
 * context.
 */
package com.dratavex.adapter;

import android.content.Intent;
import android.view.View;

import com.dratavex.app.neighbor.PersonalIndexActivity;
import com.dratavex.entity.TieziCommentEntity;

class TieziCommentClickListener implements View.OnClickListener{
	
	TieziCommentEntity comment;
	TieziCommentAdapter adapter;
	
	TieziCommentClickListener(TieziCommentAdapter adapter,TieziCommentEntity comment) {
		this.adapter = adapter;
		this.comment = comment;
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(adapter.context ,PersonalIndexActivity.class);
		// only pass the author when it is someone other than the current user
		if(!("" +adapter.userManager.getMid2()).equals(comment.getMid())){
			intent.putExtra("mid", comment.getMid());
			intent.putExtra("nickname", comment.getNickname());
		}
		adapter.context.startActivity(intent);
		
	}

}
