package com.dravovo.taibang;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.dravovo.base.TaiBangApplication;
import com.dravovo.ble.service.BluetoothLeService;
import com.dravovo.websocket.service.WebSocketService;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import app.common.util.CommonUtils;
import app.database.DatabaseManager;
import app.prefs.PreferenceStore;
import app.search.history.SearchHistoryDao;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;

import navigation.ActivityStack;

import standin.api.ApiStandIn;
import standin.socket.SocketStandIn;

/**
 * Robolectric uses this instead of TaiBangApplication (robolectric.properties: application=...).
 * It does the host's part before the app starts: registers ARouter's generated route tables
 * (ARouter.init looks up its InterceptorService at once and keeps null if none is known), and
 * afterwards points ARouter at this test's Application. It also starts the stand-in API server
 * (stubs/standin/api) with its seed data, and drops the app's singletons kept in static fields (they
 * would outlive a test and hold the last test's files), so each test begins from the same state.
 * The same goes for the WebSocket stand-in (stubs/standin/socket). Robolectric records a started or
 * bound service without running it; for the app's WebSocketService this does Android's part: it
 * creates the service on start, delivers each start, hands its binder to bindService and ends it
 * on stopService.
 */
public class TestTaiBangApplication extends TaiBangApplication {
    @Override
    public void onCreate() {
        ApiStandIn.start().reset();
        // OkHttp answers on its own threads: a reply to the last test's request (a logged-out
        // session check's would log this test's user out) must not reach this test. Wait for the
        // calls still under way, then drop the deliveries they posted to the main thread.
        Retrofit retrofit = ReflectionHelpers.getStaticField(CommonUtils.class, "retrofit");
        if (retrofit != null) {
            Dispatcher calls = ((OkHttpClient) retrofit.callFactory()).dispatcher();
            long end = System.currentTimeMillis() + 5000;
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.yield();
            }
        }
        ((Handler) ReflectionHelpers.getField(AndroidSchedulers.mainThread(), "handler")).removeCallbacksAndMessages(null);
        SocketStandIn.serve().reset();
        PreferenceStore.sInstance = null;
        // Singletons that would keep the previous test's state: the activity stack and its tab-bar
        // listener (with its last click times).
        ActivityStack.instance = null;
        ActivityStack.navListener = null;
        DatabaseManager.helper = null;
        DatabaseManager.InstanceHolder.instance = new DatabaseManager();
        SearchHistoryDao.instance = null;
        // A link the last test left up would read as a running connection (Home's recovery).
        BluetoothLeService.connected = false;
        try {
            // The double-tap guards keep statics too: the app's last click time (the clock starts
            // anew each test) and ButterKnife's "enabled", which a click switches off until the
            // main looper runs again (a test may end before it does).
            Field lastClick = CommonUtils.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            ARouterRoutes.registerAll();
            super.onCreate();
            ARouterRoutes.useContext(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private ServiceController<WebSocketService> socketService;

    @Override
    public ComponentName startForegroundService(Intent intent) {
        if (isSocketService(intent)) {
            if (socketService == null) {
                socketService = Robolectric.buildService(WebSocketService.class).create();
            }
            socketService.withIntent(intent).startCommand(0, 1);
        }
        return super.startForegroundService(intent);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        if (isSocketService(intent) && socketService != null) {
            shadowOf(this).setComponentNameAndServiceForBindService(intent.getComponent(), socketService.get().binder);
        }
        return super.bindService(intent, connection, flags);
    }

    @Override
    public boolean stopService(Intent intent) {
        if (isSocketService(intent) && socketService != null) {
            socketService.destroy();
            socketService = null;
        }
        return super.stopService(intent);
    }

    private static boolean isSocketService(Intent intent) {
        return intent.getComponent() != null
                && WebSocketService.class.getName().equals(intent.getComponent().getClassName());
    }
}
