package application.of.hidden.editlogo;

import static org.junit.Assert.assertTrue;

import application.of.hidden.editlogo.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsPrivacyConsent() {
        ActivityController<StartActivity> c = Robolectric.buildActivity(StartActivity.class).setup();
        await(() -> dialogText().contains("同意"));
        assertTrue(dialogText(), dialogText().contains("用户协议与隐私政策"));
    }
}
