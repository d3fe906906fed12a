/*
 * Carries the figures the server returns after a cart quantity change: the good's score, price and
 * score price, plus total, total_price and total_score. Every getter returns "0" for an absent
 * value. ChangeCountHandler uses total as the accepted quantity when the status is "405", and
 * passes the whole object to the adapter's updateGoodFromChange.
 */
package com.dratavex.app.shopping.entity;

public class GoodCountChangeEntity {

    private String score;
    private String price;
    private String score_price;
    private String total;
    private String total_price;
    private String total_score;

    public String getScore() {
        return score == null ? "0" : score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPrice() {
        return price == null ? "0" : price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getScore_price() {
        return score_price == null ? "0" : score_price;
    }

    public void setScore_price(String score_price) {
        this.score_price = score_price;
    }

    /**
     * On a 405 reply this is the quantity the server allows, and it becomes the good's nums.
     */
    public String getTotal() {
        return total == null ? "0" : total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal_price() {
        return total_price == null ? "0" : total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getTotal_score() {
        return total_score == null ? "0" : total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }
}
