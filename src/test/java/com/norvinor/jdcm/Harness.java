package com.norvinor.jdcm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hhz.brvahlib.view.RefreshView;
import com.norvinor.jdcm.activity.LoginActivity;
import com.norvinor.jdcm.activity.SelectProvinceActivity_;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.zakj.utilcode.base.util.SPUtils;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import java.util.function.BooleanSupplier;

import backend.Backend;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** What the tests share: the backend stand-in on the port that res/raw/config names, and waiting for the app's background work. */
public final class Harness {
	private static Backend backend;

	private Harness() {
	}

	/** The backend stand-in, started once on 127.0.0.1:8899 and set back to its seed data on each call. */
	public static Backend backend() throws Exception {
		if (backend == null) {
			backend = Backend.start(8899);
		} else {
			backend.reset();
		}
		// Robolectric ends each test's application with onTerminate, which shuts the app's shared thread pool down
		if (MyApplication.FIXED_THREAD_POOL_EXECUTOR.isShutdown()) {
			MyApplication.FIXED_THREAD_POOL_EXECUTOR = java.util.concurrent.Executors.newFixedThreadPool(10);
		}
		// The app's photo paths are constants taken from the external storage directory when MyApplication loads, and Robolectric gives each test another one: keep the first
		ShadowEnvironment.setExternalStorageDirectory(java.nio.file.Paths.get(MyApplication.IMAGETEMP1).getParent());
		// Robolectric starts each test's clock at the same time, but static fields live on: clear the double-tap guard of the last test
		java.lang.reflect.Field lastClick = com.norvinor.jdcm.util.UiKit.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		return backend;
	}

	/** Marks a unit as having paid its service fee and OCR: only test code does this. */
	public static void markPaid(Backend b, String dwcode) {
		Map<String, Object> unit = b.data().unit(dwcode);
		unit.put("fee_paid", "1");
		unit.put("ocr_paid", "1");
	}

	/** Presses and releases on a settings row: those rows act on the touch, not on a click. */
	public static void touch(Activity a, int id) {
		for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			a.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
	}

	/** A small JPEG picture, as a camera or an ID card reader hands one over. */
	public static byte[] jpeg() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** Runs the main looper until the condition holds (the app works on threads and posts back), at most 10 s. */
	public static boolean idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// the crash reporter that the main screen starts would end the whole test JVM on a background thread's exception
			Thread.setDefaultUncaughtExceptionHandler(null);
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Opens the launcher screen as the app starts and waits for its key fetch. */
	public static ActivityController<LoginActivity> openLogin() {
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		idleUntil(() -> !TextUtils.isEmpty(MyApplication.getInstance().getStrKey()));
		return login;
	}

	/** On the login screen: taps the province row, the province in the list and, when it has several, the service; back at login. */
	public static void chooseProvince(ActivityController<LoginActivity> login, String province, String service) {
		login.get().findViewById(R.id.location).performClick();
		Intent pick = shadowOf(login.get()).getNextStartedActivity();
		login.pause();
		SelectProvinceActivity_ sp = Robolectric.buildActivity(SelectProvinceActivity_.class, pick).setup().get();
		RecyclerView list = ((RefreshView) sp.findViewById(R.id.lvMain)).getRecycleview();
		idleUntil(() -> list.getAdapter().getItemCount() > 0);
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		Object before = ShadowAlertDialog.getLatestAlertDialog();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (province.equals(((TextView) row.findViewById(R.id.tvProvince)).getText().toString())) {
				row.performClick();
			}
		}
		idleUntil(() -> sp.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != before);
		if (!sp.isFinishing()) {
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Arrays.asList(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()).indexOf(service));
		}
		shadowOf(login.get()).receiveResult(pick, shadowOf(sp).getResultCode(), shadowOf(sp).getResultIntent());
		login.resume();
		idleUntil(() -> !SPUtils.getInstance().getString("show_password_string").isEmpty()); // the province's password-mode setting
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types the unit code, id number and password (the password row in password mode) and taps 登录; the screen it opens, or null. */
	public static Intent logIn(ActivityController<LoginActivity> login, String dwcode, String idnum, String password) {
		LoginActivity a = login.get();
		((EditText) a.findViewById(R.id.editTextdwcode)).setText(dwcode);
		((EditText) a.findViewById(R.id.idcardNum)).setText(idnum);
		boolean pwMode = a.findViewById(R.id.llPW).getVisibility() == View.VISIBLE;
		((EditText) a.findViewById(pwMode ? R.id.etPw : R.id.editText2)).setText(password);
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // the login button ignores a second tap within 800 ms
		a.findViewById(R.id.buttonLogin).performClick();
		Intent[] next = {null};
		idleUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Signs in to a seeded unit from the app's start as a user does; returns the intent of the screen sign-in opens. */
	public static Intent signIn(String dwcode, String idnum, String password) {
		Map<String, Object> unit = backend.data().unit(dwcode);
		Map<String, Object> service = backend.data().find("services", "appkey", unit.get("appkey"));
		ActivityController<LoginActivity> login = openLogin();
		chooseProvince(login, (String) service.get("quyu_name"), (String) service.get("service_name"));
		return logIn(login, dwcode, idnum, password);
	}
}
