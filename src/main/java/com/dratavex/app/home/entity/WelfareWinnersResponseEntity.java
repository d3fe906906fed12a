/*
 * Parses a welfare-winners response string with JsonUtils into this MessageResponseEntity subclass
 * and exposes the resulting list of WelfareWinnersEntity records.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

import java.util.ArrayList;

/**
 * @ClassName: WelfareWinnersResponseEntity
 * @Description: TODO(福利中奖用户列表信息返回数据实体类)
 */
public class WelfareWinnersResponseEntity  extends MessageResponseEntity {

    private ArrayList<WelfareWinnersEntity> list;

    public static WelfareWinnersResponseEntity getIntance(String data){
        return JsonUtils.fromJson(data, WelfareWinnersResponseEntity.class);
    }
    public ArrayList<WelfareWinnersEntity> getList(){
        // Returned as stored, so it is null if parsing set no list.
        return list;
    }
}
