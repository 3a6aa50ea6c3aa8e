package application.of.hidden.editlogo.loginAndVip.model;

/** The VIP activity of api/vip/queryActivityConfig: its countdown, images and name. */
public class ActivityConfigModel {
    private int activeType;
    private String activeName;
    private long downTimeMills;
    private boolean needSaveStartTime;
    private String saleBanner;
    private String backgroundUrl;
    private String imageUrl;

    public int getActiveType() { return activeType; }
    public String getActiveName() { return activeName; }
    public long getDownTimeMills() { return downTimeMills; }
    public boolean isNeedSaveStartTime() { return needSaveStartTime; }
    public String getSaleBanner() { return saleBanner; }
    public String getBackgroundUrl() { return backgroundUrl; }
    public String getImageUrl() { return imageUrl; }
}
