/*
 * Runs a landscape camera preview, repeatedly hands the latest frame to LibIDCard for
 * identity-card recognition, and returns the recognized fields as the activity result. The surface
 * callbacks drive the life cycle: surfaceCreated opens the camera, surfaceChanged picks the
 * preview size, initializes the library and starts two timers, and surfaceDestroyed stops and
 * releases all of it. The focus timer and each ProcessThread post messages to uiHandler, which
 * runs focusing, hint updates and showResult on the main thread. onPreviewFrame overwrites
 * previewData with every frame, and flag keeps at most one recognition thread pending.
 */
package com.norvinor.jdcm.idcardAuto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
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
import android.widget.TextView;

import com.baidu.ocr.ui.util.Constants;
import com.norvinor.jdcm.R;
import com.mobilevision.idcardrecog.CameraUtil;
import com.mobilevision.idcardrecog.IDCardInfo;
import com.mobilevision.idcardrecog.LibIDCard;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IdCardAutoActivity extends Activity implements
		SurfaceHolder.Callback, Camera.PreviewCallback, Camera.AutoFocusCallback {
	private final String DATELIMIT = "抱歉，SDK未授权或授权到期";
	private static final int F_DELAY = 200;//延时0.2s后自动对焦
	private static final int D_DELAY = 1000;// 延时1s启动识别
	private static final int F_PERIOD = 2000;// 每2s自动对焦一次
	private static final int D_PERIOD = 100;// 每0.1s扫描一次
	private int focusTime = 0;
	/**
	 * True while a recognition thread is pending; the detect task sets it under the activity lock,
	 * and uiHandler clears it on results that allow another attempt.
	 */
	private boolean flag = false;
	/**
	 * 0 means not initialized, a positive value means ready so detection may run, and -3 triggers
	 * the unlicensed hint.
	 */
	private int initResult = 0;
	/**
	 * Set by the back key; the next recognition result then releases the library and finishes
	 * instead of being processed.
	 */
	private boolean isReadyExit = false;
	public byte[] previewData;
	private Timer focusTimer;
	private TimerTask focusTask;
	private Timer detectTimer;
	private TimerTask detectTask;
	private Thread processThread;
	private Vibrator vibrator;
	private IDCardInfo cardInfo;
	private int screenWidth, screenHeight;
	private int preWidth, preHeight;
	private TextView hintText;
	private ImageButton back;
	private Camera.Parameters parameters;
	private Camera camera;
	private SurfaceView surfaceView;
	private SurfaceHolder holder;
	private RectView rectView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idcard_auto_scanning);
		createUI();
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
	}

	@Override
	protected void onResume() {
		// Requests landscape only when it is not already the requested orientation.
		if(getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		super.onResume();
	}

	public void createUI() {
		back = (ImageButton) findViewById(R.id.back);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;// 屏幕分辨率宽度
		screenHeight = dm.heightPixels;// 屏幕分辨率高度

		surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.root);
		rectView = new RectView(this, screenWidth, screenHeight);
		rectView.invalidate();
		frameLayout.addView(rectView);
		hintText = (TextView) findViewById(R.id.hint_text);
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		previewData = data;
	}

	/**
	 * Starts from the first supported size and takes 1280x720 outright, ending the search.
	 * 1024x576 or 960x540 replace the current choice only when its area is not larger. With
	 * [640x480, 960x540, 1024x576] the result is 1024x576, because 518400 ≤ 589824. A list
	 * starting with 1920x1080 and lacking 1280x720 keeps 1920x1080 and returns false.
	 */
	private boolean getBestSize() {
		boolean result = false;
		List<Camera.Size> preList = parameters.getSupportedPreviewSizes();
		preWidth = preList.get(0).width;
		preHeight = preList.get(0).height;
		for (int i = 0; i < preList.size(); i++) {
			if (preList.get(i).width == 1280 && preList.get(i).height == 720) {
				preWidth = preList.get(i).width;
				preHeight = preList.get(i).height;
				result = true;
				break;
			}
			if (preList.get(i).width == 1024 && preList.get(i).height == 576
					&& preWidth * preHeight <= 1024 * 576) {
				preWidth = preList.get(i).width;
				preHeight = preList.get(i).height;
				result = true;
			}
			if (preList.get(i).width == 960 && preList.get(i).height == 540
					&& preWidth * preHeight <= 960 * 540) {
				preWidth = preList.get(i).width;
				preHeight = preList.get(i).height;
				result = true;
			}
		}
		return result;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Reads the parameters fresh on each surface change so that getBestSize works on the
		// current camera's size list.
		parameters = camera.getParameters();
		boolean support = getBestSize();
		parameters.setPreviewSize(preWidth, preHeight);
		if (CameraUtil.isSupportAutoFocus(parameters)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
		if(Build.MODEL.equals(Constants.POS_MODEL.P20L)) {
			camera.setDisplayOrientation(180);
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
		// A new IDCardInfo sized to the preview is made on every change. The library is
		// initialized only while initResult is 0 and a supported size was found.
		cardInfo = new IDCardInfo(preWidth, preHeight);
		if (initResult == 0 && support) {
			initResult = LibIDCard.initLib(preWidth, preHeight, this);
		}
		if (!support) {
			hintText.setText("摄像头分辨率不支持！");
		}
		if (initResult == -3) {
			hintText.setText("抱歉，SDK未授权或授权到期");
		}
		// Each start cancels any earlier timer before creating a new one, so repeated surface
		// changes do not stack timers.
		focusStart();
		detectStart();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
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
		// The timers stop first so no new focus ticks or recognition threads are scheduled.
		// doFocus checks for a null camera in case a focus message was already queued.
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
		// Joining the running thread while holding the same lock the detect task takes means
		// releaseLib never runs while cardRecog is still using the library.
		synchronized (this) {
			if (processThread != null) {
				try {
					processThread.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				processThread = null;
			}
			if (initResult > 0) {
				LibIDCard.releaseLib();
				initResult = 0;
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isReadyExit = true;
		}
		return super.onKeyUp(keyCode, event);
	}

	// 释放资源
	private void releaseAll() {
		// Releases only after a successful initialization, and resets initResult so a later
		// release in surfaceDestroyed is skipped.
		if (initResult > 0) {
			LibIDCard.releaseLib();
			initResult = 0;
		}
	}

	private void releaseAndExit() {
		releaseAll();
		this.finish();
	}

	/****************************** AUTO FOCUS START *******************************/
	private void doFocus() {
		if (camera != null) {
			camera.autoFocus(IdCardAutoActivity.this);
		}
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}

	private void focusStart() {
		if (focusTimer != null) {
			focusTimer.cancel();
		}
		focusTimer = new Timer(false);
		// Each tick only posts what=2, so camera.autoFocus runs on the main thread; the first tick
		// comes after 200 ms and then one every 2 s.
		focusTask = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what = 2;
				uiHandler.sendMessage(message);
			}
		};
		// 每隔延时0.2s后延时自动对焦一次
		focusTimer.schedule(focusTask, F_DELAY, F_PERIOD);
	}

	/****************************** AUTO FOCUS END *******************************/
	/****************************** DETECT START *******************************/
	private void detectStart() {
		if (detectTimer != null) {
			detectTimer.cancel();
		}
		detectTimer = new Timer(false);
		detectTask = new TimerTask() {
			@Override
			public void run() {
				synchronized (IdCardAutoActivity.this) {
					// Runs every 100 ms after a 1 s delay. It starts a thread only when none is
					// pending and the library is ready, passing whatever frame previewData holds
					// at that moment.
					if (!flag && initResult > 0) {
						flag = true;
						Thread thread = new ProcessThread(uiHandler,
								previewData, cardInfo, rectView.drawEdges);
						thread.setPriority(Thread.MAX_PRIORITY);
						processThread = thread;
						thread.start();
					}
				}
			}
		};
		detectTimer.schedule(detectTask, D_DELAY, D_PERIOD);
	}

	private class ProcessThread extends Thread {
		public Context context;
		public byte[] raw_data;
		public boolean edges[];
		public Handler uiHandler;
		IDCardInfo card_info;

		public ProcessThread(Handler uiHandler, byte[] data, IDCardInfo cardInfo,
				boolean[] edgesTmp) {
			this.uiHandler = uiHandler;
			raw_data = data;
			card_info = cardInfo;
			edges = edgesTmp;
		}

		public void run() {
			// -20 is the most favorable Linux nice value; it is applied on top of the Java
			// priority the caller already set.
			android.os.Process.setThreadPriority(-20);
			// cardRecog fills card_info, and its return code becomes arg1, which uiHandler
			// interprets as 0, 1, 2 or other.
			int result = LibIDCard.cardRecog(raw_data, card_info, edges);
			sendMsg(result);
		}

		public void sendMsg(int event) {
			Message message = new Message();
			message.what = 1;
			message.arg1 = event;
			uiHandler.sendMessage(message);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		vibrator.cancel();
	}

	/**
	 * Request code 1 re-arms detection by clearing flag and any pending exit.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			isReadyExit = false;
			flag = false;
		}
	}

	private void showResult() {
		long[] pattern = { 0, 50 };
		// With repeat index 1, the 50 ms segment keeps looping until onStop calls
		// vibrator.cancel().
		vibrator.vibrate(pattern, 1);

		Intent intent = new Intent();
		intent.putExtra("idCardNum", cardInfo.getIdNum());
		intent.putExtra("idCardName", cardInfo.getIdNameStr());
		intent.putExtra("idCardAddress", cardInfo.getIdAddressStr());
		intent.putExtra("idCardNation", cardInfo.getIdNationStr());
		intent.putExtra("idCardSex", cardInfo.getSex());
		intent.putExtra("idCardBirth", cardInfo.getIdBirthStr());
		// Sends back the text fields with RESULT_OK; no image extra is included.
		setResult(RESULT_OK, intent);
		finish();
	}

	private Handler uiHandler = new Handler() {
		public void handleMessage(Message msg) {
			// A pending exit takes precedence over any recognition result, while focus ticks (what
			// 2) are still handled.
			if (msg.what == 1 && isReadyExit) {
				releaseAndExit();
			} else {
				switch (msg.what) {
				case 1:
					switch (msg.arg1) {
					// No card found: detection is re-armed and the placement hint is shown.
					case 0:
						flag=false;
						hintText.setText("请把身份证放到框中");
						rectView.invalidate();
					    break;
					// Success leaves flag true, so no further thread starts before finish.
					case 1:
						rectView.invalidate();
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						showResult();
						break;
					case 2:
						flag = false;
						// The countdown makes autofocus run once every four such results: at 0 it
						// focuses and sets 3, then 3→2→1→0, and the next result focuses again.
						if (focusTime == 0) {
							focusTime = 3;
							doFocus();
						} else {
							focusTime--;
						}
						rectView.invalidate();
						break;
					// Any other code just re-arms detection.
					default:
						flag = false;
						break;
					}
					break;
				// Focus-timer tick, posted by focusStart's task.
				case 2:
					doFocus();
					break;
				}
			}
		}
	};
}
