package application.of.hidden.editlogo.loginAndVip.model;

import application.of.hidden.editlogo.App;

import com.hidqwi.msow.lf.R;

/** The channel id the policy requests send: this build's channel string. */
public final class ChannelIdConfig {
    private ChannelIdConfig() {
    }

    public static String getValue() {
        return App.getInstance().getString(R.string.channel);
    }
}
