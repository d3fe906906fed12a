/*
 * Mutable bean for one blacklist entry: the owner's and the blocked user's SNS ids, a report flag
 * with its reason, an update time, and six further profile strings such as nickname and rank.
 * Every field is a String with a plain getter and setter, so nothing is validated or converted
 * here.
 */
package com.dratavex.entity;

public class BlacklistEntity {
    /**
     * 主键id
     */
    private String id;

    /**
     * 黑名单拥有者SNSID(用户)
     */
    private String my_snsid;

    /**
     * 黑名单SNSID(被拉黑)
     */
    private String black_snsid;

    /**
     * 是否举报, 0-否(拉黑), 1-是(举报)
     */
    private String is_report;

    /**
     * 举报理由
     */
    private String report_reason;

    /**
     * 拉黑时间
     */
    private String updatetime;
    /**
     * These six fields have no documentation; like the others they are private strings, reached
     * from outside only through their accessors.
     */
    private String member_id;
    private String m_comface;
    private String nickname;
    private String isyezhu;
    private String guanjialevel;
    private String rank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMy_snsid() {
        return my_snsid;
    }

    public void setMy_snsid(String my_snsid) {
        this.my_snsid = my_snsid;
    }

    public String getBlack_snsid() {
        return black_snsid;
    }

    public void setBlack_snsid(String black_snsid) {
        this.black_snsid = black_snsid;
    }

    public String getIs_report() {
        return is_report;
    }

    /**
     * Stores any string. The documented values are "0" for block and "1" for report, but nothing
     * enforces them, so compare with string equality such as "1".equals(getIs_report()).
     */
    public void setIs_report(String is_report) {
        this.is_report = is_report;
    }

    public String getReport_reason() {
        return report_reason;
    }

    public void setReport_reason(String report_reason) {
        this.report_reason = report_reason;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    /**
     * updatetime stays a raw string; no date format is parsed or checked.
     */
    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getM_comface() {
        return m_comface;
    }

    public void setM_comface(String m_comface) {
        this.m_comface = m_comface;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIsyezhu() {
        return isyezhu;
    }

    public void setIsyezhu(String isyezhu) {
        this.isyezhu = isyezhu;
    }

    public String getGuanjialevel() {
        return guanjialevel;
    }

    public void setGuanjialevel(String guanjialevel) {
        this.guanjialevel = guanjialevel;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
