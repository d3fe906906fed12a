/*
 * Holds a parsed server response that adds a list of AppointmentHeadPicEntity pictures and one
 * HourlyServiceAppointmentDetailEntity to the fields of MessageResponseEntity. getIntance builds
 * an instance from JSON text through JsonUtils, and the getters and setters expose the two fields
 * as they are.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 *
 * 钟点工公共头部 图片
 */

public class HourlyServiceAppointmentDetailResponseEntity extends MessageResponseEntity {


    private ArrayList<AppointmentHeadPicEntity> piclist;
    private HourlyServiceAppointmentDetailEntity vo;


    /**
     * Returns whatever JsonUtils.fromJson produces for this class; the getters below return null
     * for any field it left unset.
     */
    public static HourlyServiceAppointmentDetailResponseEntity getIntance(String json) {
        return JsonUtils.fromJson(json, HourlyServiceAppointmentDetailResponseEntity.class);

    }

    public HourlyServiceAppointmentDetailEntity getVo() {
        return vo;
    }

    public void setVo(HourlyServiceAppointmentDetailEntity vo) {
        this.vo = vo;
    }

    public ArrayList<AppointmentHeadPicEntity> getPiclist() {
        return piclist;
    }

    public void setPiclist(ArrayList<AppointmentHeadPicEntity> piclist) {
        this.piclist = piclist;
    }

}
