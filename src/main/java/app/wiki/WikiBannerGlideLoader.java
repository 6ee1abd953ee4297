package app.wiki;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dravovo.wiki.R;
import com.dravovo.wiki.module.wiki.WikiActivity;
import com.stx.xhb.androidx.XBanner;

import app.collect.model.SelectableItem;
import g.c.a.l.m_2;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * Binds a banner page from the item's local imageRes. model must be a SelectableItem and view an
 * ImageView, or the casts throw.
 */
public final class WikiBannerGlideLoader implements XBanner.d_2 {
    public final WikiActivity activity;
    public WikiBannerGlideLoader(WikiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(XBanner banner, Object model, View view, int position) {
        SelectableItem item = (SelectableItem) model;
        g.c.a.h_2 requestManager = g.c.a.b.b(activity).f.g(activity);
        Integer imageRes = item.imageRes;
        g.c.a.g_2 requestBuilder = requestManager.k();
        requestBuilder.F = imageRes;
        requestBuilder.I = true;
        Context context = requestBuilder.A;
        int signatureState = g.c.a.q.a.d;
        ConcurrentMap<String, m_2> versionKeys = g.c.a.q.b.a;
        String packageName = context.getPackageName();
        // Keys are kept per package name, so the package lookup below runs only while none is
        // stored.
        m_2 versionKey = g.c.a.q.b.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature",
                        new StringBuilder("Cannot resolve info for").append(context.getPackageName()).toString(), e);
                // A failed lookup is logged and treated as an unknown version.
                packageInfo = null;
            }
            // Without a known version code a random key is used
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            // Once stored, even a random version stays the same for as long as the map holds it.
            g.c.a.q.d_2 newKey = new g.c.a.q.d_2(version);
            // If another thread stored a key first, putIfAbsent returns that one and it is used.
            // Only when this call stored newKey is null returned.
            versionKey = g.c.a.q.b.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // 0x30 masks the night-mode bits of the UI mode
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        // For example, a uiMode of 0x21 gives 0x20 here.
        g.c.a.q.a signature = new g.c.a.q.a(nightMode, versionKey);
        g.c.a.p.a request = requestBuilder.a((g.c.a.p.f_2) new g.c.a.p.f_2().n(signature));
        int defaultImage = R.drawable.ic_wiki_banner_default;
        ((g.c.a.g_2) ((g.c.a.g_2) request.j(defaultImage)).f(defaultImage)).A((ImageView) view);
    }
}
