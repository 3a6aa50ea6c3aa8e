/*
 * Holds the VIP activity query response read by BaseVipActivity.onConfigLoaded: an integer code, a
 * message that starts empty, an ActivityConfigModel and a coupon list. The coupon list has no
 * setter here and starts as null.
 */
package application.of.hidden.editlogo.loginAndVip.model;

import java.util.List;

public final class VipActivityModel {
    private int code;
    private List<CouponModel> couponList;
    private ActivityConfigModel obj;
    private String msg = "";

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        this.msg = msg;
    }

    public final ActivityConfigModel getObj() {
        return this.obj;
    }

    public final void setObj(ActivityConfigModel obj) {
        this.obj = obj;
    }

    public final List<CouponModel> getCouponList() {
        // Callers in this document treat a null result as "no coupons".
        return this.couponList;
    }
}
