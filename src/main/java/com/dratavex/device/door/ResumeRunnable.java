/*
 * Posted task that sets the fragment's ready flag, which ShakeToOpenListener checks before
 * opening, and logs it.
 */
package com.dratavex.device.door;

import com.dratavex.utils.LogUtils;

class ResumeRunnable implements Runnable{
    final BluetoothChatFragment  fragment;

    ResumeRunnable(BluetoothChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.ready = true;//手机摇一摇开门恢复
        LogUtils.debug("-onResume-", "恢复时调用"+fragment.ready);
    }
}
