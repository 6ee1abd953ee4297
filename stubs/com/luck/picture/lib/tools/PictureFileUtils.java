package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

/**
 * Part of the PictureSelector stand-in: the picker keeps its copies in one cache directory.
 */
public final class PictureFileUtils {

    public static File cacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }

    public static void deleteCacheDirFile(Context context, int mimeType) {
        deleteAllCacheDirFile(context);
    }

    public static void deleteAllCacheDirFile(Context context) {
        File[] files = cacheDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
