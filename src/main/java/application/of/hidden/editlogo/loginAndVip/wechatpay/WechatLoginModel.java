/*
 * Holds the two fields of WeChat's access-token reply; with no setters, they get values only when
 * the reply is mapped onto them by name, and absent fields read as null.
 */
package application.of.hidden.editlogo.loginAndVip.wechatpay;

/** WeChat's answer to the access-token request of the sign-in. */
public class WechatLoginModel {
    private String access_token;
    private String openid;

    public String getAccess_token() { return access_token; }
    public String getOpenid() { return openid; }
}
