/*
 * Holds a response made of an integer code, a message that starts as an empty string, and a list
 * of CouponModel entries that starts empty; setObj replaces the whole list, including with null.
 */
package application.of.hidden.editlogo.loginAndVip.model;

import java.util.ArrayList;

public final class PreferentialConfigModel {
    private int code;
    private String msg = "";
    private ArrayList<CouponModel> obj = new ArrayList<>();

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

    public final ArrayList<CouponModel> getObj() {
        return this.obj;
    }

    public final void setObj(ArrayList<CouponModel> obj) {
        this.obj = obj;
    }
}
