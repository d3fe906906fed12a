/*
 * Holds one post, built by getInstance and also used as the element type of CircleResponseEntity's
 * list. Most fields are read-only strings returned unchanged, null included. Setters exist only
 * for the like count, like flag, liker block, collect flag and activity status, so those can
 * change on a held instance. The zanlist field is a PraiseResponseEntity carrying PraiseEntity
 * items and its own is_zan flag. Only getS_comface rewrites its value.
 */
package com.dratavex.app.neighbor.entity;

import com.dratavex.entity.UrlData;
import com.dratavex.utils.JsonUtils;

import java.io.Serializable;

/**
 * 帖文列表详细信息
 * 
 */
public class PostEntity implements Serializable {
    /* 帖文ID */
    private String id;

    /* 社区ID */
    private String mid;

    /* 活动ID */
    private String eid;

    private String etype;

    /* 帖文状态 */
    private String status;

    /* 帖文类型 0活动 1邻里 2我的活动加入的活动 3我的通告 4同小区的通告 5我的通知 */
    private String type;

    /* 是否是精选通告 0:不精选 1:精选 */
    private String is_lead;

    /* 点赞的数量 */
    private String zan;

    /* 帖文标题 */
    private String title;

    /* 帖文内容 */
    private String content;

    /* 创建时间 */
    private String createtime;

    /* 发帖时间 */
    private String cmttime;

    /* 评论数 */
    private String cmtnum;

    /* 帖子图片 */
    private String img1;
    /**
     * img2 to img8 follow img1 as further image slots; unlike HdDetailEntity.getImg1, their
     * getters return the stored strings without adding SERVER_IMAGE_URL.
     */
    private String img2;
    private String img3;
    private String img4;
    private String img5;
    private String img6;
    private String img7;
    private String img8;

    /* 未读新提醒 */
    private String is_new;

    private String presendtime;

    /********************************** 我的邻圈 *********************************/

    /* 是否是推送0为订阅关系1为我自己 */
    private String ispush;

    /* 是否点赞 0没点赞 1已点赞 */
    private String isZan;

    /* 会员昵称 */
    private String nickname;

    /* 会员头像 */
    private String s_comface;

    /* 点赞人的头像、昵称等 */
    private PraiseResponseEntity zanlist;

    /* 收藏标识 0未收藏 1已收藏 */
    private String isCollect;

    /* 0:正在进行中1:已结束 */
    private String hd_status;

    public String getHd_status() {
        return hd_status;
    }

    public void setHd_status(String hd_status) {
        this.hd_status = hd_status;
    }

    /**
     * Returns the raw collect flag, possibly null, whereas CollectEntity.getIsCollect falls back
     * to "0".
     */
    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    /**
     * Factory for a standalone post; feed items from CircleResponseEntity.getList share this class
     * and so expose the same getters.
     */
    public static PostEntity getInstance(String data) {
        return JsonUtils.fromJson(data, PostEntity.class);
    }

    /**
     * Liker block for this post, null when unset; otherwise its getList holds PraiseEntity items
     * and its getIs_zan gives "0" for a null flag.
     */
    public PraiseResponseEntity getZanlist() {
        return zanlist;
    }

    /**
     * Replaces the whole liker block; the post's own isZan and zan fields are not updated by this
     * setter.
     */
    public void setZanlist(PraiseResponseEntity zanlist) {
        this.zanlist = zanlist;
    }

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    /**
     * Raw like flag, null when unset; it is a separate field from the is_zan flag inside zanlist.
     */
    public String getIsZan() {
        return isZan;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }

    public String getEid() {
        return eid;
    }

    public String getEtype() {
        return etype;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getIs_lead() {
        return is_lead;
    }

    /**
     * Returns the count as stored, null when unset, unlike HdDetailEntity.getZan which falls back
     * to "0".
     */
    public String getZan() {
        return zan;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCmttime() {
        return cmttime;
    }

    public String getCmtnum() {
        return cmtnum;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getImg4() {
        return img4;
    }

    public String getImg5() {
        return img5;
    }

    public String getImg6() {
        return img6;
    }

    public String getImg7() {
        return img7;
    }

    public String getImg8() {
        return img8;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getPresendtime() {
        return presendtime;
    }

    public String getIspush() {
        return ispush;
    }

    public String getNickname() {
        return nickname;
    }

    public String getS_comface() {
        // Three cases: null gives "", a value containing "http" is returned unchanged, and
        // anything else such as "c.png" becomes SERVER_IMAGE_URL + "c.png".
        return s_comface == null ? "" : s_comface.contains("http") ? s_comface : UrlData.SERVER_IMAGE_URL + s_comface;
    }

    public void setZan(String zan) {
        this.zan = zan;
    }

    @Override
    public String toString() {
        // Prints every field with raw values, so s_comface appears without the image prefix and
        // zanlist is rendered by PraiseResponseEntity.toString, which shows only its list.
        return "PostEntity{" +
                "id='" + id + '\'' +
                ", mid='" + mid + '\'' +
                ", eid='" + eid + '\'' +
                ", etype='" + etype + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", is_lead='" + is_lead + '\'' +
                ", zan='" + zan + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", createtime='" + createtime + '\'' +
                ", cmttime='" + cmttime + '\'' +
                ", cmtnum='" + cmtnum + '\'' +
                ", img1='" + img1 + '\'' +
                ", img2='" + img2 + '\'' +
                ", img3='" + img3 + '\'' +
                ", img4='" + img4 + '\'' +
                ", img5='" + img5 + '\'' +
                ", img6='" + img6 + '\'' +
                ", img7='" + img7 + '\'' +
                ", img8='" + img8 + '\'' +
                ", is_new='" + is_new + '\'' +
                ", presendtime='" + presendtime + '\'' +
                ", ispush='" + ispush + '\'' +
                ", isZan='" + isZan + '\'' +
                ", nickname='" + nickname + '\'' +
                ", s_comface='" + s_comface + '\'' +
                ", zanlist=" + zanlist +
                ", isCollect='" + isCollect + '\'' +
                ", hd_status='" + hd_status + '\'' +
                '}';
    }
}
