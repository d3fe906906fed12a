/*
 * Holds one channel entry: its id, which defaults to "1" when missing, and its display name, which
 * defaults to empty.
 */
package com.dratavex.app.shopping.entity;

/**
 * 频道
 */
public class TescoHomeSpecialEnity {
    private String channel;
    private String channel_name;

    public String getChannel() {
        return channel == null ? "1" : channel;
    }

    public String getChannel_name() {
        return channel_name == null ? "" : channel_name;
    }
}
