/*
 * Each test starts signed in as the default unit, with its fee marked paid and app_xszsb set on
 * the unit. From there it walks the app's screens through Steps and checks both the screen and
 * what the backend stored. Input reaches the app only by typing and clicking. Results are awaited
 * with Harness.idleUntil and read from b.data() tables such as carbase, quotations and violations.
 * OCR replies are arranged by seeding ocrResults with the MD5 of the image string the app is
 * expected to send. Some tests change unit settings, the application class or the shadows to reach
 * other screens.
 */
package com.norvinor.jdcm.vehicle;

import static com.norvinor.jdcm.vehicle.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.norvinor.jdcm.Harness;
import com.norvinor.jdcm.NfcCard;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.*;
import com.norvinor.jdcm.autoload.PullableListView;
import com.norvinor.jdcm.card.CardTest;
import com.norvinor.jdcm.pos.ReadBMCardActivity;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.OcrImgUtils;
import com.norvinor.jdcm.util.SharePreferenceUtil;
import com.norvinor.jdcm.util.baiduocr.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import standin.card.CpuCard;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** 车辆登记、查询与刷卡车辆信息，从登录后的首页开始 */
@RunWith(RobolectricTestRunner.class)
public class VehicleTest {
    Backend b;
    MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        b = Harness.backend();
        // Backend.settings applies the global settings first, then the service's, then the unit's.
        // The unit's values therefore win in every settings reply.
        Harness.markPaid(b, DW);
        b.data().unit(DW).put("settings", Map.of("app_xszsb", "1"));
        // Tests that sign in as another unit replace main.
        main = signIn();
    }

    @Test
    public void registerThenFindInSearch() {
        click(main, "维修登记");
        JdcAddActivity a = open(JdcAddActivity.class);
        // With the form still empty, asking for the repair items first gives the brand prompt.
        click(a, R.id.showRepairViewBtn);
        assertEquals("请输入车辆品牌", ShadowToast.getTextOfLatestToast());
        fill(a, "粤A12345");
        click(a, R.id.showRepairViewBtn);
        Harness.idleUntil(() -> find(a, "更换机油") != null);
        click(a, "更换机油");
        ((Spinner) a.findViewById(R.id.spRepairReason)).setSelection(1);
        click(a, R.id.layoutRegisterPart);
        // The part screen returns result code 1 with the part id, and forward hands both back to
        // the registration screen.
        forward(a, RepairPartActivity.class, p -> p.setResult(1, new Intent().putExtra("partId", "089")));
        click(a, R.id.btnAddRepairProject);
        click(a, R.id.okBtn);
        click(a, R.id.saveBtn);
        assertTrue(Harness.idleUntil(() -> a.findViewById(R.id.successView).isShown()));
        // The stored repair list must carry the part id the part screen returned.
        assertEquals("[{\"wxxm\":\"102\",\"xlbw\":\"089\",\"xlyy\":\"1\"}]", b.data().find("carbase", "clph", "粤A12345").get("wxxmlist"));
        // An empty plate field shows that the form was cleared after a successful save.
        assertEquals("", text(a, R.id.etCph));
        // The click goes to main, which stays behind the registration screen, and the search
        // result must list the new plate.
        click(main, "取车登记");
        Activity r = open(JdcSearchResultActivity.class);
        assertTrue(Harness.idleUntil(() -> find(r, "粤A12345") != null));
    }

    /** 上海单位要求车辆照片和三张送修照片、用旧版维修项目页：车辆照片用相机拍，证件照、送修人照片和带牌照片从相册选，填公里数后保存，照片随登记送出 */
    @Test
    public void photosAndOldRepairItems() throws Exception {
        assertTrue(Harness.idleUntil(() -> oldRepairView() == 0)); // 首页收到单位状态后才换设置，免得它晚到的回复盖掉新的
        // The Shanghai unit gets car photos, parts and extra photos switched on before it signs
        // in, so its status replies already carry these settings.
        Harness.markPaid(b, "SH310100003");
        b.data().unit("SH310100003").put("settings", Map.of("isshowcarimage", "1", "wx_need_part", "1", "add_imageinfo_state", "1"));
        main = signIn("SH310100003", "310115197903234516", "Sh@2024pass");
        // The preference turning to 1 shows that the home screen applied the Shanghai unit's
        // state.
        assertTrue(Harness.idleUntil(() -> oldRepairView() == 1));
        assertTrue(Harness.idleUntil(() -> dialog() != null && find(dialog(), "上海某某汽车修理部") != null)); // 首页的处罚提醒单独弹出，等它出来再开登记页，免得它盖在颜色框上
        // Permissions are granted up front, so permission requests do not stop the camera and
        // gallery actions.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(main, "维修登记");
        JdcAddActivity a = open(JdcAddActivity.class);
        fill(a, "粤A66881");
        click(a, R.id.car_pic);
        dialog().findViewById(R.id.camera).performClick();
        // The camera choice must start an image-capture Intent for a result.
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The picture is written to the temp path before the result arrives, so the camera result
        // finds a file there.
        jpeg(MyApplication.IMAGETEMP1);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Each of the three upload slots must be visible with this setting. Each slot gets its own
        // file in the cache dir, returned as the data Uri of the gallery pick.
        for (int slot : new int[]{R.id.jdc_passport, R.id.jdc_photo, R.id.jdc_vehicle}) {
            assertTrue(a.findViewById(slot).isShown());
            click(a, slot);
            dialog().findViewById(R.id.photo).performClick();
            ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
            File picked = new File(a.getCacheDir(), slot + ".jpg");
            jpeg(picked.getPath());
            shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        }
        click(a, R.id.showRepairViewBtn);
        View old = a.findViewById(R.id.repairViewOld);
        assertTrue(Harness.idleUntil(() -> old.isShown() && find(old, "更换机油") != null));
        click(old, "更换机油");
        // The old repair panel has its own okBtn and saveBtn, so both are looked up inside it.
        click(old, old.findViewById(R.id.okBtn));
        // Confirming without mileage must be refused with a toast.
        assertEquals("请填写车辆当前公里数", ShadowToast.getTextOfLatestToast());
        ((TextView) old.findViewById(R.id.driveLengthEdt)).setText("52000");
        click(old, old.findViewById(R.id.okBtn));
        click(old, old.findViewById(R.id.saveBtn));
        assertTrue(Harness.idleUntil(() -> b.data().find("carbase", "clph", "粤A66881") != null));
        Map<String, Object> r = b.data().find("carbase", "clph", "粤A66881");
        assertEquals(List.of("102", "52000"), List.of(r.get("wxxmcodes"), r.get("gls")));
        // rec() in the backend replaces any field longer than 200 Base64 characters with an image
        // id and stores the data in images. These fields may therefore hold an id rather than the
        // data, but either way they must not be empty.
        assertFalse(((String) r.get("car_base64")).isEmpty());
        for (String photo : new String[]{"sfz_base64", "sxr_base64", "cph_base64"}) assertFalse(((String) r.get(photo)).isEmpty());
    }

    /** 首页按单位状态记下的“维修登记用旧界面”（-1：还没收到） */
    static int oldRepairView() {
        return (Integer) SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).get("IS_REPAIR_USE_OLD", -1);
    }

    /** 登记页填好车辆和送修人，选白色 */
    static void fill(JdcAddActivity a, String plate) {
        // ids and v are parallel arrays, and the plate goes third, into etCph.
        int[] ids = {R.id.editTextClpp, R.id.userName, R.id.etCph, R.id.EditTextCjh, R.id.editTextfdjh, R.id.EditTextSxrxm, R.id.EditTextSxrzjh, R.id.EditTextSxrdh};
        String[] v = {"丰田卡罗拉", "王小明", plate, "LFMAP22C0H0123456", "2ZR123456", "王小明", "440104199001011232", "13800138001"};
        for (int i = 0; i < ids.length; i++) type(a, ids[i], v[i]);
        click(a, R.id.buttonColor);
        // The colour is picked by its label in the colour dialog.
        click(dialog(), "白");
    }

    static void jpeg(String path) throws Exception {
        // Parent directories are created first, so the write does not fail on a new path.
        new File(path).getParentFile().mkdirs();
        Files.write(Paths.get(path), Harness.jpeg());
    }

    @Test
    public void recognitionBehindPayment() throws Exception {
        // With ocr_paid at 0, appOcrPayIsPay answers state 21010, and the screen must show its
        // top-up prompt in a dialog.
        b.data().unit(DW).put("ocr_paid", "0");
        click(main, "维修登记");
        JdcAddActivity a = open(JdcAddActivity.class);
        click(a, R.id.imgVehicle);
        assertTrue(Harness.idleUntil(() -> dialog() != null && find(dialog(), "您的余额不足，请前往充值") != null));
        // Payment is simulated by flipping the flag, so the next tap gets through.
        b.data().unit(DW).put("ocr_paid", "1");
        click(a, R.id.imgDZXSZ);
        // The backend answers a code only from ecards rows stored for the method kind the app
        // calls, and the matched row fills the name field.
        type(dialog(), R.id.et_content, "DZXSZ20250001");
        click(dialog(), "确定");
        assertTrue(Harness.idleUntil(() -> "孙丽".equals(text(a, R.id.userName))));
        String pic = FileUtil.getSaveFile(a).getPath();
        jpeg(pic);
        // The recognition methods hash the joined idcardimg, xszimg, jszimg and cphimg fields.
        // This row matches only if the app sends this image string alone. DigestUtils.md5Hex and
        // the backend's md5 both give lowercase hex of the UTF-8 bytes.
        b.data().table("ocrResults").add(Map.of("md5", DigestUtils.md5Hex(OcrImgUtils.getImgString(pic)), "clph", "粤A7Q611", "ppxh", "别克英朗"));
        click(a, R.id.imgVehicle);
        // The camera screen is left untouched. The registration screen is expected to read the
        // picture saved at getSaveFile.
        forward(a, CameraActivity.class, c -> { });
        assertTrue(Harness.idleUntil(() -> "粤A7Q611".equals(text(a, R.id.etCph))));
    }

    /** 电子身份证、电子驾驶证按码读出送修人；手机读身份证：送修人页拍身份证识别，填电话后带回登记页 */
    @Test
    public void senderByCodeAndByPhoto() throws Exception {
        click(main, "维修登记");
        JdcAddActivity a = open(JdcAddActivity.class);
        for (int kind : new int[]{R.id.tv_dzsfz, R.id.tv_dzjz}) {
            // Clearing the sender name first makes the wait see this round's value rather than the
            // previous one.
            type(a, R.id.EditTextSxrxm, "");
            click(a, R.id.imgDZZJ);
            forward(a, DZZJActivity.class, d -> click(d, kind));
            type(dialog(), R.id.et_content, kind == R.id.tv_dzsfz ? "DZSFZ20250001" : "DZJSZ20250001");
            click(dialog(), "确定");
            assertTrue(Harness.idleUntil(() -> "孙丽".equals(text(a, R.id.EditTextSxrxm))));
        }
        String pic = FileUtil.getSaveFile(a).getPath();
        jpeg(pic);
        b.data().table("ocrResults").add(Map.of("md5", DigestUtils.md5Hex(OcrImgUtils.getImgString(pic)), "zjxm", "周杰", "zjhm", "440104198505051234"));
        click(a, R.id.readIdCard);
        // forward calls are nested here: the personal-info screen opens the camera for its own
        // result, and btnInfo returns the data to the registration screen, which fills in the ID
        // number and phone.
        forward(a, SendRepairPersonalInfoActivity_.class, s -> {
            click(s, R.id.rlCard);
            forward(s, CameraActivity.class, c -> { });
            Harness.idleUntil(() -> "周杰".equals(text(s, R.id.etName)));
            type(s, R.id.etTel, "13700137000");
            click(s, R.id.btnInfo);
        });
        assertEquals("440104198505051234", text(a, R.id.EditTextSxrzjh));
        assertEquals("13700137000", text(a, R.id.EditTextSxrdh));
    }

    @Test
    public void motoAndEbike() {
        for (String plate : List.of("B12345", "B54321")) {
            click(main, "摩托车/电动车");
            click(dialog(), plate.equals("B12345") ? "摩托车登记" : "电动车登记");
            // The plate chooses both the dialog option and the screen class expected to open.
            Activity a = open((Class<? extends Activity>) (plate.equals("B12345") ? MotoAddActivity.class : DdcAddActivity.class));
            int[] ids = {R.id.editTextCphInput, R.id.editTextClpp, R.id.EditTextFdjh, R.id.EditTextCjh, R.id.EditTextCzname, R.id.EditTextSxrxm, R.id.EditTextSxrzjh, R.id.EditTextSxrdh};
            String[] v = {plate, "雅马哈", "E1", "V1", "刘洋", "刘洋", "440104199001011232", "13800138001"};
            for (int i = 0; i < ids.length; i++) type(a, ids[i], v[i]);
            // Saving is a menu item, clicked through the shadow.
            shadowOf(a).clickMenuItem(R.id.save);
            // The stored plate is expected to carry 粤 in front of the typed part.
            assertTrue(Harness.idleUntil(() -> b.data().find("carbase", "clph", "粤" + plate) != null));
        }
    }

    @Test
    public void searchAndPickUp() {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        // The row is seeded directly, dated now. It is wrapped in a HashMap because appJdcwxQc
        // writes is_qc and the qc fields into this row, and Map.of gives an unmodifiable map.
        b.data().table("carbase").add(new HashMap<>(Map.of("dwcode", DW, "djcode", "DJ1", "clph", "粤A8M305", "is_qc", "0", "ins_date", today,
                "sxrxm", "赵敏", "sxrzjlb", "A", "sxrzjh", "440103198806062220", "sxrdh", "13900139002")));
        click(main, "维修查询");
        // A partial plate is enough, because the search keeps every plate that contains it,
        // ignoring case.
        type(dialog(), R.id.editTextCphInput, "A8M3");
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity r = open(JdcSearchResultActivity.class);
        assertTrue(Harness.idleUntil(() -> find(r, "粤A8M305") != null));
        click(r, "粤A8M305");
        forward(r, JdcQcActivity.class, q -> {
            click(q, "送修人取车");
            // The backend copies only fields starting with qc onto the record and sets is_qc to 1;
            // a second pick-up of the same record is refused.
            click(q, R.id.btnSave);
        });
        assertTrue(Harness.idleUntil(() -> "1".equals(b.data().find("carbase", "djcode", "DJ1").get("is_qc"))));
        // A pick-up by the sender must store the sender seeded above as the pickup person.
        assertEquals("赵敏", b.data().find("carbase", "djcode", "DJ1").get("qcrxm"));
    }

    /** 蓝迪终端刷卡读到的车辆：违章与详情，“维修登记”带车辆信息进登记页 */
    @Test
    @Config(application = CardTest.Terminal.class)
    public void cardVehicleInfo() {
        // The device model is reported through Build.MODEL before the card screens open.
        ShadowBuild.setModel("APOS A8");
        click(main, "刷卡登记");
        CardTest.answerBankApp(open(ReadBMCardActivity.class));
        CarInfoActivity c = open(CarInfoActivity.class);
        // At first only the seeded violation exists.
        assertTrue(Harness.idleUntil(() -> find(c, "共查到1例违法>>") != null));
        click(c, R.id.wz_detail);
        Activity w = open(WeizhangDetailActivity.class);
        assertTrue(Harness.idleUntil(() -> find(w, "共查到1例违法") != null));
        Map<String, Object> seeded = b.data().find("violations", "wfbh", "4403000000001"); // 再添十条未处理的，违章有了两页
        // Copies of the seeded violation with distinct times make eleven in all, each with the
        // same points and fine.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> v = new HashMap<>(seeded);
            v.put("wfsj", "2025-05-1" + i + " 08:00:00");
            b.data().table("violations").add(v);
        }
        click(c, R.id.wz_detail);
        Activity d = open(WeizhangDetailActivity.class);
        // The first page shows ten of the eleven.
        assertTrue(Harness.idleUntil(() -> find(d, "共查到10例违法") != null));
        PullableListView l = d.findViewById(R.id.wz_detail_list);
        l.setSelection(l.getCount() - 1);
        assertTrue(Harness.idleUntil(() -> l.getLastVisiblePosition() == l.getCount() - 1));
        l.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // 滑到底停下，加载下一页
        // After the second page loads, the list reaches 12 entries.
        assertTrue(Harness.idleUntil(() -> l.getCount() == 12));
        // The totals cover all eleven rows: 33 points and 2200 in fines mean 3 points and 200 for
        // each copy of the seeded row.
        assertEquals(List.of("共查到11例违法", "共计：33分", "罚款金额：2200元"), List.of(text(d, R.id.total_num), text(d, R.id.total_score), text(d, R.id.total_money)));
        click(c, R.id.wz_detail); // 上一个详情页还开着、已翻到第二页，新开的仍从第一页起
        Activity first = open(WeizhangDetailActivity.class);
        assertTrue(Harness.idleUntil(() -> find(first, "共查到10例违法") != null));
        // The add button carries the card's plate and owner into a new registration screen.
        click(c, R.id.gotoAddCarBtn);
        JdcAddActivity a = open(JdcAddActivity.class);
        assertEquals("粤B6C218", text(a, R.id.etCph));
        assertEquals("刘洋", text(a, R.id.userName));
    }

    /** 用户主动登记进登记页；设置页“车辆更新”里贴便民卡（手机 NFC），列出卡上车辆 */
    @Test
    @Config(shadows = NfcCard.class)
    public void selfRegistrationsAndCardUpdate() {
        click(main, "维修登记");
        // Picking a record from the self-registration list opens a new registration screen filled
        // from that record.
        click(open(JdcAddActivity.class), "用户主动登记");
        Activity list = open(ScanQRCodeRecordActivity.class);
        assertTrue(Harness.idleUntil(() -> find(list, "粤A3K721") != null));
        click(list, "粤A3K721");
        assertEquals("LFMAP22C0H0123456", text(open(JdcAddActivity.class), R.id.EditTextCjh));
        // NFC is switched on for main before the settings path is taken.
        NfcCard.switchOn(main);
        click(main, R.id.btnInfo);
        Harness.touch(open(SettingActivity.class), R.id.clgx);
        Activity m = open(CarManageActivity.class);
        // The backend finds the card by characters 20 to 39 of the EF15 hex, so the file must hold
        // at least 40 hex characters, and that slice must equal a card serial in the data.
        NfcCard.tap(m, new CpuCard("11223344", false, null).file("EF15", "0102030405060708090A5A4A303132333435363700000000"));
        assertTrue(Harness.idleUntil(() -> find(m, "粤B6C218") != null));
    }

    /** 首页"询价报价" → 询价列表 → 详情逐项报价提交；再次提交由服务器拒绝 */
    @Test
    public void quotation() {
        // Waits for the home entry before clicking; the result of this wait is not asserted.
        Harness.idleUntil(() -> find(main, "询价报价") != null);
        click(main, "询价报价");
        QuotationActivity l = open(QuotationActivity.class);
        assertTrue(Harness.idleUntil(() -> find(l, "详情") != null));
        // Before this unit has quoted, the list is expected to show 等待报价.
        assertNotNull(find(l, "等待报价"));
        click(l, "详情");
        QuotationDetailActivity q = open(QuotationDetailActivity.class);
        Harness.idleUntil(() -> find(q, "前保险杠") != null);
        type(q, R.id.quotation, "800");
        click(q, R.id.submit);
        assertTrue(Harness.idleUntil(() -> b.data().find("quotations", "enquiry_id", "EQ1001") != null));
        // quotation_list is stored as sent, and only the money entry is checked.
        assertTrue(((String) b.data().find("quotations", "enquiry_id", "EQ1001").get("quotation_list")).contains("money=800"));
        // appJdcQuotation refuses a second quotation from the same unit for the same enquiry, and
        // the app must show that message as a toast.
        click(q, R.id.submit);
        assertTrue(Harness.idleUntil(() -> "已对该询价单报价".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** 询价单里有一项没有配件编号：报价改了一次再提交 */
    @Test
    @SuppressWarnings("unchecked")
    public void quotationForItemWithoutPartId() {
        ((List<Map<String, Object>>) b.data().find("enquiries", "enquiry_id", "EQ1001").get("parts")).get(0).remove("part_id");
        // The seeded enquiry's first part has just lost its part_id, and the detail reply passes
        // parts through unchanged, so the screen gets an item without one.
        Harness.idleUntil(() -> find(main, "询价报价") != null);
        click(main, "询价报价");
        QuotationActivity l = open(QuotationActivity.class);
        assertTrue(Harness.idleUntil(() -> find(l, "详情") != null));
        click(l, "详情");
        QuotationDetailActivity q = open(QuotationDetailActivity.class);
        Harness.idleUntil(() -> find(q, "前保险杠") != null);
        // The price is typed twice, and the stored quotation must hold the later value.
        type(q, R.id.quotation, "8");
        type(q, R.id.quotation, "800");
        click(q, R.id.submit);
        assertTrue(Harness.idleUntil(() -> b.data().find("quotations", "enquiry_id", "EQ1001") != null));
        assertTrue(((String) b.data().find("quotations", "enquiry_id", "EQ1001").get("quotation_list")).contains("money=800"));
    }
}
