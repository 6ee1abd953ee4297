package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Part of the PictureSelector stand-in: asks the system for an image (ACTION_GET_CONTENT, or
 * ACTION_IMAGE_CAPTURE whose reply carries the photo as "data"), copies it into the picker's cache
 * directory and hands that file to the listener; no image or a cancel calls onCancel.
 */
public class PickerActivity extends Activity {

    static final String CAMERA = "camera";
    static OnResultCallbackListener<LocalMedia> listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without EXTRA_OUTPUT, the camera app sends back only a small thumbnail bitmap in "data",
        // so a camera pick in this stub is a low-resolution PNG, while the library hands the
        // camera a file and gets the full-size photo.
        Intent request = getIntent().getBooleanExtra(CAMERA, false)
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(request, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        OnResultCallbackListener<LocalMedia> callback = listener;
        listener = null;
        File file = resultCode == RESULT_OK && data != null ? copy(data) : null;
        if (callback != null) {
            if (file != null) {
                callback.onResult(Collections.singletonList(new LocalMedia(file.getPath())));
            } else {
                callback.onCancel();
            }
        }
        finish();
    }

    private File copy(Intent data) {
        File file = new File(PictureFileUtils.cacheDir(this), "picture_" + System.currentTimeMillis());
        try (OutputStream out = new FileOutputStream(file)) {
            if (data.getData() != null) {
                try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            } else {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
