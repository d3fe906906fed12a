/*
 * Routes clicks from row child views to the adapter's item listener, choosing the callback by view
 * id and passing the row position that getView stored in the view's tag.
 */
package com.dratavex.device.cam2.cameralist;

import android.view.View;

import com.dratavex.R;

class ItemClickListener implements View.OnClickListener {
	final CameraListAdapter adapter;
	
    ItemClickListener(CameraListAdapter adapter) {
    	this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        // If no listener has been set, clicks are ignored and the tag is never read.
        if (adapter.itemListener != null) {
            // Relies on the Integer tag that getView sets on each bind before a click can arrive.
            int position = (Integer) v.getTag();
            switch (v.getId()) {
                // 播放
                case R.id.item_play_btn:
                    adapter.itemListener.onPlayClick(adapter, v, position);
                    break;
                // 删除
                case R.id.camera_del_btn:
                    adapter.itemListener.onDeleteClick(adapter, v, position);
                    break;
                // 图片
                case R.id.tab_devicepicture_ll:
                    adapter.itemListener.onPictureClick(adapter, v, position);
                    break;
                // 视频
                case R.id.tab_devicevideo_ll:
                    adapter.itemListener.onVideoClick(adapter, v, position);
                    break;	
                // Any other view id triggers no callback.
                default:
                    break;
            }
        }
    }
}
