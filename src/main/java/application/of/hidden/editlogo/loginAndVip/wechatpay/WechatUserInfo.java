/*
 * Carries the openid, nickname and errcode of WeChat's user-info reply; with no setters, the
 * fields get values only when the reply is mapped onto them by name, and any absent field reads as
 * null.
 */
package application.of.hidden.editlogo.loginAndVip.wechatpay;

/** WeChat's answer to the user-info request; errcode is set on failure. */
public class WechatUserInfo {
    private String openid;
    private String nickname;
    private String errcode;

    public String getOpenid() { return openid; }
    public String getNickname() { return nickname; }
    public String getErrcode() { return errcode; }
}
