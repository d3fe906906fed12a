/*
 * Response wrapper that adds one advertisement, in its ad field, to MessageResponseEntity; getAd
 * returns null when no advertisement was set.
 */
package com.dratavex.device.door.entiy;

import com.dratavex.entity.MessageResponseEntity;

/**
 * 门禁广告解析类
 *
 */
public class EntranceGuardAdvertParseEntiy extends MessageResponseEntity {

    private EntranceGuardAdvertEntiy ad;

    public EntranceGuardAdvertEntiy getAd() {
        return ad;
    }
}
