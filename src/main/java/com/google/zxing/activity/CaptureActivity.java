package com.google.zxing.activity;

import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravovo.base.BaseActivity;
import com.dravovo.wiki.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫一扫: shows the camera's preview and reads its frames until one holds a device's QR code, a
 * JSON text with appId, deviceCode and, optionally, channel. That opens the scan-to-log-in screen.
 */
@Route(path = "/wiki/CaptureActivity")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public Camera camera;
    public final QRCodeReader reader = new QRCodeReader();
    /**
     * The last code that names no device, so that it is told once and not for every frame.
     */
    public String unknownCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public void initView() {
        SurfaceView preview = findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void initData() {
        setHeadTitleRes(R.string.capture_title);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // No camera, or it may not be used.
            showToastRes(R.string.camera_permission_tip);
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The preview's first plane (NV21) is the frame's brightness, all that a QR code needs.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String text = null;
        try {
            text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            JSONObject code = new JSONObject(text);
            String appId = code.getString("appId");
            String deviceCode = code.getString("deviceCode");
            surfaceDestroyed(null);
            ARouter.getInstance().build("/wiki/ScanCodeActivity")
                    .withString("appId", appId)
                    .withString("deviceCode", deviceCode)
                    .withInt("channel", code.optInt("channel", -1))
                    .withString("resultString", text)
                    .navigation(this);
            finish();
        } catch (ReaderException e) {
            // No code in this frame: the next one is read.
        } catch (JSONException e) {
            if (!TextUtils.equals(text, unknownCode)) {
                unknownCode = text;
                showToastRes(R.string.capture_unknown_code);
            }
        } finally {
            reader.reset();
        }
    }
}
