package com.dravovo.taibang;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import android.content.Context;

/**
 * The host's part of ARouter: on a phone ARouter finds its generated route tables by scanning the
 * APK's dex files. Under Robolectric there is no dex, so hand every class of
 * com.alibaba.android.arouter.routes to LogisticsCenter.register(..), as the Gradle plugin would.
 */
public final class ARouterRoutes {
    private static final String PKG = "com/alibaba/android/arouter/routes/";

    public static List<String> registerAll() throws Exception {
        List<String> names = find(ARouterRoutes.class.getClassLoader());
        Method register = Class.forName("com.alibaba.android.arouter.core.LogisticsCenter")
                .getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String n : names) {
            register.invoke(null, n);
        }
        return names;
    }

    /**
     * ARouter keeps the first Application in statics and inits only once per class loader, while
     * Robolectric makes a new Application for every test: point ARouter at the current one, so a
     * navigation() without a context starts its Activity from this test's Application.
     */
    public static void useContext(Context context) throws Exception {
        for (String cls : new String[]{"com.alibaba.android.arouter.launcher._ARouter",
                "com.alibaba.android.arouter.core.LogisticsCenter"}) {
            Field f = Class.forName(cls).getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, context);
        }
    }

    static List<String> find(ClassLoader loader) throws Exception {
        List<String> out = new ArrayList<>();
        Enumeration<URL> roots = loader.getResources(PKG);
        while (roots.hasMoreElements()) {
            URL u = roots.nextElement();
            if ("file".equals(u.getProtocol())) {
                File[] files = new File(u.toURI()).listFiles();
                if (files == null) {
                    continue;
                }
                for (File f : files) {
                    add(out, f.getName());
                }
            } else if ("jar".equals(u.getProtocol())) {
                String path = u.getPath();
                try (JarFile jar = new JarFile(new File(new URL(path.substring(0, path.indexOf('!'))).toURI()))) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith(PKG) && n.indexOf('/', PKG.length()) < 0) {
                            add(out, n.substring(PKG.length()));
                        }
                    }
                }
            }
        }
        Collections.sort(out);
        return out;
    }

    private static void add(List<String> out, String file) {
        if (file.endsWith(".class") && !file.contains("$1") && (file.startsWith("ARouter$$Root")
                || file.startsWith("ARouter$$Providers") || file.startsWith("ARouter$$Interceptors"))) {
            out.add(PKG.replace('/', '.') + file.substring(0, file.length() - ".class".length()));
        }
    }

    private ARouterRoutes() {
    }
}
