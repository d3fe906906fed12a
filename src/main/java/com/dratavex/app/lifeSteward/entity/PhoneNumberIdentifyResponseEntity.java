/*
 * Adds a PhoneNumberIdentifyEntity under data to MessageResponseEntity's fields. getData returns
 * null when no data was set.
 */
package com.dratavex.app.lifeSteward.entity;

import com.dratavex.entity.MessageResponseEntity;

/**
 * 类描述：手机号码归属地响应数据类
 */
public class PhoneNumberIdentifyResponseEntity extends MessageResponseEntity {

    private PhoneNumberIdentifyEntity data;

    public PhoneNumberIdentifyEntity getData() {
        return data;
    }

}
