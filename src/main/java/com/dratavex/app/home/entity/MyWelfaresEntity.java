/*
 * Describes one welfare item a user holds, with its ids, usage flag, picture, validity dates,
 * prince, supplier and title. Every field is public and also has a getter and setter, so code can
 * read or write it either way. Only getP_enddate replaces null with "", and every other getter
 * returns the raw value.
 */
package com.dratavex.app.home.entity;

public class MyWelfaresEntity {
    /**
     * Public fields can be read directly, which skips the empty-string fallback of getP_enddate.
     */
    public String gid;
    public String id;
    public String is_used;//是否使用  0 未过期  -1过期
    public String mypic;//福利图片
    public String p_enddate;//有效期结束日期
    public String p_startdate;//有效期开始日期
    public String prince;//价格
    public String supplier;//商家
    public String title;//标题

    public String getMypic() {
        return mypic;
    }

    public void setMypic(String mypic) {
        this.mypic = mypic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrince() {
        return prince;
    }

    public void setPrince(String prince) {
        this.prince = prince;
    }

    public String getP_startdate() {
        return p_startdate;
    }

    public void setP_startdate(String p_startdate) {
        this.p_startdate = p_startdate;
    }

    /**
     * An unset end date yields "" so it can be shown or joined with text without a null check; the
     * start date getter has no such fallback and may return null.
     */
    public String getP_enddate() {
        return p_enddate == null ? "" : p_enddate;
    }

    public void setP_enddate(String p_enddate) {
        this.p_enddate = p_enddate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_used() {
        return is_used;
    }

    public void setIs_used(String is_used) {
        this.is_used = is_used;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}
