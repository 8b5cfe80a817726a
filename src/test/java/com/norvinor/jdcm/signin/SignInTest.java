/*
 * Drives the launcher and login screens under Robolectric and checks each outcome twice: on screen
 * and in the backend's in-memory data, reached through b.data(). Harness opens the screens, and
 * every wait for a reply goes through Harness.idleUntil with a condition, so an assertion runs
 * only after the app has handled the answer. Robolectric records the activities the app starts but
 * does not launch them. The helpers opens and next therefore take the started Intent from the
 * shadow, and the tests build the following screen themselves. The menu helper reaches the
 * overflow items through the latest popup window.
 */
package com.norvinor.jdcm.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.norvinor.jdcm.Harness;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.AboutActivity;
import com.norvinor.jdcm.activity.ChangePwActivity_;
import com.norvinor.jdcm.activity.CyryDjActivity;
import com.norvinor.jdcm.activity.EntInfo2Activity;
import com.norvinor.jdcm.activity.HtmlActivity;
import com.norvinor.jdcm.activity.LoginActivity;
import com.norvinor.jdcm.activity.MainActivity_;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.view.UpdateDialog;
import com.norvinor.jdcm.zl.activity.IndexzlActivity;

import java.util.Arrays;

import backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start and sign-in, from the launcher screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * The tests read this backend's data to check what the app sent, and change it to set up a
	 * case.
	 */
	private Backend b;

	@Before
	public void setUp() throws Exception {
		b = Harness.backend();
	}

	@Test
	public void startOpensLoginScreenAndFetchesTheKey() {
		LoginActivity a = Harness.openLogin().get();
		// A cold start has three visible effects: the version label, the toast asking for a
		// province, and the key from appJdcGetKeyStr, which returns boot.strkey from the backend
		// data.
		assertEquals("V2.84", ((TextView) a.findViewById(R.id.version_no)).getText().toString());
		assertEquals("请选择您所在的省份", ShadowToast.getTextOfLatestToast());
		assertEquals(b.data().obj("boot").get("strkey"), MyApplication.getInstance().getStrKey());
	}

	@Test
	public void provinceChoiceStoresTheChosenServiceAndShowsAtLogin() {
		ActivityController<LoginActivity> login = Harness.openLogin();
		Harness.chooseProvince(login, "广东省", "机动车修理业");
		assertEquals("广东省", ((TextView) login.get().findViewById(R.id.province)).getText().toString());
		MyApplication app = MyApplication.getInstance();
		// appProvinceLoginInfo sends appkey, secretkey and every URL Base64-encoded, so these
		// plain values match only once the app has decoded them. URLV2 must equal the form
		// endpoint, host and port included.
		assertEquals("44", app.getQuyuCode());
		assertEquals("gd-wx-app", app.getAPPKEY());
		assertEquals(b.url(), app.getURLV2());
		assertEquals("1", app.getIsShowLoginChange());
		// The dialog that is open before the tap is remembered, so the wait can tell the newly
		// shown service list apart from it.
		Object before = ShadowAlertDialog.getLatestAlertDialog();
		login.get().findViewById(R.id.change).performClick();
		Harness.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		ShadowAlertDialog services = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		// The row is picked by its label rather than its position, so the order of services in the
		// data does not matter.
		services.clickOnItem(Arrays.asList(services.getItems()).indexOf("机动车修理业"));
		// Only the path is compared, because the backend replaces {base} in every reply with its
		// own address.
		assertTrue(app.getEnt_register_url().endsWith("/web/jdcxt/static/ent_register.html"));
		assertTrue(app.getSys_add_ent_info2_url().endsWith("/web/jdcxt/static/sys_add_ent_info2.html"));
	}

	@Test
	public void eachKindOfUnitReachesItsScreen() {
		// Each of the four sign-ins must land on a different first screen. opens checks the
		// Intent's target class before building it.
		opens(MainActivity_.class, Harness.signIn("GD440100001", "440104198001011238", "Gd@2024pass"));
		assertEquals("yes", MyApplication.getInstance().getisLogin());
		// The token the app keeps must be the one that Backend.login added to the tokens table for
		// this unit code.
		assertEquals(b.data().find("tokens", "dwcode", "GD440100001").get("token"), MyApplication.getInstance().getToken());
		opens(IndexzlActivity.class, Harness.signIn("GD440300002", "440305198506122010", "Zl@2024pass"));
		opens(CyryDjActivity.class, Harness.signIn("GD440100004", "440111198809301151", "Xc@2024pass"));
		opens(EntInfo2Activity.class, Harness.signIn("GD440100005", "440102198707071539", "Ht@2024pass"));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		// A null Intent means no screen was started. The password differs from the stored one, so
		// Backend.login throws before it adds a token, and the tokens table stays empty.
		assertNull(Harness.signIn("GD440100001", "440104198001011238", "Gd@2023pass"));
		assertEquals("身份证号或密码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(b.data().table("tokens").isEmpty());
	}

	@Test
	public void tooSimplePasswordIsChangedThenSignsInWithTheNewOne() {
		// Backend.login flags a password as easy when it is shorter than eight characters, all
		// digits, or has no digit. This six-digit password meets the first two tests, and the test
		// expects the app to answer the flag with the change-password screen.
		ChangePwActivity_ change = opens(ChangePwActivity_.class, Harness.signIn("SH310100003", "310115199008150024", "123456"));
		((EditText) change.findViewById(R.id.etOld)).setText("123456");
		((EditText) change.findViewById(R.id.etNew)).setText("Hong@2025");
		((EditText) change.findViewById(R.id.etCheck)).setText("Hong@2025");
		// appJdcwxUpdatePassword decrypts the old and new passwords with strkey. It rejects a
		// wrong old password, an empty new one, or a new one equal to the old, and otherwise
		// stores the new one on the user entry.
		change.findViewById(R.id.tvOk).performClick();
		Intent[] back = {null};
		// The one-element array lets the lambda hand the Intent it found back out of the wait.
		Harness.idleUntil(() -> (back[0] = shadowOf(change).getNextStartedActivity()) != null);
		// Reads the stored password out of the unit's toString: the text after the user's ID
		// number, up to the next comma. This depends on password directly following idnum in the
		// user map's toString.
		assertEquals("Hong@2025", b.data().unit("SH310100003").toString().replaceAll(".*310115199008150024, password=([^,]*),.*", "$1"));
		// The login screen is built from the Intent the change screen started, and that Intent is
		// expected to prefill the ID field.
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, back[0]).setup();
		assertEquals("310115199008150024", ((EditText) login.get().findViewById(R.id.idcardNum)).getText().toString());
		assertEquals(MainActivity_.class.getName(), Harness.logIn(login, "SH310100003", "310115199008150024", "Hong@2025").getComponent().getClassName());
	}

	@Test
	public void customerServiceHelpAboutAndExitFromTheLoginScreen() {
		ActivityController<LoginActivity> login = Harness.openLogin();
		Harness.chooseProvince(login, "广东省", "机动车修理业");
		LoginActivity a = login.get();
		a.findViewById(R.id.forgetpwd).performClick();
		// The dialog text is expected to combine the service's forget_message and forget_phone,
		// which appJdcwxForgetPassword returns.
		assertTrue(Harness.idleUntil(() -> "请联系修理业管理平台客服重置密码：020-83120000".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
		menu(a, "使用帮助");
		HtmlActivity help = Robolectric.buildActivity(HtmlActivity.class, next(a)).setup().get();
		// The service's help_url holds {base}, which serve() replaces with the backend address.
		// The expected URL is therefore the form endpoint with its path swapped.
		assertEquals(b.url().replace("jdcwx/app", "web/help/wx.html"), ((com.tencent.smtt.sdk.WebView) help.findViewById(R.id.webView)).getUrl());
		menu(a, "关于我们");
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, next(a)).setup().get();
		about.findViewById(R.id.check_update).performClick();
		assertTrue(Harness.idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
		// With the seeded version data the check reports no update. Raising version_code on the
		// same object makes the next check show an UpdateDialog.
		b.data().obj("version").put("version_code", "495");
		about.findViewById(R.id.check_update).performClick();
		assertTrue(Harness.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog));
		((Switch) about.findViewById(R.id.pushSwitch)).setChecked(true);
		// A fresh AboutActivity must show the switch as on, which proves the setting was stored
		// and not just kept in the old view.
		about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(((Switch) about.findViewById(R.id.pushSwitch)).isChecked());
		menu(a, "退出");
		assertTrue(a.isFinishing());
	}

	/**
	 * Asserts that the Intent targets screen, then builds and sets up that activity. asSubclass
	 * throws ClassCastException if screen is not an Activity.
	 */
	private static <T> T opens(Class<T> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return screen.cast(Robolectric.buildActivity(screen.asSubclass(android.app.Activity.class), intent).setup().get());
	}

	/**
	 * Returns the next Intent the login screen started. If the wait ends without one, the result
	 * is null.
	 */
	private static Intent next(LoginActivity a) {
		Intent[] n = {null};
		Harness.idleUntil(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
		return n[0];
	}

	/** Taps 更多 and the menu item with this title. */
	private static void menu(LoginActivity a, String title) {
		a.findViewById(R.id.more).performClick();
		// The item list is the content of the application's latest popup window, which the tap on
		// more has just opened.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are matched by toString. Every matching row is clicked, and performItemClick
			// passes the position as the id too.
			if (title.equals(list.getAdapter().getItem(i).toString())) {
				list.performItemClick(null, i, i);
			}
		}
	}
}
