package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dravovo.taibang.Idle;
import com.dravovo.taibang.push.MipushActivity;
import com.google.gson.JsonObject;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceStore;
import standin.api.ApiStandIn;

/**
 * S12: push registration, the token upload and where a tapped notification leads.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tokenReachesServerAndClickOpensItsScreen() {
        JsonObject user = ApiStandIn.start().login("13800000007");
        PreferenceStore store = PreferenceStore.getInstance(app);
        store.putBooleanSetting("USER_LOGIN", true);
        store.putStringSetting("USER_TOKEN", user.get("token").getAsString());
        // As the app's start does once the user has agreed (uminit "1").
        PushManager.init(app);
        Idle.until(() -> user.has("pushToken"));
        assertEquals(store.mPreferences.getString("DEVICE_TOKEN", ""), user.get("pushToken").getAsString());

        // Through Meizu's channel: the click handler routes by eventCode.
        app.sendBroadcast(new Intent("com.meizu.flyme.push.intent.MESSAGE")
                .putExtra("body", "{\"extra\":{\"eventCode\":\"102\",\"massType\":\"ru\"}}"));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        Idle.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.dravovo.mass.module.mode.SelectModeActivity", next.getComponent().getClassName());
        assertEquals("ru", next.getStringExtra("productName"));
    }

    /** Only a dismissed notification with a known eventCode leads anywhere. */
    @Test
    public void clickRouting() {
        PushManager.init(app);
        UMessage msg = new UMessage();
        // Case one: not dismissed, eventCode 100, and nothing starts.
        msg.extra = Map.of("eventCode", "100");
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        // getNextStartedActivity removes what it returns, so each assertion sees only what the
        // call just above started.
        assertNull(shadowOf(app).getNextStartedActivity());
        msg.dismiss = true;
        // Case two: dismissed but eventCode 101, still nothing.
        msg.extra = Map.of("eventCode", "101");
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Case three: dismissed with 100 opens JingTestActivity, the only combination here that
        // leads anywhere.
        msg.extra = Map.of("eventCode", "100");
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        assertEquals("com.dravovo.mass.module.test.JingTestActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A vendor channel's tap opens MipushActivity, which routes the same way and closes.
        Intent tap = new Intent(app, MipushActivity.class)
                .putExtra("body", "{\"extra\":\"{\\\"eventCode\\\":\\\"102\\\",\\\"massType\\\":\\\"jing\\\"}\"}");
        // Here "extra" is a JSON string holding escaped JSON, unlike the plain object in the
        // broadcast, so both shapes must route alike; setup() runs the activity through to resume
        // first.
        MipushActivity vendor = Robolectric.buildActivity(MipushActivity.class, tap).setup().get();
        Intent next = shadowOf(vendor).getNextStartedActivity();
        assertEquals("com.dravovo.mass.module.mode.SelectModeActivity", next.getComponent().getClassName());
        assertEquals("jing", next.getStringExtra("productName"));
        assertEquals(true, vendor.isFinishing());
    }
}
