package com.dratavex.device.cam;

import android.content.DialogInterface;

/**
 * 对话框点击监听，不做任何处理
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener
{
    /**
     * 按钮的点击事件
     * 
     * @param dialog 对话框
     * @param which 点击了哪个按钮
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
