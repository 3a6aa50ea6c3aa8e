package application.of.hidden.editlogo.loginAndVip.model;

/**
 * The account the server answers on login, register and password change. password is not sent by
 * the server: the app sets it to the digest it sent. vipType "0" is a lifelong VIP; vipDeadline is
 * "yyyy-MM-dd"; vipDay the days left, as text.
 */
public class User {
    private long id;
    private String username;
    private String password;
    private String nickName;
    private String loginType;
    private int isVip;
    private String vipType;
    private String vipDay;
    private String vipDeadline;

    public long getId() { return id; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public void setPassword(String password) { this.password = password; }
    public String getNickName() { return nickName; }
    public String getLoginType() { return loginType; }
    public int getIsVip() { return isVip; }
    public String getVipType() { return vipType; }
    public String getVipDay() { return vipDay; }
    public String getVipDeadline() { return vipDeadline; }
}
