package com.dravovo.taibang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.util.ReflectionHelpers;

import app.common.util.CommonUtils;

/**
 * Requests run on RxJava's IO pool and deliver on the main looper: runs the main looper until a
 * condition holds (or fails after 30 s).
 */
public final class Idle {
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 30 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app's HTTP calls still under way (OkHttp answers on its own threads). */
    static int callsUnderWay() {
        Retrofit retrofit = ReflectionHelpers.getStaticField(CommonUtils.class, "retrofit");
        Dispatcher calls = retrofit == null ? null : ((OkHttpClient) retrofit.callFactory()).dispatcher();
        return calls == null ? 0 : calls.runningCallsCount() + calls.queuedCallsCount();
    }

    /** Runs the main looper until every HTTP call made so far has had its reply. */
    public static void untilAnswered() {
        until(() -> callsUnderWay() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Idle() {
    }
}
