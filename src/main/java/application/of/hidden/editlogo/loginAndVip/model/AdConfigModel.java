package application.of.hidden.editlogo.loginAndVip.model;

/**
 * Answer of api/queryAdIdByPackage (also read for the code of api/delAccount): the ad ids, the
 * per-channel version strings and the ad switches, next to code and msg.
 */
public class AdConfigModel {
    private int code;
    private String msg;
    private int status;
    private String adAppId, splashCodeId, videoCodeId, dialogCodeId, bannerCodeId;
    private String huawei, xiaomi, baidu, three, vivo, oppo, honor, tencent;
    private int closeAd, vacationNormal, adGeneralMode, isShowSplashAd;
    private String umengId;

    public int getCode() { return code; }
    public int getStatus() { return status; }
    public String getAdAppId() { return adAppId; }
    public String getSplashCodeId() { return splashCodeId; }
    public String getVideoCodeId() { return videoCodeId; }
    public String getDialogCodeId() { return dialogCodeId; }
    public String getBannerCodeId() { return bannerCodeId; }
    public String getHuawei() { return huawei; }
    public String getXiaomi() { return xiaomi; }
    public String getBaidu() { return baidu; }
    public String getThree() { return three; }
    public String getVivo() { return vivo; }
    public String getOppo() { return oppo; }
    public String getHonor() { return honor; }
    public String getTencent() { return tencent; }
    public int getCloseAd() { return closeAd; }
    public int getVacationNormal() { return vacationNormal; }
    public int getAdGeneralMode() { return adGeneralMode; }
    public int getIsShowSplashAd() { return isShowSplashAd; }
    public String getUmengId() { return umengId; }

    @Override
    public String toString() {
        return "AdConfigModel{code=" + code + ", status=" + status + ", adAppId=" + adAppId + ", closeAd=" + closeAd + "}";
    }
}
