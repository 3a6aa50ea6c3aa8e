package application.of.hidden.editlogo.loginAndVip.model;

/** Answer of api/getPolicyInfo and api/getPrivateSdkInfo: the path of the page under m/. */
public class PolicyInfoModel {
    private int code;
    private String msg;
    private Page obj;

    public int getCode() { return code; }
    public Page getObj() { return obj; }

    public static class Page {
        private String pageUrl;

        public String getPageUrl() { return pageUrl; }
    }

    @Override
    public String toString() {
        return "PolicyInfoModel{code=" + code + ", msg=" + msg + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }
}
