/*
 * Dialog click handler bound to one order and one action type. When the right-hand button is
 * pressed it calls the adapter's deleteOrder for type 0, cancelOrder for type 1 or
 * confirmReceiving for type 6. Any other button or type does nothing.
 */
package com.dratavex.app.shopping.adapter;

import android.content.DialogInterface;

import com.dratavex.app.shopping.entity.TescoOrderEnity;
import com.dratavex.widget.dialog.MessageDialog;

class OrderActionListener implements DialogInterface.OnClickListener {
	 final int actionType;
	 final TescoOrderEnity order;
	 final TescoOrderListAdapter owner;

	 OrderActionListener(TescoOrderListAdapter adapter, int type, TescoOrderEnity orderEntity) {
		owner = adapter;
		actionType = type;
		order = orderEntity;
	}

	@Override
	public void onClick(DialogInterface dialog,int which) {
		if (which == MessageDialog.RIGHT_BUTTON)
		{
		  switch (actionType)
		  {
			  case 0:
				  owner.deleteOrder(order);
				  break;
			  case 1:
				  owner.cancelOrder(order);
				  break;
			  case 6:
				  owner.confirmReceiving(order);
				  break;
		  }
		}
	}
}
