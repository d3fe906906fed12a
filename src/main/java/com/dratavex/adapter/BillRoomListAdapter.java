/*
 * Binds a list of room entities to list rows, each showing a building image and one line of text
 * that joins name, balcony and address. getView reuses a recycled row by reading its
 * BillRoomViewHolder from the view tag, so findViewById runs only when a row is first inflated,
 * and every row is refilled from the entity at its position. A null list counts as empty for
 * getCount, getItem and getItemId.
 */
package com.dratavex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavex.R;
import com.dratavex.entity.BillRoomListEntity;
import com.dratavex.utils.ImageLoader2;

import java.util.List;

public class BillRoomListAdapter extends BaseAdapter {

	/**
	 * Kept by reference and not copied, so the caller's later edits show once the list is told to
	 * redraw.
	 */
	private List<BillRoomListEntity> pData;
	private Context context;

	public BillRoomListAdapter(List<BillRoomListEntity> pData, Context context) {
		this.pData = pData;
		this.context = context;

	}

	@Override
	public int getCount() {
		return pData == null ? 0 : pData.size();
	}

	/*
	 * 获取指定位置的数据
	 */
	@Override
	public Object getItem(int position) {
		return pData == null ? null : pData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an id follows the slot, not the entity, when the list changes.
		return pData == null ? 0 : position;
	}

	/*
	 * 获取每行的View对象
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(context);
		BillRoomViewHolder holder;
		/*
		 * 查看converView存在则直接使用没有则用LayoutInflater初始化每行的view对象
		 */
		if (convertView == null) {
			holder = new BillRoomViewHolder();
			/*
			 * 初始化view用xml设置每行的样子
			 * 
			 * @param resource 加载的布局资源的ID
			 * 
			 * @param root 可选布局，接收生成的视图的父级视图  直接把布局解析成view
			 */
			convertView = mInflater.inflate(R.layout.bill_room_listview_item,
					null);

			holder.buildingImage = (ImageView) convertView
					.findViewById(R.id.imageView_building);
			holder.estateNameText = (TextView) convertView
					.findViewById(R.id.textView_estateName);

			/*
			 * 保存holder，以便复用view时取回
			 */
			convertView.setTag(holder);
		} else {
			// A recycled row already holds the holder that setTag stored when the row was
			// inflated.
			holder = (BillRoomViewHolder) convertView.getTag();
		}
		BillRoomListEntity room = (BillRoomListEntity) pData.get(position);
		if (room != null) {

			// A null or empty balcony hides the image view, but the image load below still runs
			// for the hidden view.
			if (room.getBalcony() != null && !room.getBalcony().equals("")) {
				holder.buildingImage.setVisibility(View.VISIBLE);
			} else {
				holder.buildingImage.setVisibility(View.GONE);
			}

			ImageLoader2.getInstance().displayImage(holder.buildingImage, room.getS_comface());

			String estateName = room.getName();
			String estateBlocks = room.getBalcony();
			String estateAddress = room.getAddress();

			holder.estateNameText.setText(estateName + " " + estateBlocks + " "
					+ estateAddress);
		}
		return convertView;
	}

	final class BillRoomViewHolder {
		public ImageView buildingImage;
		public TextView estateNameText;
	}

}
