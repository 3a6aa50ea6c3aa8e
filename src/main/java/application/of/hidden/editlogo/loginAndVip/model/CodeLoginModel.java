package application.of.hidden.editlogo.loginAndVip.model;

/** Answer of the SMS code service: code 200 with the sent code in obj, else msg and desc. */
public class CodeLoginModel {
    private int code;
    private String msg = "";
    private String obj;
    private String desc = "";

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public String getObj() { return obj; }
    public String getDesc() { return desc; }
}
