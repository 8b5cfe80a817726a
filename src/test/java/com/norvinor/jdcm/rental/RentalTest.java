/*
 * Walks the rental-company screens after a rental unit signs in: renting out, returning, web pages
 * driven through their JS-facing methods, settings entries and exit. Each test starts from
 * IndexzlActivity built from the sign-in intent. next builds each followed screen and records its
 * controller in OPENED, so closeScreens can destroy rent-out screens that keep polling. Assertions
 * read backend rows with row and call counts with calls, and web results as the last javascript:
 * URL loaded. The Pos application registers the mechanic service for tests that run on POS and N5
 * models.
 */
package com.norvinor.jdcm.rental;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.os.Environment;
import android.view.*;
import android.widget.*;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.minofen.mechanic.StandInMechanicService;
import com.norvinor.jdcm.Harness;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.SettingActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.zl.activity.*;
import com.tencent.smtt.sdk.WebView;

import backend.Backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.*;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/** 租赁企业：种子租赁单位登录后，从租赁首页开始 */
@RunWith(RobolectricTestRunner.class)
public class RentalTest {
    /**
     * ORDER is the seeded order the return and web tests act on. SUNLI is the renter ID number the
     * e-ID step yields and the rent-out order must carry.
     */
    static final String ORDER = "ZL202505180001", SUNLI = "440104199303031229";
    Backend b;
    IndexzlActivity home;
    /**
     * Static, so it holds controllers only until closeScreens clears them after each test.
     */
    static final List<ActivityController<?>> OPENED = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        b = Harness.backend();
        // The clock is advanced by the wall time in milliseconds since the epoch, on top of
        // Robolectric's own start value.
        ShadowSystemClock.advanceBy(Duration.ofMillis(System.currentTimeMillis())); // 页面上的“现在”是今天
        Intent i = Harness.signIn("GD440300002", "440305198506122010", "Zl@2024pass");
        // A rental unit's sign-in must route to the rental home, not the main screen.
        assertEquals(IndexzlActivity.class.getName(), i.getComponent().getClassName());
        home = Robolectric.buildActivity(IndexzlActivity.class, i).setup().get();
    }

    static void until(BooleanSupplier c) {
        assertTrue(Harness.idleUntil(c));
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        OPENED.add(c);
        return c.get();
    }

    /** 关掉打开的发车页：它每 2 秒查一次核查结果的定时器要停下，否则会抢走下一个测试的结果 */
    @After
    public void closeScreens() {
        // Only ZcActivity is torn down, going through pause, stop and destroy in lifecycle order.
        for (ActivityController<?> c : OPENED) if (c.get() instanceof ZcActivity) c.pause().stop().destroy();
        OPENED.clear();
    }

    static <T extends Activity> T tap(Activity from, int id, Class<T> cls) {
        from.findViewById(id).performClick();
        return next(from, cls);
    }

    static void set(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Object a, int id) {
        // Accepts either a Dialog or an Activity; any other object fails the cast.
        return ((TextView) (a instanceof Dialog ? ((Dialog) a).findViewById(id) : ((Activity) a).findViewById(id))).getText().toString();
    }

    static void yes() {
        // Presses yes on the latest dialog, whether it is a confirm dialog or a result dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
    }

    static void pickDate(Activity a, int id) {
        a.findViewById(id).performClick();
        // Accepts whatever value the latest AlertDialog has preselected. The helper also serves
        // non-date pickers, such as the brand choice in webPages.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idleUntil(() -> true);
    }

    static String js(Activity a) {
        // String.valueOf turns a page that has loaded nothing into "null" instead of throwing.
        return String.valueOf(shadowOf((android.webkit.WebView) a.<WebView>findViewById(R.id.webview).getView()).getLastLoadedUrl());
    }

    long calls(String method) {
        return b.data().where("calls", "method", method).size();
    }

    Map<String, Object> row(String table, String key, Object value) {
        return b.data().find(table, key, value);
    }

    /** 选车页第 pos 行（0 是刷新头） */
    static void pickCar(Activity parent, int pos) {
        Intent i = shadowOf(parent).getNextStartedActivity();
        ChooseCarActivity c = Robolectric.buildActivity(ChooseCarActivity.class, i).setup().get();
        XRecyclerView list = c.findViewById(R.id.car_list);
        // Position 0 is the refresh header, so the list needs at least pos items before that row
        // can exist.
        until(() -> list.getAdapter().getItemCount() >= pos);
        list.scrollToPosition(pos);
        until(() -> list.findViewHolderForAdapterPosition(pos) != null);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // The chooser's result is handed back to the screen that asked for a car.
        shadowOf(parent).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    static ZcActivity carAndEid(IndexzlActivity home) {
        ZcActivity zc = tap(home, R.id.linearLayoutZc, ZcActivity.class);
        zc.findViewById(R.id.clxz_img).performClick();
        pickCar(zc, 1); // 粤B7T356
        // The e-ID code is entered through the dialog the icon opens.
        zc.findViewById(R.id.dzsfz_img).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_content)).setText("DZSFZ20250001");
        d.findViewById(R.id.tv_commit).performClick();
        BooleanSupplier checked = () -> "查询成功".equals(text(zc, R.id.zdry_text)); // 每 2 秒查一次结果
        // idleUntil runs twice, so the wait can span another polling round if the first limit runs
        // out.
        assertTrue(Harness.idleUntil(checked) || Harness.idleUntil(checked));
        return zc;
    }

    /** 1. 首页：单位名、公告、连锁标志、企业信息检查和入口 */
    @Test
    public void home() {
        // The chain flag lives in a static field; the info check call must be recorded as well.
        until(() -> MyApplication.IsChain == 1 && calls("appZlCheckDwInfo") > 0);
        // The action-bar title must show the unit's name.
        assertEquals("深圳市鹏程汽车租赁有限公司", ((TextView) home.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText());
        TextSwitcher notice = home.findViewById(R.id.textSwitcher11);
        until(() -> ((TextView) notice.getCurrentView()).getText().length() > 0);
        home.findViewById(R.id.linearLayoutYhxx).performClick();
        until(() -> "敬请期待".equals(ShadowToast.getTextOfLatestToast()));
        // Settings opened from the rental home must carry from=zl.
        assertEquals("zl", settings().getIntent().getStringExtra("from"));
    }

    /** 3. 还车：选订单、还车（实际时间可选到今天），再评价和举报租车人 */
    @Test
    public void returnCar() {
        ChooseOrderActivity co = tap(home, R.id.linearLayoutHc, ChooseOrderActivity.class);
        XRecyclerView list = co.findViewById(R.id.order_list);
        until(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // 1 是第一张订单（0 是刷新头，列表空时 1 是加载更多的页脚）
        HcInfoActivity hc = next(co, HcInfoActivity.class);
        set(hc, R.id.hc_name, "吴强");
        set(hc, R.id.gls_h, "35800");
        // With the clock advanced in signIn, the preselected end date is today, which the row
        // check below relies on.
        pickDate(hc, R.id.choose_sj_end_date);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        hc.findViewById(R.id.hc_btn).performClick();
        yes(); // 是否确认还车
        // After the confirmation, the result dialog title and the stored return date both show the
        // return went through.
        until(() -> "还车成功".equals(text(ShadowDialog.getLatestDialog(), R.id.title)));
        assertTrue(row("zlorders", "order_code", ORDER).get("sjhc_date").toString().startsWith(today));
        yes(); // 评价租车人
        EvaluateActivity ev = next(hc, EvaluateActivity.class);
        // JSON is passed straight to the page-facing method; the result comes back as a
        // javascript: call.
        ev.getEvaluateData("{\"gjz\":\"按时还车\",\"score\":4,\"remark\":\"守约\"}");
        until(() -> js(ev).startsWith("javascript:EvaluationResult("));
        // The score is stored as the integer 4 from the JSON.
        assertEquals(4, row("evaluations", "order_code", ORDER).get("score"));
        ev.getInformData("{\"jbxw\":\"损坏车辆\",\"remark\":\"划痕\"}");
        until(() -> js(ev).startsWith("javascript:ReportResult("));
        assertEquals(ORDER, row("appZlInform", "jbxw", "损坏车辆").get("order_code"));
    }

    /** 4. 网页：各页定义了应用调用的函数；业绩统计、车辆修改与记录、订单查询与换车 */
    @Test
    public void webPages() throws Exception {
        // Each entry lists an asset file and then the JS function names the page must define.
        for (String p : new String[]{"orderQuery.html eachData1 eachData2 eachData3 OrderData EvaluationResult ReportResult ChangeCarResult back",
                "VehicleManagement.html carData modifyResult delResult modifyRecordData brandData brandXHData back",
                "EvaluationOfReports.html orderCodeData EvaluationResult ReportResult", "achievementStatistics.html weekData monthData rangeData"}) {
            String[] f = p.split(" ");
            // The \A delimiter makes the Scanner return the whole asset as one token.
            String html = new Scanner(home.getAssets().open(f[0]), "UTF-8").useDelimiter("\\A").next();
            // The message p + k shows which page and which function name failed.
            for (int k = 1; k < f.length; k++) assertTrue(p + k, html.contains("function " + f[k] + "("));
        }
        YjTjActivity tj = tap(home, R.id.linearLayoutYjtj, YjTjActivity.class);
        // Type 3 asks for a date range; the reply must contain a per-day entry for a date inside
        // it.
        tj.getData("{\"type\":\"3\",\"start_date\":\"2025-04-01\",\"end_date\":\"2025-05-31\",\"seltype\":\"1\"}");
        until(() -> js(tj).startsWith("javascript:rangeData(") && js(tj).contains("{\"name\":\"2025-04-05\",\"zc_num\":0,\"hc_num\":1}"));

        CzclglActivity cz = tap(home, R.id.linearLayoutCzclgl, CzclglActivity.class);
        // The insurance date update must come back as modifyResult, and the car's history must
        // then show the new date.
        cz.getUpdateData("{\"carid\":\"C5003\",\"insurance_date\":\"2027-01-31\",\"remark\":\"续保\",\"is_temp\":0}");
        until(() -> js(cz).startsWith("javascript:modifyResult("));
        cz.getCarInfoHistory("{\"carid\":\"C5003\"}");
        until(() -> js(cz).startsWith("javascript:modifyRecordData(") && js(cz).contains("2027-01-31"));
        cz.addCar();
        AddCarActivity add = next(cz, AddCarActivity.class);
        set(add, R.id.cph, "粤b12345");
        pickDate(add, R.id.chooseCarBrandBtn); // 品牌型号
        add.findViewById(R.id.save_btn).performClick();
        until(add::isFinishing);
        // The stored brand must equal the text the screen shows after the picker.
        assertEquals(text(add, R.id.clpp), row("zlcars", "cph", "粤B12345").get("clpp"));

        DingdanActivity dd = tap(home, R.id.linearLayoutDdcx, DingdanActivity.class);
        dd.getDdlistData("{\"type\":\"0\",\"condition\":\"\",\"currentpage\":1,\"pagesize\":10}");
        until(() -> js(dd).startsWith("javascript:eachData1(") && js(dd).contains(ORDER));
        // Changing the order's car opens the car chooser; picking row 1 and confirming must update
        // the order's plate.
        dd.getChangeCarData(ORDER);
        pickCar(dd, 1);
        yes(); // 是否更换车辆为粤B7T356
        until(() -> js(dd).startsWith("javascript:ChangeCarResult("));
        assertEquals("粤B7T356", row("zlorders", "order_code", ORDER).get("cph"));
        assertEquals("1", row("zlcars", "carid", "C5001").get("type"));
    }

    /** 5. 设置里的意见反馈和订单补录 */
    @Test
    public void fromSettings() {
        SettingActivity st = settings();
        Harness.touch(st, R.id.yjfk);
        ZlFeedbackActivity fb = next(st, ZlFeedbackActivity.class);
        set(fb, R.id.suggest, "希望能导出订单");
        set(fb, R.id.contact, "13800138000");
        fb.findViewById(R.id.submmit).performClick();
        until(fb::isFinishing);
        assertEquals("13800138000", row("appZlFeedback", "content", "希望能导出订单").get("rela_way"));

        // The supplement form is filled in, then an actual end date is picked before saving.
        SupplementOrderActivity so = supplement(st);
        pickDate(so, R.id.choose_sj_end_date);
        so.findViewById(R.id.save_btn).performClick();
        until(so::isFinishing);
        assertEquals("2", row("zlorders", "zcrzjh", "44030419940202123X").get("state")); // 已还车
    }

    /** 设置里的订单补录：选好车辆，填好租车人和结束时间 */
    SupplementOrderActivity supplement(SettingActivity st) {
        // Opens the supplement screen from settings, picks the car in row 3 and fills the renter
        // fields.
        Harness.touch(st, R.id.ddbl);
        SupplementOrderActivity so = next(st, SupplementOrderActivity.class);
        so.findViewById(R.id.cxxz).performClick();
        pickCar(so, 3); // 粤B2E847
        set(so, R.id.zcrname, "许文");
        set(so, R.id.zcridnum, "44030419940202123X");
        set(so, R.id.zcrphone, "13500135005");
        pickDate(so, R.id.choose_end_date);
        return so;
    }

    SupplementOrderActivity supplement() {
        return supplement(settings());
    }

    /** 点首页标题栏的设置 */
    SettingActivity settings() {
        home.getSupportActionBar().getCustomView().findViewById(R.id.setting).performClick();
        return next(home, SettingActivity.class);
    }

    /** 6. POS 上补录订单：未读身份证就点了人证比对，订单照样保存，不带比对结果 */
    @Test
    @Config(application = Pos.class)
    public void supplementUncompared() {
        // A920 is the POS model, so the face-compare buttons go to the POS service registered by
        // Pos.
        ShadowBuild.setModel("A920");
        SupplementOrderActivity so = supplement();
        for (int id : new int[]{R.id.zcrzbd, R.id.jcrzbd, R.id.hcrzbd}) so.findViewById(id).performClick(); // 提示“请先读取身份证”
        pickDate(so, R.id.choose_sj_end_date);
        so.findViewById(R.id.save_btn).performClick();
        until(so::isFinishing);
        // With no comparison made, the saved result is an empty string, not null.
        assertEquals("", row("zlorders", "zcrzjh", "44030419940202123X").get("zcrzhy_result"));
    }

    /** 7. 补录未还车的订单：关掉还车信息，不选实际还车时间 */
    @Test
    public void supplementNotReturned() {
        SupplementOrderActivity so = supplement();
        // Switching off the return section leaves the actual return date unset, so the order is
        // saved as still rented.
        so.findViewById(R.id.ll_checkbox_ishc).performClick();
        so.findViewById(R.id.save_btn).performClick();
        until(so::isFinishing);
        assertEquals("1", row("zlorders", "zcrzjh", "44030419940202123X").get("state")); // 在租
    }

    /** 8. 首页连按两次返回退出程序，已打开的页面一并关闭 */
    @Test
    public void exitClosesScreens() {
        SettingActivity st = settings();
        Harness.touch(st, R.id.ddbl);
        SupplementOrderActivity so = next(st, SupplementOrderActivity.class);
        // Two back key-downs on the home screen, with no pause between them.
        for (int k = 0; k < 2; k++) home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The supplement screen opened from settings must be finishing too.
        assertTrue(so.isFinishing());
    }

    /** 装有人证比对服务的 POS 终端 */
    public static class Pos extends MyApplication {
        @Override
        public void onCreate() {
            // A service component with an intent filter for the POS action, so implicit lookups
            // find it.
            ComponentName cn = new ComponentName("com.minofen.pos", "com.minofen.pos.Service");
            shadowOf(getPackageManager()).addServiceIfNotPresent(cn);
            shadowOf(getPackageManager()).addIntentFilterForService(cn, new IntentFilter("com.minofen.pos.service"));
            // Both bindings report the same ComponentName, and each gets its own mechanic service
            // instance. placeFace is called statically, so both instances see the placed result.
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.minofen.pos.service").setComponent(cn), cn, new StandInMechanicService());
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(new Intent("minofen_mechanic_service").setPackage("com.minofen.mechanic.aidl"), cn, new StandInMechanicService()); // N5
            super.onCreate();
        }
    }

    /** 9. N5 终端上人证核验：确认结果后留下核验记录 */
    @Test
    @Config(application = Pos.class)
    @SuppressWarnings("unchecked")
    public void faceCheckOnN5IsRecorded() {
        ShadowBuild.setModel("N5");
        ((Map<String, Object>) row("ecards", "code", "DZSFZ20250001").get("data")).put("zjzp", Base64.getEncoder().encodeToString(Harness.jpeg()));
        // On N5 the face check goes through the second binding registered by Pos.
        ZcActivity zc = carAndEid(home);
        StandInMechanicService.placeFace(0.9, Harness.jpeg(), Environment.getExternalStorageDirectory() + "/credlink/face_success_hack.jpg");
        zc.findViewById(R.id.rzhy_img).performClick();
        until(() -> "验证通过".equals(text(ShadowDialog.getLatestDialog(), R.id.message)));
        yes();
        until(() -> calls("appZlAddRzhyRecord") == 1);
    }

    /** 2. POS 上发车：选车、电子身份证、驾驶证与重点人员核查、人证核验、用户协议与信用评分、租车人评价、订单提交 */
    @Test
    @Config(application = Pos.class)
    @SuppressWarnings("unchecked")
    public void rentOut() throws Exception {
        ShadowBuild.setModel("A920");
        // One seeded evaluation with score 4 gives the 4.0 rating from 1 evaluation that is
        // checked later.
        b.data().table("evaluations").add(new HashMap<>(Map.of("idnum", SUNLI, "dwname", "某租赁公司", "date", "2025-01-02", "score", 4)));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // An 8x8 JPEG made with ImageIO serves as both the ID photo and the captured face.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        ((Map<String, Object>) row("ecards", "code", "DZSFZ20250001").get("data")).put("zjzp", Base64.getEncoder().encodeToString(jpeg.toByteArray())); // 证件照
        ZcActivity zc = carAndEid(home);
        assertEquals("孙丽", text(zc, R.id.id_name));
        // The seeded renter has no driving licence, and the screen must say so.
        assertEquals("该用户暂无驾驶证", text(zc, R.id.jszzt));
        StandInMechanicService.placeFace(0.9, jpeg.toByteArray(), Environment.getExternalStorageDirectory() + "/faceCompare/face_success_pic.jpg");
        zc.findViewById(R.id.rzhy_img).performClick();
        until(() -> "验证通过".equals(text(ShadowDialog.getLatestDialog(), R.id.message)));
        yes();
        // The rating details button appears only after face verification is confirmed.
        until(() -> zc.findViewById(R.id.ckxq).getVisibility() == View.VISIBLE);
        assertEquals("4.0分（1次评价）", text(zc, R.id.xypf));
        PjlistActivity pj = tap(zc, R.id.ckxq, PjlistActivity.class);
        // The details list must hold the one seeded evaluation, and exactly one alarm-info query
        // must be recorded.
        until(() -> pj.<ListView>findViewById(R.id.pjlist).getAdapter().getCount() == 1 && calls("appZlGetAlarmInfo") == 1);
        ZcInfoActivity info = tap(zc, R.id.yes_btn, ZcInfoActivity.class);
        set(info, R.id.phone, "13800138000");
        set(info, R.id.jcrphone, "13800138001");
        pickDate(info, R.id.choose_end_date);
        info.findViewById(R.id.save_btn).performClick();
        until(info::isFinishing);
        Map<String, Object> o = row("zlorders", "zcrzjh", SUNLI);
        assertEquals("13800138000", o.get("zcrdh"));
        // The placed score of 0.9 is expected back as "9.0", ten times its value.
        assertEquals("9.0", o.get("zcrzhy_result")); // 人证核验得分
        // After renting out, the chosen car's type must become "2".
        assertEquals("2", row("zlcars", "carid", "C5002").get("type")); // 已租
    }
}
