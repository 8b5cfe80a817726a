/*
 * Drives the card-reading, ID-card, face-compare, camera-recognition and printing screens under
 * Robolectric. The Terminal application registers service binders and places a card before the app
 * itself starts. Each test signs in on a chosen Build model, then follows screens: open pulls the
 * most recently started intent and builds that activity, and returnTo or answerBankApp hand
 * results back. until wraps Harness.idleUntil so asynchronous replies from the backend and the
 * binders are waited for. Assertions read widget text or rows the Backend recorded. CARD and ID
 * are shared static objects, and setUp refills ID and marks the unit paid before every test.
 */
package com.norvinor.jdcm.card;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.hardware.Camera;
import android.os.*;
import android.util.Base64;
import android.view.*;
import android.widget.TextView;

import com.ccb.deviceservice.aidl.StandInDeviceService;
import com.ccb.deviceservice.aidl.printer.StandInPrinter;
import com.dralero.cpay.midsdk.dev.DeviceFactory;
import com.dralero.smartpos.aidl.rfcard.StandInRFCard;
import com.dralero.smartpos.aidl.sys.StandInDeviceManager;
import com.minofen.mechanic.StandInMechanicService;
import com.minofen.mechanic.data.IdentityBean;
import com.mobilevision.idcardrecog.LibIDCard;
import com.acs.audiojack.AudioJackReader;
import com.norvinor.jdcm.util.ByteUtils;
import com.norvinor.jdcm.*;
import com.norvinor.jdcm.activity.*;
import com.norvinor.jdcm.idcardAuto.IdCardAutoActivity;
import com.norvinor.jdcm.idcardAutoK9.IdCardAutoK9NewActivity;
import com.norvinor.jdcm.idcardAutoLandi.IdCardAutoPosNewActivity;
import com.norvinor.jdcm.idcardAutoN5.IdCardAutoN5NewActivity;
import com.norvinor.jdcm.idreader.*;
import com.norvinor.jdcm.pos.ReadBMCardActivity;
import com.norvinor.jdcm.posK9.ReadCardK9Activity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.DeviceHelper;

import backend.Backend;
import standin.card.CpuCard;

import java.util.*;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

