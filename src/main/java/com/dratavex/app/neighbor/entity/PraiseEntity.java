/*
 * One liker's nickname and avatar, used as the list items of PraiseResponseEntity.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.UrlData;

import java.io.Serializable;

public class PraiseEntity implements Serializable {
    /* 点赞人的昵称 */
    private String nickname;

    /* 点赞人的头像 */
    private String s_comface;

    public String getNickname() {
        return nickname;
    }

    /**
     * Getter without the get prefix: a value containing "http" is returned as is; otherwise
     * SERVER_IMAGE_URL goes in front, so "b.png" becomes SERVER_IMAGE_URL + "b.png".
     */
    public String S_comface() {
        return (s_comface == null || !s_comface.contains("http")) ? UrlData.SERVER_IMAGE_URL + s_comface : s_comface;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setS_comface(String s_comface) {
        this.s_comface = s_comface;
    }

    @Override
    public String toString() {
        return "PraiseEntity{" +
                "nickname='" + nickname + '\'' +
                ", s_comface='" + s_comface + '\'' +
                '}';
    }
}
