package app.ui.main;

import android.Manifest;

/**
 * The storage permissions that Home asks for once the privacy policy is accepted.
 */
public final class MainPermissions {

    public static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
