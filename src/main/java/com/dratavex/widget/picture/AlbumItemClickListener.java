/*
 * Opens the image grid for the tapped album, passing the activity's flag and that bucket's image
 * list as extras.
 */
package com.dratavex.widget.picture;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dratavex.utils.ActivityStack;

import java.io.Serializable;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    final AlbumActivity activity;


    AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        //这里可以进行跳转到下个图片选择界面
        Intent intent = new Intent(activity, ImageGridActivity.class);
        intent.putExtra("flag", activity.flag);
        // The list is cast to Serializable for the extra, so the bucket's list object must be
        // serializable at runtime.
        intent.putExtra("imagelist", (Serializable) activity.bucketList.get(position).images);
        // The album screen is taken off the ActivityStack here but not finished.
        ActivityStack.getInstance().removeActivity(activity);
        activity.startActivity(intent);
    }


}
