/*
 * Exercises the home screen, settings rows, web pages, payment and QR scanning after sign-in.
 * setUp builds the main screen for each test and waits for the tile grid, the appointment query
 * and the headline list, whose replies arrive in no fixed order. Tests click tiles or settings
 * rows and follow started activities with next, which asserts each target class. Backend calls are
 * counted from the calls table and outcomes checked in backend tables. scan renders a QR code into
 * a camera preview frame so CaptureActivity's own decoding returns the given content.
 */
package com.norvinor.jdcm.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.hhz.brvahlib.view.RefreshView;
import com.norvinor.jdcm.Harness;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.*;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.JsInterface;
import com.norvinor.jdcm.wxapi.*;
import com.norvinor.jdcm.zxing.activity.CaptureActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import backend.Backend;
import gawd.util.encrypt.FJGAEncrypt;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 首页、设置、网页、支付与扫码，从登录后打开的首页开始 */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * Unit code used to sign in, to mark the unit paid, and as the value the login page expects
     * after scanning.
     */
    static final String DW = "GD440100001";
    Backend b;
    /**
     * Kept so paidTile can pause and resume the main screen.
     */
    ActivityController<MainActivity_> ctl;
    MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        b = Harness.backend();
        // Camera and storage permissions are granted before any screen that uses the camera or
        // files opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ctl = Robolectric.buildActivity(MainActivity_.class, Harness.signIn(DW, "440104198001011238", "Gd@2024pass")).setup();
        main = ctl.get();
        // 17 grid items plus at least one appointment query show that the home data has loaded.
        until(() -> grid().getAdapter().getItemCount() == 17 && calls("appJdcwxQueryYuyueInfoNew") > 0);
        until(this::headlineShown); // 公告列表与图标列表各自返回，先后不定；上个测试未完的请求也会记进 calls
    }

    boolean headlineShown() {
        // More than one child in tsLable means a headline has been added; tests read child 1 as
        // the first notice.
        View v = main.findViewById(R.id.tsLable);
        return v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 1;
    }

    static void until(BooleanSupplier c) {
        assertTrue(Harness.idleUntil(c));
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Takes the next started intent without waiting or skipping others, and asserts that it
        // targets cls.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    long calls(String method) {
        // Counts calls to method recorded in the calls table.
        return b.data().table("calls").stream().filter(r -> method.equals(r.get("method"))).count();
    }

    RecyclerView grid() {
        return ((RefreshView) main.findViewById(R.id.lvMain)).getRecycleview();
    }

    /** 点首页列表第 pos 项（0 为轮播图，4 为公告） */
    void tile(int pos) {
        // Scrolls first so a holder exists at pos, clicks it, then runs pending work once.
        grid().scrollToPosition(pos);
        Harness.idleUntil(() -> grid().findViewHolderForAdapterPosition(pos) != null);
        grid().findViewHolderForAdapterPosition(pos).itemView.performClick();
        Harness.idleUntil(() -> true);
    }

    /** 服务费缴清后重新进入首页，点 pos 项直到它打开页面 */
    void paidTile(int pos) {
        // After the paid mark, pause and resume let the screen pick up the new state on resume.
        // The click repeats inside until because a tap landing before the fee state updates starts
        // nothing.
        Harness.markPaid(b, DW);
        ctl.pause().resume();
        until(() -> {
            tile(pos);
            return shadowOf(main).peekNextStartedActivity() != null;
        });
    }

    SettingActivity settings() {
        // The info button opens the settings screen.
        main.findViewById(R.id.btnInfo).performClick();
        return next(main, SettingActivity.class);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    static String dialogText() {
        // Returns an empty string when the latest dialog has no standard message view.
        TextView t = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return t == null ? "" : t.getText().toString();
    }

    /** 扫码页从相机预览帧中识别出 content，结果交回 from */
    static void scan(Activity from, String content) throws Exception {
        until(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        // Takes the for-result start of the scanner. The next plain started intent is consumed as
        // well, so later started-activity checks do not find it.
        Intent i = shadowOf(from).getNextStartedActivityForResult().intent;
        shadowOf(from).getNextStartedActivity();
        CaptureActivity cap = Robolectric.buildActivity(CaptureActivity.class, i).setup().get();
        Camera cam = ReflectionHelpers.getField(cap, "camera");
        // The preview size comes from the camera the scanner opened, so the frame matches what its
        // callback expects.
        Camera.Size s = cam.getParameters().getPreviewSize();
        // A square QR matrix with side equal to the preview height, so it fits the shorter side of
        // a landscape frame.
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, s.height, s.height);
        // YUV 4:2:0 size: width*height luma bytes plus half as many chroma bytes. For 1280x720
        // that is 921600 + 460800 = 1382400 bytes.
        byte[] frame = new byte[s.width * s.height * 3 / 2];
        for (int p = 0; p < s.width * s.height; p++)
            frame[p] = (byte) (p % s.width < s.height && m.get(p % s.width, p / s.width) ? 0 : 255);
        // Delivers the frame to the scanner's preview callback; its result code and intent are
        // then handed back to from.
        shadowOf(cam).invokePreviewCallback(frame);
        shadowOf(from).receiveResult(i, shadowOf(cap).getResultCode(), shadowOf(cap).getResultIntent());
    }

    @Test
    public void homeShowsSeededDataAndFeeState() {
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.pager)).getChildAt(0);
        until(() -> banner.getAdapter() != null); // 轮播图单独返回
        // The seeded banner has two pages.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("关于做好机动车维修登记工作的通知", ((TextView) ((ViewGroup) main.findViewById(R.id.tsLable)).getChildAt(1)).getText());
        // The unread-order row must be visible with the seeded data.
        assertEquals(View.VISIBLE, main.findViewById(R.id.llUnreadOrder).getVisibility());
        until(() -> ReflectionHelpers.<Boolean>getField(main, "isOverDate")); // 服务费状态单独返回
        // Tile 1 while the fee is overdue only shows the overdue toast.
        tile(1);
        assertEquals("服务费过期，请及时缴纳", ShadowToast.getTextOfLatestToast());
        // Tile 16 opens the guide page once the fee is paid.
        paidTile(16);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/web/guide.html"));
    }

    @Test
    public void noticeAndBannerPages() {
        ((ViewGroup) main.findViewById(R.id.tsLable)).getChildAt(1).performClick();
        GonggaoShowActivity notice = next(main, GonggaoShowActivity.class);
        until(() -> text(notice, R.id.textViewClph).equals("关于做好机动车维修登记工作的通知"));
        assertEquals("广东省公安厅治安管理局", text(notice, R.id.textViewSxsj));
        // The banner image opens the ad info page for the seeded notice.
        main.findViewById(R.id.imageView).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(AdInfoActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("url").endsWith("/web/notice/101.html"));
    }

    /** 上海单位进首页弹出广告页；轻点广告，这次点击连同广告id记到后台 */
    @Test
    public void adTapIsLogged() {
        // A second unit signs in; its home screen opens the ad page.
        MainActivity_ sh = Robolectric.buildActivity(MainActivity_.class, Harness.signIn("SH310100003", "310115197903234516", "Sh@2024pass")).setup().get();
        Intent[] ad = {null};
        // Each pass consumes one started intent, so any started before AdActivity are skipped.
        until(() -> (ad[0] = shadowOf(sh).getNextStartedActivity()) != null && ad[0].getComponent().getClassName().equals(AdActivity.class.getName()));
        View touch = Robolectric.buildActivity(AdActivity.class, ad[0]).setup().get().findViewById(R.id.touchView);
        // Down at 0 ms and up at 50 ms on the same point make a tap.
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        touch.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        until(() -> calls("appJdcAdClickLog") == 1);
        until(() -> b.data().table("appJdcAdClickLog").size() == 1); // 记录在调用计数之后存入
        // The logged row carries the id of the ad shown.
        assertEquals("2", b.data().table("appJdcAdClickLog").get(0).get("ad_id"));
    }

    @Test
    public void settingsRows() {
        SettingActivity set = settings();
        Harness.touch(set, R.id.llNoCarRegist);
        // The no-vehicle report row first shows a dialog naming a time window; pressing its
        // positive button (-1) stores one wcsb row.
        until(() -> dialogText().contains("18:00-23:59"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(-1).performClick();
        until(() -> b.data().table("wcsb").size() == 1);
        Harness.touch(set, R.id.lxkf);
        until(() -> dialogText().contains("020-83120000"));
        Harness.touch(set, R.id.wallet);
        until(() -> dialogText().equals("您的余额不足，请前往充值"));
        // Signing out opens the login screen and stores "no" as the login state.
        Harness.touch(set, R.id.cxdl);
        assertEquals(LoginActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        assertEquals("no", MyApplication.getInstance().getisLogin());
    }

    @Test
    public void missingScreens() throws Exception {
        SettingActivity set = settings();
        Harness.touch(set, R.id.xysb);
        XysbActivity xysb = next(set, XysbActivity.class);
        // The dates are typed straight into the fields instead of being picked.
        type(xysb, R.id.tvStartDay, "2025-06-01");
        type(xysb, R.id.tvEndDay, "2025-06-10");
        type(xysb, R.id.etSbyy, "店面装修");
        xysb.findViewById(R.id.btnSubmit).performClick();
        until(xysb::isFinishing);
        assertEquals("店面装修", b.data().where("xysb", "dwcode", DW).get(0).get("sbyy"));
        Harness.touch(set, R.id.csewm);
        ImageView qr = next(set, QRcodeActivity.class).findViewById(R.id.ivQrcode);
        // Waits for the QR image and a content description ending with the unit code.
        until(() -> qr.getDrawable() != null && qr.getContentDescription().toString().endsWith("dwcode=" + DW));
        set.findViewById(R.id.assistPhoto).performClick();
        UploadPicActivity up = next(set, UploadPicActivity.class);
        // btnPick starts a picker. The test writes an 800x600 PNG to the cache and returns its
        // file URI as the picked item.
        up.findViewById(R.id.btnPick).performClick();
        File f = new File(up.getCacheDir(), "car.png");
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        shadowOf(up).receiveResult(shadowOf(up).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        up.findViewById(R.id.btnUpload).performClick();
        until(() -> b.data().table("appCarImageTempUpload").size() == 1);
    }

    @Test
    public void webPagesAndPay() {
        Harness.markPaid(b, DW);
        SettingActivity set = settings();
        Harness.touch(set, R.id.mjjcdj); // 民警检查登记：按保存的网页地址拼出页面
        WebViewActivity web = next(set, PoliceCheckActivity.class);
        // The smtt WebView wraps a platform WebView; getView returns the one Robolectric can
        // shadow.
        android.webkit.WebView wv = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
        assertEquals(MyApplication.getInstance().getWEBURL() + "/jdcxt/static/app_company_inspector_v2.html", shadowOf(wv).getLastLoadedUrl());
        ((JsInterface) shadowOf(wv).getJavascriptInterface("android")).takeDwcodeResult();
        until(() -> shadowOf(wv).getLastLoadedUrl().startsWith("javascript:enterpriseDwcode("));
        set.findViewById(R.id.wallet).performClick();
        until(() -> shadowOf(set).peekNextStartedActivity() != null);
        SecondWXPayEntryActivity pay = next(set, SecondWXPayEntryActivity.class);
        android.webkit.WebView pv = pay.findViewById(R.id.webView);
        assertTrue(shadowOf(pv).getLastLoadedUrl().endsWith("/web/ocrpay/integral.html"));
        // A package named com.tencent.mm is installed so the pay screen finds the payment app
        // present.
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(pay.getPackageManager()).installPackage(wx);
        ((PayJsCallAndroid) shadowOf(pv).getJavascriptInterface("android")).takeClientPayment("{\"orderNum\":\"OCR1\"}");
        until(() -> b.data().table("ocrPayOrders").size() == 1);
        PayResp resp = new PayResp();
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled payment response must store its error code and reload the page with the
        // order number and status.
        pay.onResp(resp);
        until(() -> "ERR_USER_CANCEL".equals(b.data().table("ocrPayOrders").get(0).get("error_code")));
        assertTrue(shadowOf(pv).getLastLoadedUrl().endsWith("orderNum=OCR1&orderStatus=ERR_USER_CANCEL"));
    }

    @Test
    public void scanning() throws Exception {
        paidTile(8); // 扫码登录
        // The payload is a UUID joined by & to the current time in yyyy-MM-dd HH:mm:ss, encrypted
        // with FJGAEncrypt. The backend must record the UUID as a PC login.
        scan(main, FJGAEncrypt.encrypt("PC-UUID-1&" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        until(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("PC-UUID-1", b.data().table("pcLogins").get(0).get("uuid"));
        tile(2); // 扫码登记
        // A registration QR code must open a screen carrying the matching plate as "cph".
        scan(main, "JDCQR-GD-0001");
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("粤A5N902", shadowOf(main).getNextStartedActivity().getStringExtra("cph"));
        LoginActivity login = Harness.openLogin().get();
        login.findViewById(R.id.erweima).performClick();
        // The login page splits the scanned text at "_" into unit code and ID number, as the two
        // assertions check.
        scan(login, DW + "_440104198001011238");
        assertEquals(DW, text(login, R.id.editTextdwcode));
        assertEquals("440104198001011238", text(login, R.id.idcardNum));
    }
}
