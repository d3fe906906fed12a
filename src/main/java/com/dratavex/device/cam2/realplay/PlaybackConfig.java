package com.dratavex.device.cam2.realplay;

public class PlaybackConfig {
    /**
     * Device serial number
     */
    public String deviceSerial = null;
    /**
     * Device name
     */
    public String cameraName = null;
    public int mode;
    /**
     * Video clarity
     */
    public int quality = 1;
    /**
     * Video URL
     */
    public String streamUrl = null;
    public int speed = 0;
}
