package application.of.hidden.editlogo.loginAndVip.model;

import java.io.Serializable;

/**
 * One VIP product: productKey matches a coupon's vipType; zPrice and zPaperWork are the price and
 * tip of the exit retention offer; isSelect 1 marks the default choice.
 */
public class VipGoodsModel implements Serializable {
    private int id;
    private String accName;
    private String productKey;
    private String productPrice;
    private String productOriginalPrice;
    private String paperWork;
    private String zPrice;
    private String zPaperWork;
    private int isSelect;

    public int getId() { return id; }
    public String getAccName() { return accName; }
    public String getProductKey() { return productKey; }
    public String getProductPrice() { return productPrice; }
    public String getProductOriginalPrice() { return productOriginalPrice; }
    public String getPaperWork() { return paperWork; }
    public String getZPrice() { return zPrice; }
    public String getZPaperWork() { return zPaperWork; }
    public int getIsSelect() { return isSelect; }
}
