/*
 * Holds one welfare winner's nickname, face image path, code and enttime as strings. It has plain
 * setters, and its getters return values unchanged, including null.
 */
package com.dratavex.app.home.entity;

public class WelfareWinnersEntity {

    /**
     * nickname : 中奖人昵称
     * s_comface : 中奖人头像地址
     * code : 赠送码
     */
    private String nickname;
    private String s_comface;
    private String code;
    private String enttime;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setS_comface(String s_comface) {
        this.s_comface = s_comface;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnttime(String enttime) {
        this.enttime = enttime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getS_comface() {
        return s_comface;
    }

    public String getCode() {
        return code;
    }

    public String getEnttime() {
        return enttime;
    }
}
