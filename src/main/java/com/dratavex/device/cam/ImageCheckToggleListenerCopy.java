/*
 * Works the same as ImageCheckToggleListener: each click inverts the never-alert setting in
 * appSettings and shows the matching icon.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.ImageView;

import com.dratavex.R;

// 切换勾选图标并保存勾选状态
class ImageCheckToggleListenerCopy implements View.OnClickListener
{
    /**
     * This field is used only to reach the activity's appSettings.
     */
    final DeviceItemClickListener owner;
    final ImageView imageView;

    ImageCheckToggleListenerCopy(DeviceItemClickListener owner, ImageView imageView)
    {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v)
    {
        // The stored flag decides the outcome: when it is set, it is cleared and icon_mrkuang01 is
        // shown; otherwise it is set and icon_mrkuang02 is shown.
        if (owner.activity.appSettings.isNeverAlert())
        {
            imageView.setImageResource(R.drawable.icon_mrkuang01);
            owner.activity.appSettings.setNeverAlert(false);
        }
        else
        {
            imageView.setImageResource(R.drawable.icon_mrkuang02);
            owner.activity.appSettings.setNeverAlert(true);
        }
    }

}
