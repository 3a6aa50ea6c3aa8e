/*
 * A static holder: getVipConfig returns null until a pay page sets it, and each set replaces the
 * last config for the rest of the process.
 */
package unnamed;

import application.of.hidden.editlogo.loginAndVip.model.VipConfigModel;

/** The VIP price config last loaded by a pay page, kept for this process. */
public class ConfigRepository {
    private static VipConfigModel vipConfig;

    public static VipConfigModel getVipConfig() {
        return vipConfig;
    }

    public static void setVipConfig(VipConfigModel config) {
        vipConfig = config;
    }
}
