/*
 * Reads a QR code either from live camera preview frames or from an image picked from the gallery.
 * onResume opens the camera and starts the preview if the surface already exists; otherwise
 * surfaceCreated starts it later. onPause releases the camera. Each preview frame and each picked
 * image goes to decode, which shares one QRCodeReader. The first success closes the camera,
 * returns the text under "result" with RESULT_OK and finishes. A failure resets the reader and
 * waits for the next frame or shows a toast.
 */
package com.norvinor.jdcm.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.ToastUtil;

import java.io.InputStream;

/**
 * 二维码扫描：解码相机预览帧或相册中选取的图片，识别结果以 "result" 返回给调用页面
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Request code for the gallery pick, matched in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 300;
    /**
     * Reused for every frame, so decode resets it after each failed attempt.
     */
    private final QRCodeReader reader = new QRCodeReader();
    private SurfaceHolder holder;
    private Camera camera;

    /**
     * The caller receives the scanned text under "result" in its own onActivityResult with the
     * requestCode given here.
     */
    public static void startActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        setTitle("扫一扫");
        holder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // Registers for surface events so the preview can start once the surface exists.
        holder.addCallback(this);
        findViewById(R.id.btnAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //相册选图识别
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws when no camera is available or it is in use; the catch leaves
            // camera null so later callbacks skip it.
            camera = Camera.open();
            camera.setPreviewCallback(this);
            // On a resume the surface may already be valid and surfaceCreated will not fire again,
            // so the preview starts here.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            camera = null;
            ToastUtil.toast(this, "无法打开相机");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera on every pause so it is free while this screen is hidden; onResume
        // opens it again.
        closeCamera();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            // Rotates only the on-screen preview for portrait use; the frame bytes given to
            // onPreviewFrame keep the sensor orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared before stopping, so no frame reaches decode on a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulled so that closeCamera, surfaceCreated and later calls see the camera as closed.
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Starts only when onResume managed to open the camera.
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // 预览帧为 NV21，只取亮度部分解码；未识别时等待下一帧
        Camera.Size size = cam.getParameters().getPreviewSize();
        // With crop equal to the full size, the source reads the first width*height bytes; for
        // example, a 640x480 frame uses bytes 0 to 307199.
        decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without data does nothing, not even a toast.
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap bitmap = null;
            // try-with-resources closes the stream; OutOfMemoryError is caught too, because a
            // large photo can fail to decode into memory.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                try {
                    // One int per pixel: a 4000x3000 photo needs 12,000,000 ints, about 48 MB,
                    // which is why OutOfMemoryError is caught here as well.
                    int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                    bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    // On success decode has already finished the activity, so the toast below is
                    // skipped.
                    if (decode(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))) {
                        return;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
            // Reached when the image could not be loaded, when memory ran out, or when no code was
            // found.
            ToastUtil.toast(this, "未识别到二维码");
        }
    }

    /**
     * Returns true only after setting the result and finishing. Any decode exception resets the
     * reader and returns false.
     */
    private boolean decode(LuminanceSource source) {
        try {
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            // The camera is closed before finishing so no further frames call decode.
            closeCamera();
            Intent intent = new Intent();
            intent.putExtra("result", result.getText());
            setResult(RESULT_OK, intent);
            finish();
            return true;
        } catch (Exception e) {
            reader.reset();
            return false;
        }
    }
}
