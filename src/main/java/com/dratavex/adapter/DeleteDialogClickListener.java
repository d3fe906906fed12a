/*
 * Handles the tap in the delete-review dialog. Its only item, index 0, starts the network delete
 * for the bundled review id and records that review's row position for the response handler.
 */
package com.dratavex.adapter;

import android.content.DialogInterface;
import android.os.Bundle;

class DeleteDialogClickListener implements DialogInterface.OnClickListener{
final Bundle args;
final ReviewAdapter2 adapter;

DeleteDialogClickListener(ReviewAdapter2 adapter,Bundle args){
	this.adapter=adapter;
	this.args=args;
}

@Override
public void onClick(DialogInterface dialog, int which) {
		System.out.println("Message which=" + which);
		switch (which) {
		case 0:			
			adapter.deleteReview(args.getInt("id"));
			adapter.position = args.getInt("position");
			break;
		default:// 应该不可能，只有一项
			break;
		}
}
}
