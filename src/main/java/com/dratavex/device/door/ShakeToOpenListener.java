/*
 * Opens the default door on a shake. When the fragment's ready flag is set, it clears the flag
 * before opening, so later shakes are ignored until something such as ResumeRunnable sets it
 * again.
 */
package com.dratavex.device.door;

import com.dratavex.utils.LogUtils;

class ShakeToOpenListener implements ShakeDetector.OnShakeListener {
    final BluetoothChatFragment fragment;

    public ShakeToOpenListener(BluetoothChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShake() {
        try {
            LogUtils.debug("-isShakeToOpen-",fragment.ready+"");
            if (fragment.ready){
                fragment.ready = false;//解锁完毕要将状态恢复
                LogUtils.debug("-执行-","shakeToOpenDoor");
                fragment.openDefaultDoor();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};
