/*
 * Scans an identity card live from the camera preview and, once the recognition library reports a
 * hit, opens IDCardDisplay with the card fields and image. The surface callbacks drive the
 * lifecycle: surfaceCreated opens the camera, surfaceChanged picks a preview size, initializes
 * LibIDCard and starts two timers, and surfaceDestroyed stops the timers and releases the camera
 * and library. Each preview frame is kept in previewData, and the detect timer hands the latest
 * one to a ProcessThread, whose result code comes back to uiHandler as message 1. The focus timer
 * posts message 2. libLock keeps library calls and the library's release from overlapping.
 */
package com.norvinor.jdcm.idcardAuto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.jdcm.R;
import com.mobilevision.idcardrecog.CameraUtil;
import com.mobilevision.idcardrecog.IDCardInfo;
import com.mobilevision.idcardrecog.LibIDCard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CameraActivity extends Activity implements
        SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusCallback {
    private final String DATELIMIT = "抱歉，SDK未授权或授权到期";
    private Camera camera;
    private Camera.Parameters parameters;
    private SurfaceView surfaceView;
    private SurfaceHolder holder;
    private RectView rectView;
    /**
     * Holds the latest preview frame and is replaced on every onPreviewFrame call; a recognition
     * pass takes whatever array is here when it starts.
     */
    public byte[] previewData;
    private int preWidth;
    private int preHeight;
    private Vibrator vibrator;
    /**
     * Counts the result-code-2 messages left before the next autofocus; the handler's case 2 uses
     * it.
     */
    private int focusTime = 0;
    /**
     * True while a recognition pass runs or a result is being shown; the detect task starts a new
     * ProcessThread only while this is false.
     */
    private boolean flag = false;

    private int width;
    private int height;
    private ImageButton back;

    private int screenWidth;
    private int screenHeight;

    private TextView hintText;

    private Timer focusTimer;
    private TimerTask focusTask;
    private static final int F_DELAY = 200;
    private static final int F_PERIOD = 2000;

    /**
     * Holds the return of LibIDCard.initLib. 0 means not initialized, and both recognition and
     * release test for a value above 0 as ready. A value of -3 shows DATELIMIT.
     */
    private int initResult = 0;
    /**
     * Guards initResult and every LibIDCard call made after init, so a release on the main thread
     * cannot run during cardRecog on a ProcessThread.
     */
    private final Object libLock = new Object();

    private IDCardInfo cardInfo;
    private Timer detectTimer;
    private TimerTask detectTask;
    private static final int D_DELAY = 1000;
    private static final int D_PERIOD = 100;

    /**
     * Set by the back key; the next recognition result then releases the library and finishes the
     * activity instead of being handled.
     */
    private boolean isReadyExit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.idcard_auto_scanning);
        createUI();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraActivity.this.finish();
            }
        });

        holder = surfaceView.getHolder();
        holder.addCallback(this);

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Sizes the back button from the screen width. At 1080 px wide, btnSize is (int)(1080 ×
     * 0.066796875) = 72, giving a 72×72 button with a 36 px left margin. A bottom margin of three
     * quarters of the screen height lifts the button near the top. A screen-sized RectView is
     * added over the preview.
     */
    public void createUI() {
        back = (ImageButton) findViewById(R.id.back);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        int btnSize = (int) (width * 0.066796875);
        RelativeLayout.LayoutParams backPara = new RelativeLayout.LayoutParams(btnSize, btnSize);
        // -1 is RelativeLayout.TRUE, which switches the alignment rule on.
        backPara.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        backPara.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        backPara.leftMargin = btnSize / 2;
        backPara.bottomMargin = (int) (height * 0.75);
        back.setLayoutParams(backPara);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        surfaceView = (SurfaceView) findViewById(R.id.preview_view);

        FrameLayout root = (FrameLayout) findViewById(R.id.root);
        rectView = new RectView(this, screenWidth, screenHeight);
        rectView.invalidate();
        root.addView(rectView);


        hintText = (TextView) findViewById(R.id.hint_text);
    }


    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Only the reference is stored; recognition runs on a ProcessThread, so this camera
        // callback stays short.
        this.previewData = data;

    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {

    }

    // 设置最合适的PreviewSize 根据需求自己设置
    private boolean getBestSize() {

        boolean isBestSize = false;
        List<Camera.Size> preSizes = parameters.getSupportedPreviewSizes();

        // Starts from the first supported size so preWidth and preHeight are set even when no
        // preferred size exists. Example: sizes [640×480, 1024×576, 960×540] take 1024×576 (307200
        // ≤ 589824), then keep it because 589824 > 518400, and the method returns true.
        preWidth = preSizes.get(0).width;
        preHeight = preSizes.get(0).height;

        // 1280x720 wins immediately. 1024x576 or 960x540 replace the pick only if at least as large
        // in area, so a bigger first entry keeps isBestSize false.
        for (int i = 0; i < preSizes.size(); i++) {
            if (preSizes.get(i).width == 1280 && preSizes.get(i).height == 720) {
                preWidth = preSizes.get(i).width;
                preHeight = preSizes.get(i).height;
                isBestSize = true;
                break;
            }
            if (preSizes.get(i).width == 1024 && preSizes.get(i).height == 576) {
                if (preWidth * preHeight <= 1024 * 576){
                    preWidth = preSizes.get(i).width;
                    preHeight = preSizes.get(i).height;
                    isBestSize = true;
                }
            }

            if (preSizes.get(i).width == 960 && preSizes.get(i).height == 540) {
                if (preWidth * preHeight <= 960 * 540){
                    preWidth = preSizes.get(i).width;
                    preHeight = preSizes.get(i).height;
                    isBestSize = true;

                }
            }
        }

        return isBestSize;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

        // Runs after surfaceCreated has opened the camera. The chosen size feeds the preview,
        // IDCardInfo and initLib, so the library is sized to the frames it receives.
        parameters = camera.getParameters();
        boolean isBestSize = getBestSize();
        parameters.setPreviewSize(preWidth, preHeight);

        if (CameraUtil.isSupportAutoFocus(parameters)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        camera.setPreviewCallback(this);

        try {
            camera.startPreview();
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        isReadyExit = false;
        // Recreated on each surface change so its dimensions match the current preview size.
        cardInfo = new IDCardInfo(preWidth, preHeight);
        // initLib runs only while initResult is 0 and only for a preferred size. A failure code
        // stays nonzero, so later surface changes do not retry it. With initResult at 0 or below,
        // the detect task never starts a pass.
        if (initResult == 0) {
            if (isBestSize) {
                initResult = LibIDCard.initLib(preWidth, preHeight, this);
            }
        }
        if (!isBestSize) {
            hintText.setText("摄像头分辨率不支持！");
        }

        if (initResult == -3)
            hintText.setText(DATELIMIT);
        // Both timers start here and are cancelled in surfaceDestroyed, which relies on
        // surfaceChanged having run at least once.
        focusStart();
        detectStart();

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        // Reuses a camera still held from before; otherwise opens the default back-facing camera.
        if (camera == null) {
            camera = Camera.open();
        }

        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            camera = null;
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        // The timers stop first, so no focus message or new ProcessThread reaches the camera or
        // library after they are released below.
        focusTimer.cancel();
        focusTimer = null;
        focusTask.cancel();
        focusTask = null;
        detectTimer.cancel();
        detectTimer = null;
        detectTask.cancel();
        detectTask = null;

        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;

        // Holding libLock makes a ProcessThread already inside cardRecog finish before the
        // release. A thread that enters later sees initResult 0 and skips recognition.
        synchronized (libLock) {
            if (initResult > 0) {
                LibIDCard.releaseLib();
                initResult = 0;
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Only marks the request; uiHandler acts on it at the next result message by releasing
            // the library and finishing.
            this.isReadyExit = true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Calls after the first do nothing, because initResult is reset to 0.
     */
    private void releaseAll() {
        synchronized (libLock) {
            if (initResult > 0) {
                LibIDCard.releaseLib();
                initResult = 0;
            }
        }
    }

    private void releaseAndExit() {
        releaseAll();
        this.finish();
    }


    private void doFocus() {
        if (camera != null)
            camera.autoFocus(this);
    }

    private void focusStart() {
        // Cancelling any earlier timer stops a second surfaceChanged from leaving two focus timers
        // running.
        if (focusTimer != null) focusTimer.cancel();
        focusTimer = new Timer(false);

        // The timer thread only posts message 2, so autoFocus itself is called on the main thread
        // through uiHandler. The first post comes after 200 ms, then one every 2000 ms.
        focusTask = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 2;
                uiHandler.sendMessage(message);
            }

        };

        focusTimer.schedule(focusTask, F_DELAY, F_PERIOD);
    }

    private void detectStart() {
        // Cancelling any earlier timer keeps a single detect timer alive across repeated surface
        // changes.
        if (detectTimer != null) detectTimer.cancel();
        detectTimer = new Timer(false);

        detectTask = new TimerTask() {

            public void run() {
                // Fires every 100 ms after a 1000 ms delay. A pass starts only when none is in
                // flight and the library is ready, so at most one ProcessThread runs per result.
                if (flag == false && initResult > 0) {
                    flag = true;

                    ProcessThread process = new ProcessThread(uiHandler,
                            previewData, cardInfo, rectView.drawEdges);

                    process.setPriority(Thread.MAX_PRIORITY);
                    process.start();
                }
            }
        };

        detectTimer.schedule(detectTask, D_DELAY, D_PERIOD);
    }

    /**
     * Message 1 carries a recognition result code in arg1 from ProcessThread, and message 2 is the
     * focus timer's tick.
     */
    private Handler uiHandler = new Handler() {

        public void handleMessage(Message msg) {
            if (msg.what == 1 && isReadyExit) {
                // 当没有扫描到绿框的情况，并且点击后退按钮，结束当前界面
                releaseAndExit();
                return;
            }

            int resultCode = msg.arg1;

            switch (msg.what) {
                case 1:
                    switch (resultCode) {
                        case 0:
                            // Code 0 means no card was found, which is also what ProcessThread
                            // reports when the library is not ready. Clearing flag lets the next
                            // tick start another pass.
                            flag = false;
                            hintText.setText("请把身份证放到框中");
                            rectView.invalidate();
                            break;

                        case 1:
                            rectView.invalidate();
                            // Code 1 leaves flag true, so detection pauses while IDCardDisplay is
                            // shown until onActivityResult resets the flag.
                            showResult();
                            break;

                        case 2:
                            flag = false;
                            // Code 2 re-arms detection and refocuses on the first such result and
                            // every fourth after it. focusTime goes 0→3 with a focus, then 3→2→1→0
                            // on the next three results, and the fifth result focuses again.
                            if (focusTime == 0) {
                                focusTime = 3;
                                doFocus();
                            } else {
                                focusTime--;
                            }
                            rectView.invalidate();
                            break;

                        default:
                            // Any other code just re-arms detection.
                            flag = false;
                            break;
                    }
                    break;

                case 2:
                    doFocus();
                    break;
            }
        }

    };

    /**
     * Runs one recognition pass on a captured frame off the main thread and reports the code as
     * message 1.
     */
    private class ProcessThread extends Thread {
        public byte[] raw_data;

        public Context context;
        public Handler uiHandler;

        public boolean[] edges;
        IDCardInfo card_info;

        public ProcessThread(Handler handler, byte[] data, IDCardInfo info,
                             boolean[] edgs) {

            this.uiHandler = handler;
            this.raw_data = data;
            this.card_info = info;
            this.edges = edgs;
        }

        public void run() {

            int resultCode;

            android.os.Process.setThreadPriority(-20);
            synchronized (libLock) {
                // initResult is re-read under the lock. If the library was released after this
                // thread started, the pass is skipped and reports 0, which the handler treats as
                // no card.
                resultCode = initResult > 0
                        ? LibIDCard.cardRecog(raw_data, card_info, edges) : 0;
            }

            sendMsg(resultCode);

            return;
        }

        public void sendMsg(int resultCode) {
            Message msg;
            msg = new Message();
            msg.what = 1;
            msg.arg1 = resultCode;
            uiHandler.sendMessage(msg);
        }
    }

    @Override
    public void onStop() {

        super.onStop();
        vibrator.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 is the IDCardDisplay started by showResult. Returning from it clears the exit
        // mark and flag, which resumes detection.
        if (requestCode == 1) {
            isReadyExit = false;
            flag = false;
        }

    }

    private void showResult() {

        long[] pattern = {0, 50};
        // Repeat index 1 keeps the {0, 50} pattern running until cancelled; onStop calls
        // vibrator.cancel() once this activity is hidden.
        vibrator.vibrate(pattern, 1);

        Intent showIntent = new Intent(CameraActivity.this,
                IDCardDisplay.class);
        showIntent.putExtra("idCardNum", cardInfo.getIdNum());
        showIntent.putExtra("idCardName", cardInfo.getIdNameStr());
        showIntent.putExtra("idCardAddress", cardInfo.getIdAddressStr());
        showIntent.putExtra("idCardNation", cardInfo.getIdNationStr());
        showIntent.putExtra("idCardSex", cardInfo.getSex());
        showIntent.putExtra("idCardBirth", cardInfo.getIdBirthStr());

        BitmapFactory.Options factory = new BitmapFactory.Options();
        // inSampleSize 1 decodes the card image at full size. The copy gives a mutable ARGB_8888
        // bitmap, which is re-encoded as JPEG at quality 100 and passed as the idCardImg byte
        // extra.
        factory.inSampleSize = 1;
        Bitmap tmpBmp = BitmapFactory.decodeByteArray(cardInfo.bitmapData, 0,
                cardInfo.bitmapLen, factory);
        Bitmap bmp = tmpBmp.copy(Bitmap.Config.ARGB_8888, true);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        showIntent.putExtra("idCardImg", b);

        // Request code 1 is the value onActivityResult checks to resume scanning.
        startActivityForResult(showIntent, 1);

    }

}
