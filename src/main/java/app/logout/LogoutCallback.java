/*
 * Handles the reply to an account logout request. On success it clears the stored preferences,
 * opens the login screen and then finishes every tracked activity except main and login screens,
 * removing their references from the shared activity stack; errors change nothing.
 */
package app.logout;

import android.app.Activity;
import android.content.Intent;

import com.dravovo.mine.module.login.LoginActivity;
import com.dravovo.mine.module.set.LogoutAccountActivity;

import app.net.subscriber.DataResultSubscriber;
import app.prefs.PreferenceStore;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import navigation.ActivityStack;

public class LogoutCallback extends DataResultSubscriber<String> {

	public final LogoutAccountActivity activity;

	public final PreferenceStore cache;

	public LogoutCallback(LogoutAccountActivity logoutAccountActivity, PreferenceStore preferenceStore) {
		this.activity = logoutAccountActivity;
		this.cache = preferenceStore;
	}

	@Override
	public void onError(String message) {

		String tag = this.activity.tag;
	}

	@Override
	public void onSuccess(String data) {

		String tag = this.activity.tag;

		// Stored settings are cleared before the login screen starts, so that screen starts with
		// the cleared settings.
		cache.clearPreservingState(true);
		activity.startActivity(new Intent(activity, LoginActivity.class));

		// Removal goes through the iterator, which allows dropping entries during the loop;
		// references whose activity is already gone (null) stay in the list.
		Iterator<WeakReference<Activity>> iterator = ActivityStack
				.getInstance()
				.activityRefs
				.iterator();

		while (iterator.hasNext()) {
			Activity openActivity = iterator.next().get();
			// Matching is by substring of the local class name, so the login screen just started
			// here survives; e.g. a name like "set.LogoutAccountActivity" matches neither and is
			// finished.
			if
			(
					openActivity != null &&
							!openActivity.getLocalClassName().contains("MainActivity") &&
							!openActivity.getLocalClassName().contains("LoginActivity")
			) {
				openActivity.finish();
				iterator.remove();
			}
		}
	}
}
