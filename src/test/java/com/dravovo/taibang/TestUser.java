package com.dravovo.taibang;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import app.prefs.PreferenceStore;
import standin.api.ApiStandIn;

/**
 * Logs a user in on the stand-in server and in the app's preferences, as the login screen does.
 */
public final class TestUser {
    /** @return the user's id */
    public static String login(String phone) {
        JsonObject user = ApiStandIn.start().login(phone);
        PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        store.putBooleanSetting("USER_LOGIN", true);
        store.putStringSetting("USER_ID", user.get("id").getAsString());
        store.putStringSetting("USER_TOKEN", user.get("token").getAsString());
        return user.get("id").getAsString();
    }

    private TestUser() {
    }
}
