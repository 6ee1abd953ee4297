/*
 * Runtime permissions requested by the app: just the camera.
 */
package app.permission;

import android.Manifest;

public final class Permissions {

	public static final String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA};
}
