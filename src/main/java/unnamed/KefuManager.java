/*
 * Starts the chat session with the app id and the current user's name and id, read from AppState
 * each time open runs. The numeric id is passed as text.
 */
package unnamed;

import application.of.hidden.editlogo.loginAndVip.model.User;

import com.m7.imkfsdk.KfStartHelper;

/** Opens the customer-service chat (7moor) for the logged-in user. */
public class KefuManager {
    private static final KefuManager INSTANCE = new KefuManager();

    public static KefuManager instance() {
        return INSTANCE;
    }

    public void open() {
        User user = AppState.getInstance().getUser();
        KfStartHelper.getInstance().initSdkChat(AppConfig.APP_ID, user.getUsername(), String.valueOf(user.getId()));
    }
}