/** 读卡、读身份证、人证比对、摄像头识别、打印和 midsdk 层：终端上装好设备服务，已缴费的修理单位从登录后的首页开始 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CardTest.Terminal.class)
public class CardTest {
	/** 便民卡：EF15 第 20-40 个十六进制字符是卡号，后台按它查到车辆 */
	static final String EF15 = "0102030405060708090A5A4A303132333435363700000000";
	/**
	 * The same card is placed in each RF reader at startup. Robolectric creates a new application
	 * per test, so onCreate places it again every time. swipeCardWithoutVehicleFileOnK9 and
	 * printReceipt replace it on one reader with a different card.
	 */
	static final CpuCard CARD = new CpuCard("11223344", false, null).file("EF15", EF15);
	/**
	 * Shared identity that the mechanic service hands out once a test places it. setUp sets its
	 * name, number and a JPEG photo before each test.
	 */
	static final IdentityBean ID = new IdentityBean();
	/**
	 * SFZ is the ID number expected back in forms and uploads. CPH is the plate expected on the
	 * vehicle screen for CARD, and also the plate placed for recognition.
	 */
	static final String SFZ = "440106199001011234", CPH = "粤B6C218";
	/**
	 * Fresh Harness backend per test; tests read its tables and the calls it recorded through
	 * data().
	 */
	Backend b;

	/** 装好设备服务、读卡器上放着便民卡的终端（服务在应用启动绑定之前登记） */
	public static class Terminal extends MyApplication {
		/**
		 * A single mechanic binder answers four different intents. ID reading, face compare and
		 * plate recognition on each terminal model therefore reach one object whose placed values
		 * the tests control.
		 */
		@Override
		public void onCreate() {
			IBinder mechanic = new StandInMechanicService();
			installed("com.minofen.pos.service", mechanic);
			installed(DeviceHelper.ACTION_DEVICE_SERVICE, new StandInDeviceService());
			bound(new Intent("com.landicorp.idcard.IDCardService").setPackage("com.landicorp.corgi.idservice"), mechanic);
			bound(new Intent("minofen_mechanic_service").setPackage("com.minofen.mechanic.aidl"), mechanic);
			bound(new Intent("com.dralero.face_service").setPackage("com.dralero.cpay.ai"), mechanic);
			bound(new Intent(DeviceFactory.CPAY_SERVICE_ACTION).setPackage(DeviceFactory.CPAY_SERVICE_PACKAGE), new StandInDeviceManager());
			// Identity, face result, audio-jack card and camera-recognition card start out null,
			// so each test places only what it needs.
			StandInMechanicService.placeIdentity(null);
			StandInMechanicService.placeFace(null, null, null);
			AudioJackReader.placeCard(null, null);
			LibIDCard.placeCard(null, null, null, null, null, null, null);
			// CARD goes onto the RF readers of three device layers, so whichever reader a model's
			// screen uses finds the same card.
			com.minofen.mechanic.StandInRFCardReader.placeCard(CARD);
			com.ccb.deviceservice.aidl.rfreader.StandInRFCardReader.placeCard(CARD);
			StandInRFCard.placeCard(CARD);
			// Every sound reports a 200 ms duration with no preparation delay, so MediaPlayer can
			// prepare and play prompts without real media files.
			ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(200, 0));
			super.onCreate();
		}

		/**
		 * Declares a service component named after the action, for example action X gives
		 * component (X, X.Service). An intent filter for that action is added so implicit lookups
		 * resolve to it, and an explicit intent for the component is then bound to binder.
		 */
		private void installed(String action, IBinder binder) {
			ComponentName cn = new ComponentName(action, action + ".Service");
			shadowOf(getPackageManager()).addServiceIfNotPresent(cn);
			shadowOf(getPackageManager()).addIntentFilterForService(cn, new IntentFilter(action));
			bound(new Intent(action).setComponent(cn), binder);
		}

		/**
		 * bindService with an intent equal to i delivers binder. The reported ComponentName uses
		 * the action as both package and class name, so i must carry an action.
		 */
		private void bound(Intent i, IBinder binder) {
			shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(i, new ComponentName(i.getAction(), i.getAction()), binder);
		}
	}

	@Before
	public void setUp() throws Exception {
		// Each test gets a new backend. The unit is marked paid so paid-only entries open.
		b = Harness.backend();
		Harness.markPaid(b, "GD440100001");
		ID.setIDName("张伟");
		ID.setIDNumber(SFZ);
		ID.setIDImage(Harness.jpeg());
	}

	/** “刷卡登记”按型号选读卡页：其他 POS（中安服务）、K9（midsdk 层，首页 initAfterPrivacy 绑定）、蓝迪（建行设备服务和收单应用）、
	 * 没有 NFC 的手机（已刷卡列表，外接音频读卡器）、打开 NFC 的手机（贴卡）；都打开查到的车辆 */
	@Test
	@Config(shadows = NfcCard.class)
	public void swipeVehicleCard() {
		MainActivity_ main = signIn("P20L");
		// No NFC hardware, so most models take the non-NFC paths. Pixel 8 is switched on through
		// the NfcCard shadow inside the loop.
		ShadowNfcAdapter.setNfcHardwareExists(false);
		shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		((android.media.AudioManager) main.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true);
		// The audio-jack reader holds the same EF15 bytes as CARD, so the ACR35Activity path finds
		// the same vehicle as the RF readers.
		AudioJackReader.placeCard(new byte[]{0x3B}, Map.of("3F00", new byte[0], "EF15", ByteUtils.hexString2ByteArray(EF15)));
		// Each of the five models must reach CarInfoActivity with CPH. That gives one swipe record
		// per model, which the count after the loop checks.
		for (String model : new String[]{"P20L", "K9", "APOS A8", "Pixel 7", "Pixel 8"}) {
			ShadowBuild.setModel(model);
			if (model.equals("Pixel 8")) NfcCard.switchOn(main);
			click(main, "刷卡登记");
			// Any screen is accepted here because the reader screen's class differs by model.
			Activity reader = open(null);
			// The bank-card screen asks another app for a card number through
			// startActivityForResult, and answerBankApp supplies one.
			if (reader instanceof ReadBMCardActivity) {
				answerBankApp(reader);
			} else if (reader instanceof ShuaKaActivity) {
				// Waits for the pending-count text before acting, which shows the screen has
				// loaded its list.
				until(() -> ((TextView) reader.findViewById(R.id.shuakanum)).getText().toString().matches("尚有\\d部已刷卡车辆等待登记"));
				if (model.equals("Pixel 8")) {
					NfcCard.tap(reader, CARD);
				} else {
					reader.findViewById(R.id.arc35_a1).performClick();
					open(ACR35Activity.class).findViewById(R.id.read).performClick();
				}
			}
			// Every model must end on the vehicle screen carrying CPH as the "cph" extra.
			assertEquals(CPH, open(CarInfoActivity.class).getIntent().getStringExtra("cph"));
		}
		// One shuaka row per model, so five rows in total.
		assertEquals(5, b.data().where("shuaka", "clph", CPH).size());
	}

	/** K9 刷卡：卡上没有 EF15 文件，提示重新尝试 */
	@Test
	public void swipeCardWithoutVehicleFileOnK9() {
		MainActivity_ main = signIn("K9");
		// A card with no files goes on the reader the K9 screen uses. Instead of opening a
		// vehicle, the screen must show the retry toast.
		StandInRFCard.placeCard(new CpuCard("11223344", false, null));
		click(main, "刷卡登记");
		open(ReadCardK9Activity.class);
		until(() -> "请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** 蓝迪：维修登记页读身份证，经蓝迪身份证服务读到后“保存”，送修人填回并上传；
	 * 从业人员管理网页按型号打开蓝迪、N5、K9、其他 POS 的读卡页，读到的身份证交回网页并上传 */
	@Test
	public void readIdCardOnPos() {
		MainActivity_ main = signIn("APOS A8");
		JdcAddActivity add = idCardScreen(main);
		PosReadIdCardUtilActivity_ read = open(PosReadIdCardUtilActivity_.class);
		// The identity is placed after the reading screen is already open; until then waits for
		// its name to show.
		StandInMechanicService.placeIdentity(ID);
		until(() -> "张伟".equals(((TextView) read.findViewById(R.id.tvName)).getText().toString()));
		read.findViewById(R.id.btnInfo).performClick();
		returnTo(add, read);
		assertEquals(SFZ, ((TextView) add.findViewById(R.id.EditTextSxrzjh)).getText().toString());
		// The upload runs asynchronously, so the test waits until the call is recorded.
		until(() -> !b.data().where("calls", "method", "appIDCardUpload").isEmpty());
		main.findViewById(R.id.btnInfo).performClick();
		Harness.touch(open(SettingActivity.class), R.id.cyrygl);
		CyryglActivity gl = open(CyryglActivity.class);
		// Map.of has no fixed iteration order. Each pass therefore relies only on its own
		// before-and-after upload count.
		Map<String, Class<? extends Activity>> readers = Map.of("APOS A8", IdCardAutoPosNewActivity.class, "N5", IdCardAutoN5NewActivity.class,
				"K9", IdCardAutoK9NewActivity.class, "P20L", PosReadIdCardActivity.class);
		readers.forEach((model, reader) -> {
			ShadowBuild.setModel(model);
			// Uploads are counted before each scan, so every model must add exactly one more
			// upload for SFZ, on top of those from earlier steps.
			int uploads = b.data().where("appIDCardUpload", "zjhm", SFZ).size();
			gl.scan();
			returnTo(gl, open(reader));
			until(() -> b.data().where("appIDCardUpload", "zjhm", SFZ).size() == uploads + 1);
		});
	}

	/** 其他 POS（中安服务）：维修登记页识别车牌，填进保存时读取的输入框；有了身份证照片后人证比对 0.9 通过。
	 * 这一页只有电子证照读出带照片的身份证（读法本身在 VehicleTest.senderByCodeAndByPhoto）；车架号识别的按钮在 POS 上隐藏 */
	@Test
	public void plateAndFaceOnPos() {
		click(signIn("P20L"), "维修登记");
		JdcAddActivity add = open(JdcAddActivity.class);
		// The plate is placed before the recognise button is pressed; the recognised plate must
		// land in etCph.
		StandInMechanicService.placePlate(CPH);
		add.findViewById(R.id.cpShibie).performClick();
		until(() -> CPH.equals(((TextView) add.findViewById(R.id.etCph)).getText().toString()));
		add.findViewById(R.id.face_shibie).performClick();
		// Face compare before any ID card is read is refused with a toast.
		assertEquals("请先读取身份证", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.imgDZZJ).performClick();
		DZZJActivity dz = open(DZZJActivity.class);
		dz.findViewById(R.id.tv_dzsfz).performClick();
		// Once the e-ID screen returns, the code-entry dialog is filled and committed. The
		// sender's name filled in afterwards shows the ID was read.
		returnTo(add, dz);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_content)).setText("DZSFZ20250001");
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_commit).performClick();
		until(() -> !((TextView) add.findViewById(R.id.EditTextSxrxm)).getText().toString().isEmpty());
		// Score 0.9 with a capture file path under external storage; the success dialog must
		// follow.
		StandInMechanicService.placeFace(0.9, Harness.jpeg(), Environment.getExternalStorageDirectory() + "/faceCompare/face_success_pic.jpg");
		add.findViewById(R.id.face_shibie).performClick();
		until(() -> ShadowDialog.getLatestDialog() instanceof SuccDialog);
	}

	/** 开启人证比对（appjdcRzhyCompare：pos 峰值 0.70）：0.5 不通过，重新比对 0.9 通过后保存 */
	@Test
	public void faceCheckOnPos() {
		// Turns face checking on in the unit's settings, which makes the compare button appear on
		// the reading screen.
		b.data().unit("GD440100001").put("settings", Map.of("is_rzhy", "1"));
		JdcAddActivity add = idCardScreen(signIn("P20L"));
		PosReadIdCardUtilActivity_ read = open(PosReadIdCardUtilActivity_.class);
		StandInMechanicService.placeIdentity(ID);
		until(() -> read.findViewById(R.id.tvCompare).getVisibility() == View.VISIBLE);
		String capture = Environment.getExternalStorageDirectory() + "/faceCompare/face_success_pic.jpg";
		// A score of 0.5 must produce the fail dialog.
		StandInMechanicService.placeFace(0.5, Harness.jpeg(), capture);
		read.findViewById(R.id.tvCompare).performClick();
		until(() -> ShadowDialog.getLatestDialog() instanceof FailDialog);
		// The next result is placed first; yes on the fail dialog then compares again and gets
		// 0.9.
		StandInMechanicService.placeFace(0.9, Harness.jpeg(), capture);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		until(() -> ShadowDialog.getLatestDialog().getClass() == SuccDialog.class);
		ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
		returnTo(add, read);
		assertEquals("张伟", ((TextView) add.findViewById(R.id.EditTextSxrxm)).getText().toString());
		// The reading screen's result must carry photo=true alongside the identity.
		assertTrue(shadowOf(read).getResultIntent().getBooleanExtra("photo", false));
	}

	/** 手机摄像头识别身份证：识别库没有授权（initLib 答 -3），提示授权问题，不识别也不返回 */
	@Test
	public void idCardByCameraNeedsLicence() {
		// Built directly, without signing in, since only the camera screen is under test.
		IdCardAutoActivity a = Robolectric.buildActivity(IdCardAutoActivity.class).setup().get();
		LibIDCard.placeCard(SFZ, "张伟", "男", "汉", "19900101", "广州市", null);
		// Surface callbacks are driven by hand. The camera field is read only after
		// surfaceCreated, and a 1280x720 preview size is added before surfaceChanged so the screen
		// can pick that size.
		ShadowSurfaceView.FakeSurfaceHolder h = shadowOf((SurfaceView) a.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		SurfaceHolder.Callback cb = h.getCallbacks().iterator().next();
		cb.surfaceCreated(h);
		shadowOf(((Camera) ReflectionHelpers.getField(a, "camera")).getParameters()).addSupportedPreviewSize(1280, 720);
		cb.surfaceChanged(h, 0, 1280, 720);
		// Idles for at most about 2 seconds of wall time. An early finish would mean the screen
		// returned, which the assertions below rule out.
		long t = System.currentTimeMillis();
		Harness.idleUntil(() -> a.isFinishing() || System.currentTimeMillis() - t > 2000);
		assertEquals("抱歉，SDK未授权或授权到期", ((TextView) a.findViewById(R.id.hint_text)).getText().toString());
		assertFalse(a.isFinishing());
		// Ends the surface lifecycle the test started.
		cb.surfaceDestroyed(h);
	}

	/** 蓝迪刷湖南车辆的卡：车辆页“违法处理”打开湖南交警网页，网页调用 print，经 DeviceHelper 的打印机打出凭证 */
	@Test
	public void printReceipt() {
		MainActivity_ main = signIn("APOS A8");
		// A different card on the reader this model uses. The backend must map its EF15 to a
		// vehicle for which the regional violation row is shown.
		com.ccb.deviceservice.aidl.rfreader.StandInRFCardReader.placeCard(new CpuCard("55667788", false, null).file("EF15", "0102030405060708090A5A4A343330313030303100000000"));
		click(main, "刷卡登记");
		answerBankApp(open(ReadBMCardActivity.class));
		CarInfoActivity info = open(CarInfoActivity.class);
		assertEquals(View.VISIBLE, info.findViewById(R.id.wzcx_hn).getVisibility());
		info.findViewById(R.id.wzcl).performClick();
		WzclWebActivity web = open(WzclWebActivity.class);
		String url = web.getIntent().getStringExtra("url");
		// The page URL must have the expected prefix and no newline.
		assertTrue(url.startsWith("https://www.hn122122.com:8877/") && !url.contains("\n"));
		// n is the number of receipts printed before the call, so the new receipt is the one at
		// index n.
		int n = StandInPrinter.printed().size();
		// print takes Base64-encoded JSON bytes, the same form the page would pass.
		web.print(Base64.encodeToString("{\"hphm\":\"湘A12345\",\"jkje\":\"200\"}".getBytes(), Base64.DEFAULT));
		List<String> r = StandInPrinter.printed().get(n);
		assertEquals("湖南公安交通违法处理凭证", r.get(0));
		assertTrue(r.containsAll(List.of("车辆牌号:湘A12345", "缴款金额:200", "终端地点:广州市安达汽车维修有限公司()")));
	}

	static MainActivity_ signIn(String model) {
		// The model is set before the main screen is built, because screens pick their reader by
		// model. Waiting for the swipe entry shows the home grid has loaded.
		ShadowBuild.setModel(model);
		MainActivity_ m = Robolectric.buildActivity(MainActivity_.class, Harness.signIn("GD440100001", "440104198001011238", "Gd@2024pass")).setup().get();
		until(() -> find(m.getWindow().getDecorView(), "刷卡登记") != null);
		return m;
	}

	/** 蓝迪的读卡页请收单应用读银行卡，收单应用把卡号交回 */
	public static void answerBankApp(Activity reader) {
		// Waits until the screen starts the other app for a result, then returns RESULT_OK with a
		// transData JSON that holds a card number.
		until(() -> shadowOf(reader).peekNextStartedActivityForResult() != null);
		shadowOf(reader).receiveResult(shadowOf(reader).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("transData", "{\"cardNo\":\"6226000011112222\"}"));
	}

	/** 首页打开维修登记页，点读身份证 */
	JdcAddActivity idCardScreen(MainActivity_ main) {
		click(main, "维修登记");
		JdcAddActivity add = open(JdcAddActivity.class);
		add.findViewById(R.id.readIdCard).performClick();
		return add;
	}

	static void until(BooleanSupplier c) {
		// Fails the test when idleUntil reports that the condition never became true.
		assertTrue(Harness.idleUntil(c));
	}

	/** 打开应用最近启动的 c 界面（null：任一界面） */
	static <T extends Activity> T open(Class<T> c) {
		// Drains every started intent and keeps the last one matching c; the array holds it across
		// lambda calls. Intents for other classes are consumed and dropped.
		Intent[] found = {null};
		until(() -> {
			for (Intent n; (n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
				if (c == null || c.getName().equals(n.getComponent().getClassName())) found[0] = n;
			return found[0] != null;
		});
		// The class is loaded by the name in the intent, because with c null it is known only from
		// the intent.
		return Robolectric.buildActivity((Class<T>) ReflectionHelpers.loadClass(CardTest.class.getClassLoader(), found[0].getComponent().getClassName()), found[0]).setup().get();
	}

	/** 把 from 的结果交回调用它的界面 */
	static void returnTo(Activity to, Activity from) {
		// Waits until from finishes, after it has set its result. The result code and intent are
		// then delivered to to as if to had started from's intent.
		until(from::isFinishing);
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	static void click(Activity a, String text) {
		// Starts from the found view and climbs to the nearest clickable ancestor, since the label
		// itself may not be clickable. Throws NullPointerException when no view shows the text.
		View v = find(a.getWindow().getDecorView(), text);
		while (!v.isClickable()) v = (View) v.getParent();
		v.performClick();
	}

	static View find(View v, String text) {
		// Depth-first search for a TextView whose text equals text exactly. Returns the first
		// match in child order, or null.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) return f;
		}
		return null;
	}

}
