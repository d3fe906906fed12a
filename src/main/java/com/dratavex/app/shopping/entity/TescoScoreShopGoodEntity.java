/*
 * Holds one points-shop product. Each field is exposed as a string, with null replaced by "". The
 * exceptions are score_price, which falls back to "0", and the integer score, which getScore
 * formats for display.
 */
package com.dratavex.app.shopping.entity;

/**
 * 商品详情
 */
public class TescoScoreShopGoodEntity {

    private String id;
    private String name;
    private String price;
    private String old_price;
    private String shop_id;
    private String avgscore;
    private String buynum;
    private String cmtnum;
    private String cover_img;
    private String thumbnail_url;
    private String score_price;
    private int score;

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPrice() {
        return price == null ? "" : price;
    }

    public String getOld_price() {
        return old_price == null ? "" : old_price;
    }

    public String getShop_id() {
        return shop_id == null ? "" : shop_id;
    }


    public String getAvgscore() {
        return avgscore == null ? "" : avgscore;
    }

    public String getBuynum() {
        return buynum == null ? "" : buynum;
    }

    public String getCmtnum() {
        return cmtnum == null ? "" : cmtnum;
    }

    public String getCover_img() {
        return cover_img == null ? "" : cover_img;
    }

    public String getThumbnail_url() {
        return thumbnail_url == null ? "" : thumbnail_url;
    }

    public String getScore_price() {
        return score_price == null ? "0" : score_price;
    }

    /**
     * Scores of 10000 or more are shown in whole units of ten thousand, using integer division:
     * 25000 gives "2万分+" and 19999 gives "1万分+". Anything lower, including 0 or a negative value,
     * comes back as its plain digits.
     */
    public String getScore() {

       if (score>=10000){
          return  (score/10000) +"万分+";
       }else {
           return score+"";
       }
    }

}
