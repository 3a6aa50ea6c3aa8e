package application.of.hidden.editlogo.loginAndVip.model;

import org.litepal.crud.LitePalSupport;

/**
 * A coupon of the VIP activity, as the server answers it in couponList; stored with LitePal, one
 * row per vipType, with couponStartTime set by the app when the coupon is claimed.
 */
public class CouponModel extends LitePalSupport {
    private int couponId;
    private String vipType;
    private String vipValueByValue;
    private String price;
    private long downTimeMills;
    private String retContent;
    private String retUrl;
    private long couponStartTime;

    public int getCouponId() { return couponId; }
    public String getVipType() { return vipType; }
    public String getVipValueByValue() { return vipValueByValue; }
    public String getPrice() { return price; }
    public long getDownTimeMills() { return downTimeMills; }
    public String getRetContent() { return retContent; }
    public String getRetUrl() { return retUrl; }
    public long getCouponStartTime() { return couponStartTime; }
    public void setCouponStartTime(long couponStartTime) { this.couponStartTime = couponStartTime; }
}
