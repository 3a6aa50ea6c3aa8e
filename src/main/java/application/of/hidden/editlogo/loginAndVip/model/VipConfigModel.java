package application.of.hidden.editlogo.loginAndVip.model;

import java.util.ArrayList;
import java.util.List;

/** Answer of api/queryVipPriceByKey: the goods on sale and which pay ways and pages are open. */
public class VipConfigModel {
    private int code;
    private String msg;
    private int isOpen;
    private int isWechatAppPay;
    private int isAliAppPay;
    private List<VipGoodsModel> obj = new ArrayList<>();

    public int getCode() { return code; }
    public int getIsOpen() { return isOpen; }
    public int getIsWechatAppPay() { return isWechatAppPay; }
    public int getIsAliAppPay() { return isAliAppPay; }
    public List<VipGoodsModel> getObj() { return obj; }
}
