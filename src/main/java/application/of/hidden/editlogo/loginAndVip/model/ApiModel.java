package application.of.hidden.editlogo.loginAndVip.model;

/** Answer of the account calls (register, login, password change): code, msg and the user. */
public class ApiModel {
    private int code;
    private String msg;
    private User obj;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public User getObj() { return obj; }
}
