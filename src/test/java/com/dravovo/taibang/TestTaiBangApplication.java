package com.dravovo.taibang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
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

import app.common.util.CommonUtils;
import app.database.DatabaseManager;
import app.prefs.PreferenceStore;
import app.search.history.SearchHistoryDao;

import butterknife.internal.DebouncingOnClickListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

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
 * bound service without running it; for the app's WebSocketService and BluetoothLeService this
 * does Android's part: a start or bind creates the service once, each start is delivered, a bind
 * gets its binder, and a stop ends it unless something is still bound to it.
 */
public class TestTaiBangApplication extends TaiBangApplication {
    @Override
    public void onCreate() {
        ApiStandIn.start().reset();
        // OkHttp answers on its own threads: a reply to the last test's request (a session check
        // with an ended session's token would log this test's user out) must not reach this test.
        // Wait for the calls still under way, then drop the deliveries they posted to the main
        // thread.
        long end = System.currentTimeMillis() + 5000;
        while (Idle.callsUnderWay() > 0 && System.currentTimeMillis() < end) {
            Thread.yield();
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
        BluetoothLeService.instance = null;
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

    /** The app's services this host runs, by class name; the ones started; each binding's service. */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<String> started = new HashSet<>();
    private final Map<ServiceConnection, String> bindings = new HashMap<>();
    private int startId;

    /** The running service the intent names, created if it is one of the app's and not running. */
    private ServiceController<? extends Service> service(Intent intent) {
        String name = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
        Class<? extends Service> type = name.equals(WebSocketService.class.getName()) ? WebSocketService.class
                : name.equals(BluetoothLeService.class.getName()) ? BluetoothLeService.class : null;
        return type == null ? null : services.computeIfAbsent(name, n -> Robolectric.buildService(type, intent).create());
    }

    @Override
    public ComponentName startForegroundService(Intent intent) {
        ServiceController<? extends Service> service = service(intent);
        if (service != null) {
            started.add(intent.getComponent().getClassName());
            service.withIntent(intent).startCommand(0, ++startId);
        }
        return super.startForegroundService(intent);
    }

    @Override
    public boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ServiceController<? extends Service> service = service(intent);
        if (service != null) {
            bindings.put(connection, intent.getComponent().getClassName());
            shadowOf(this).setComponentNameAndServiceForBindService(intent.getComponent(), service.get().onBind(intent));
        }
        return super.bindService(intent, connection, flags);
    }

    @Override
    public void unbindService(ServiceConnection connection) {
        super.unbindService(connection);
        endIfUnused(bindings.remove(connection));
    }

    @Override
    public boolean stopService(Intent intent) {
        if (intent.getComponent() != null) {
            started.remove(intent.getComponent().getClassName());
            endIfUnused(intent.getComponent().getClassName());
        }
        return super.stopService(intent);
    }

    /** A service neither started nor bound ends. */
    private void endIfUnused(String name) {
        if (name != null && !started.contains(name) && !bindings.containsValue(name) && services.containsKey(name)) {
            services.remove(name).destroy();
        }
    }
}
