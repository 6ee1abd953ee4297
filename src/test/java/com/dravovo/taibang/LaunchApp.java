/*
 * Runs the app without a device: main sets Robolectric properties and runs the nested Screen test
 * through JUnitCore. Screen opens the launcher Activity (or the named one), prints its visible
 * view tree and any showing dialog, advances the clock, and follows the Activity started next, for
 * at most five screens. Screens and toasts go to stdout, failure traces to stderr, and the exit
 * code reflects success.
 */
package com.dravovo.taibang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "Start the program" without a device: boots the app under Robolectric, starts the Activity that
 * the manifest marks MAIN/LAUNCHER (or the one named as first argument), prints the views on screen
 * (ids and texts), lets the clock run (-Dapp.wait=ms, default 3000) and follows each Activity it
 * starts (up to 5), printing each screen.
 *
 *   mvn -q test-compile exec:java [-Dexec.args=com.dravovo.mine.module.login.LoginActivity]
 */
public final class LaunchApp {
  public static void main(String[] args) {
    // Set only when absent, so a -D on the command line wins; it must be in place before JUnitCore
    // starts the Robolectric runner.
    if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
      System.setProperty("robolectric.usePreinstrumentedJars", "false");
    }
    // Passed on as a system property, because JUnit creates Screen itself and cannot hand it
    // arguments.
    if (args.length > 0) System.setProperty("app.activity", args[0]);
    Result r = new JUnitCore().run(Screen.class);
    for (Failure f : r.getFailures()) System.err.println(f.getTrace());
    // Robolectric's "SDK 35 Main Thread" and the app's own pools are non-daemon threads: without
    // exit() the JVM (and exec:java, which joins them) would wait forever.
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Screen {
    @Test
    public void show() throws Exception {
      Context app = RuntimeEnvironment.getApplication();
      Intent intent;
      String name = System.getProperty("app.activity", "");
      // An empty name means resolving the manifest's MAIN/LAUNCHER Activity; otherwise the Intent
      // names the class directly.
      if (name.isEmpty()) {
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
        if (ri == null) throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest");
        intent.setClassName(app, ri.activityInfo.name);
      } else {
        intent = new Intent().setClassName(app, name);
      }
      // Long.getLong falls back to 3000 when the property is absent or not a number.
      long waitMs = Long.getLong("app.wait", 3000);
      // Stops when a screen starts nothing (intent is null) or after five hops, so a loop of
      // screens cannot run forever.
      for (int hop = 0; intent != null && hop < 5; hop++) {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        long t0 = System.nanoTime();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        // Runs posted work before the dump, so views filled after setup are printed.
        shadowOf(Looper.getMainLooper()).idle();
        Activity a = c.get();
        System.out.printf("== %s (started in %d ms)%n", cls.getName(), (System.nanoTime() - t0) / 1_000_000);
        dump(a.getWindow().getDecorView(), 1);
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier screen, so it is printed only while it is
        // still showing.
        if (d != null && d.isShowing()) { System.out.println("  -- dialog:"); dump(d.getWindow().getDecorView(), 2); }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(waitMs));
        if (ShadowToast.getTextOfLatestToast() != null) System.out.println("  -- toast: " + ShadowToast.getTextOfLatestToast());
        // The Activity this screen started becomes the next hop.
        intent = shadowOf(a).getNextStartedActivity();
        if (intent != null) System.out.printf("  -> after %d ms it starts %s%n", waitMs, intent.getComponent().getClassName());
      }
    }

    private static void dump(View v, int depth) {
      // A view that is not VISIBLE is skipped together with its whole subtree.
      if (v.getVisibility() != View.VISIBLE) return;
      StringBuilder line = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
      if (v.getId() != View.NO_ID) {
        // getResourceEntryName throws for ids with no resource entry; such views are printed
        // without a name.
        try { line.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException ignored) {}
      }
      if (v instanceof TextView) line.append(" \"").append(((TextView) v).getText()).append('"');
      // Prints the laid-out size, for example a line like TextView #title "Hi" [100x40], indented
      // two spaces per depth.
      line.append(" [").append(v.getWidth()).append('x').append(v.getHeight()).append(']');
      System.out.println(line);
      if (v instanceof ViewGroup) {
        ViewGroup g = (ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
      }
    }
  }

  private LaunchApp() {}
}
