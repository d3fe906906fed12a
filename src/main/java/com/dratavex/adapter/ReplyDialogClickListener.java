/*
 * Item-click listener given to the reply-review dialog that ReviewAdapter2.showReplyDialog builds.
 */
package com.dratavex.adapter;

import android.content.DialogInterface;

class ReplyDialogClickListener implements DialogInterface.OnClickListener{
final ReviewAdapter2 adapter;

ReplyDialogClickListener(ReviewAdapter2 adapter){
	this.adapter=adapter;
}
@Override
public void onClick(DialogInterface dialog, int which) {
}
}
