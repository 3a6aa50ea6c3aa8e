package application.of.hidden.editlogo;

/**
 * The view ids the screens read through this package. The app's resources are linked under
 * com.hidqwi.msow.lf, so each field is that R.id value.
 */
public final class R$id {

    private R$id() {
    }

    public static final int change = com.hidqwi.msow.lf.R.id.change;
    public static final int changePassword = com.hidqwi.msow.lf.R.id.changePassword;
    public static final int continueVip = com.hidqwi.msow.lf.R.id.continueVip;
    public static final int delAccount = com.hidqwi.msow.lf.R.id.delAccount;
    public static final int et_account = com.hidqwi.msow.lf.R.id.et_account;
    public static final int et_password = com.hidqwi.msow.lf.R.id.et_password;
    public static final int et_password1 = com.hidqwi.msow.lf.R.id.et_password1;
    public static final int header = com.hidqwi.msow.lf.R.id.header;
    public static final int limitDayLayout = com.hidqwi.msow.lf.R.id.limitDayLayout;
    public static final int login = com.hidqwi.msow.lf.R.id.login;
    public static final int loginOut = com.hidqwi.msow.lf.R.id.loginOut;
    public static final int login_code = com.hidqwi.msow.lf.R.id.login_code;
    public static final int login_code_get = com.hidqwi.msow.lf.R.id.login_code_get;
    public static final int login_huawei = com.hidqwi.msow.lf.R.id.login_huawei;
    public static final int login_mobile = com.hidqwi.msow.lf.R.id.login_mobile;
    public static final int login_password = com.hidqwi.msow.lf.R.id.login_password;
    public static final int login_password1 = com.hidqwi.msow.lf.R.id.login_password1;
    public static final int login_password2 = com.hidqwi.msow.lf.R.id.login_password2;
    public static final int login_password_op = com.hidqwi.msow.lf.R.id.login_password_op;
    public static final int login_password_op1 = com.hidqwi.msow.lf.R.id.login_password_op1;
    public static final int login_password_op2 = com.hidqwi.msow.lf.R.id.login_password_op2;
    public static final int login_policy = com.hidqwi.msow.lf.R.id.login_policy;
    public static final int login_policy_agree = com.hidqwi.msow.lf.R.id.login_policy_agree;
    public static final int login_privacy_policy = com.hidqwi.msow.lf.R.id.login_privacy_policy;
    public static final int login_user_agreement = com.hidqwi.msow.lf.R.id.login_user_agreement;
    public static final int login_wechat = com.hidqwi.msow.lf.R.id.login_wechat;
    public static final int nick = com.hidqwi.msow.lf.R.id.nick;
    public static final int password1Op = com.hidqwi.msow.lf.R.id.password1Op;
    public static final int passwordOp = com.hidqwi.msow.lf.R.id.passwordOp;
    public static final int register = com.hidqwi.msow.lf.R.id.register;
    public static final int topBar = com.hidqwi.msow.lf.R.id.topBar;
    public static final int tvUserDevice = com.hidqwi.msow.lf.R.id.tvUserDevice;
    public static final int tvUserIdCardInfo = com.hidqwi.msow.lf.R.id.tvUserIdCardInfo;
    public static final int tvUserInfo = com.hidqwi.msow.lf.R.id.tvUserInfo;
    public static final int tvUserServiceInfo = com.hidqwi.msow.lf.R.id.tvUserServiceInfo;
    public static final int tvWelcome = com.hidqwi.msow.lf.R.id.tvWelcome;
    public static final int tv_app_version = com.hidqwi.msow.lf.R.id.tv_app_version;
    public static final int tv_customer_service = com.hidqwi.msow.lf.R.id.tv_customer_service;
    public static final int tv_service_des = com.hidqwi.msow.lf.R.id.tv_service_des;
    public static final int username = com.hidqwi.msow.lf.R.id.username;
    public static final int vipAvailableDays = com.hidqwi.msow.lf.R.id.vipAvailableDays;
    public static final int vipState = com.hidqwi.msow.lf.R.id.vipState;
    public static final int vipType = com.hidqwi.msow.lf.R.id.vipType;
    public static final int webView = com.hidqwi.msow.lf.R.id.webView;
}
