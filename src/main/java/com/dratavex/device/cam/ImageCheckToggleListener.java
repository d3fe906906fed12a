/*
 * Each click flips the app-wide never-alert setting and swaps the image with it, so the icon and
 * the flag change together.
 */
package com.dratavex.device.cam;

import android.view.View;
import android.widget.ImageView;

import com.dratavex.R;

// 切换勾选图标并保存勾选状态
class ImageCheckToggleListener implements View.OnClickListener
{
    final DeviceItemClickListener owner;
    final ImageView imageView;

    ImageCheckToggleListener(DeviceItemClickListener owner, ImageView imageView)
    {
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v)
    {
        // The stored setting, not the image, decides the new state: when it is set, it is cleared
        // and icon_mrkuang01 is shown; when it is unset, it is set and icon_mrkuang02 is shown.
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
