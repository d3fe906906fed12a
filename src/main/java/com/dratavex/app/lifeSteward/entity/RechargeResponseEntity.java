package com.dratavex.app.lifeSteward.entity;

import com.dratavex.entity.MessageResponseEntity;

import java.util.ArrayList;

/**
 * Carries a list of RechargeDataEntity options under data next to MessageResponseEntity's fields.
 * getData returns null when no list was set.
 */
public class RechargeResponseEntity extends MessageResponseEntity {
    private ArrayList<RechargeDataEntity> data;


    public ArrayList<RechargeDataEntity> getData() {
        return data;
    }

}
