/*
 * Runs a camera preview on a SurfaceView and decodes its frames with ZXing until one yields text,
 * which goes back to the caller as the activity result. The camera is opened from onResume when
 * the camera permission is held, or from the grant callback, and is released in onPause. The
 * preview starts only once both the camera and the surface exist, from whichever of openCamera and
 * surfaceCreated runs second. Frames come one at a time through a one-shot preview callback that
 * is armed again after each failed decode, so at most one frame is decoded at a time.
 */
package com.talretro.business.zxing;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.talretro.business.R;
import com.talretro.business.activity.BaseActivity;
import com.pelrono.permission.PermissionsResultAction;
import com.work.util.ToastUtil;

import java.io.IOException;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Scans a bar code (or QR code) with the back camera: preview frames are decoded one at a time
 * until one holds a code, whose text is handed back as the "scanCode" extra with RESULT_OK.
 */
public class QrCodeActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String[] PERMISSION = {Manifest.permission.CAMERA};

    /**
     * One reader serves every frame; its hints are set once in onInitView, and the private decode
     * resets it after each attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private boolean hasSurface;
    /**
     * Null before opening and after onPause; openCamera returns early while it is set, so a grant
     * callback followed by onResume does not open the camera twice.
     */
    private Camera camera;

    @Override
    public int onCustomContentId() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void onInitView() throws Exception {
        super.onInitView();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time on each frame for a better chance of finding a code.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    public void onInitValue() throws Exception {
        super.onInitValue();
        setTitleName("扫一扫");
        // Asked once here; onResume opens the camera whenever the permission is there.
        if (!hasPermission(PERMISSION)) {
            onPermissionChecker(PERMISSION, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    openCamera();
                }

                @Override
                public void onDenied(String permission) {
                    showPermissionDeniedCamera();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also reopens the camera when the activity comes back after onPause released it.
        if (hasPermission(PERMISSION)) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared first so no further frame is handed to onPreviewFrame; the field
        // is nulled so the next openCamera opens the camera again.
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            // in use by another app
            camera = null;
        }
        // Covers both a null return and the caught exception; with no camera nothing can be
        // scanned, so the activity closes.
        if (camera == null) {
            ToastUtil.show(this, "无法打开相机");
            finish();
            return;
        }
        // Only the on-screen preview turns; the bytes given to onPreviewFrame stay landscape,
        // which is why decode also tries a rotated copy.
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // The focus mode changes only where the device lists continuous-picture focus; otherwise
        // the default mode is kept.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Armed before the preview starts, so the first preview frame is already decoded.
        camera.setOneShotPreviewCallback(this);
        // Without a surface yet, surfaceCreated starts the preview later.
        if (hasSurface) {
            startPreview();
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            // Only a message is shown; the activity stays open with no preview.
            ToastUtil.show(this, "无法打开相机");
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared; the camera itself is released in onPause.
        hasSurface = false;
    }

    /**
     * A preview frame (NV21, preview size): hands back its code, or asks for the next frame.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The size is read for each frame; only the first width*height luminance bytes of the NV21
        // data are used.
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text == null) {
            // Asks for exactly one more frame.
            camera.setOneShotPreviewCallback(this);
            return;
        }
        // The callback is not armed again here, so decoding stops once a code is found.
        Intent intent = new Intent();
        intent.putExtra("scanCode", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The text of the code in the frame's luminance, tried as it is and turned a quarter clockwise
     * (the frame is landscape while the phone is held upright); null when there is none.
     */
    private String decode(byte[] data, int width, int height) {
        // The whole frame, with no crop and no mirroring.
        Result result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        if (result == null) {
            // Pixel (x, y) goes to row x, column height-1-y of an image height pixels wide; with
            // width 4 and height 2, the bottom-left pixel (0, 1) lands at index 0*2+2-1-1 = 0, the
            // new top-left, so the image turns a quarter clockwise.
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // Width and height are swapped to match the rotated buffer.
            result = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
        }
        return result == null ? null : result.getText();
    }

    private Result decode(LuminanceSource source) {
        try {
            // decodeWithState keeps the hints set in onInitView; a ReaderException means no
            // readable code, and null is returned.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after both success and failure, so no state carries over to the next frame.
            reader.reset();
        }
    }
}
