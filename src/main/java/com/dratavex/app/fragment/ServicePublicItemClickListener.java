/*
 * Picks the destination for a tapped service row from the fragment's region value. "0" opens the
 * order screen with pricing, title and region extras. Any other non-empty value opens the detail
 * screen with pricing and balance. A null or empty region ignores the tap.
 */
package com.dratavex.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.app.ServiceUserInFoActivity;
import com.dratavex.app.order.OrderServiceActivity;

import java.io.Serializable;

/**
 * Item单击事件监听器 跳转到详情页面或下单页面
 */
class ServicePublicItemClickListener implements AdapterView.OnItemClickListener{
	final ServicePublicFragment fragment;

	ServicePublicItemClickListener(ServicePublicFragment servicePublicFragment){
		this.fragment=servicePublicFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.region!=null&&!fragment.region.equals("")) {
			if (fragment.region.equals("0")) {
				// Positions count a header row, so position 1 maps to entities[0]. Position
				// size+1, one past the last entity, is skipped.
				if(position - 1!=fragment.entities.size()){
					Intent intent = new Intent(fragment.getActivity(),
							OrderServiceActivity.class); // 下单页面
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", (Serializable) fragment.entities.get(position - 1));
					intent.putExtras(bundle);
					intent.putExtra("jijia", fragment.area);
					intent.putExtra("title", fragment.sub);
					intent.putExtra("isPay", fragment.region);
					fragment.startActivity(intent);
				}
			} else {
				if(position - 1!=fragment.entities.size()){
					Intent intent = new Intent(fragment.getActivity(),
							ServiceUserInFoActivity.class); // 详情页面
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", (Serializable) fragment.entities.get(position - 1));
					intent.putExtras(bundle);
					// The detail screen receives the balance but not the title or region, unlike
					// the order branch.
					intent.putExtra("jijia", fragment.area);
					intent.putExtra("balance", fragment.extraLabel);
					fragment.startActivity(intent);
				}
			}
		}
	}
}
