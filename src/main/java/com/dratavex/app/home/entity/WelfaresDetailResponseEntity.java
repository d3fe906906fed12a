/*
 * Parses a welfare-detail response string with JsonUtils into a WelfaresDetailEntity plus
 * shake-related fields. Most string getters return "" for null, but getShaketimes returns its raw
 * value. The two int getters give 0 when nothing was set.
 */
package com.dratavex.app.home.entity;

import com.dratavex.entity.MessageResponseEntity;
import com.dratavex.utils.JsonUtils;

/**
 * @ClassName: WelfaresDetailResponseEntity
 * @Description: TODO(福利详情返回数据实体类)
 */
public class WelfaresDetailResponseEntity  extends MessageResponseEntity {

    private WelfaresDetailEntity detail;
    private String shaketimes;//摇奖次数
    private String need_score;//摇奖需要的积分
    private String is_last;//今日是否是最后1触
    private String have_score;//是否有该福利的摇奖权限
    private String tip;
    private String canshake;//0不可摇奖,1可摇奖
    private int lefttimes;//剩余摇奖次数
    private int maglevel;

    public static WelfaresDetailResponseEntity getIntance(String data){
        return JsonUtils.fromJson(data, WelfaresDetailResponseEntity.class);
    }

    public WelfaresDetailEntity getDetail() {
        return detail;
    }

    public String getShaketimes() {
        return shaketimes;
    }

    public  int getLefttimes(){return lefttimes;};

    public  int getMaglevel(){return maglevel;};
    
    /**
     * Per the note on canshake, "1" allows a shake. An absent value reads as "", so a check such
     * as "1".equals(getCanshake()) treats it as not allowed.
     */
    public String getCanshake(){return canshake == null ? "" :canshake;}
    
    public String getTip(){return tip==null?"":tip;}

    public String getHave_score(){return have_score==null?"":have_score;}

    public String getNeed_score(){return need_score==null?"":need_score;}

    public String getIs_last(){return is_last==null?"":is_last;}
}
