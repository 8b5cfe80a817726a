package com.norvinor.jdcm.vehicle;

import static com.norvinor.jdcm.vehicle.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.Spinner;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.norvinor.jdcm.Harness;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.activity.*;
import com.norvinor.jdcm.adapter.QuotationAdapter;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.util.OcrImgUtils;
import com.norvinor.jdcm.util.baiduocr.FileUtil;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import standin.card.CpuCard;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** 车辆登记、查询与刷卡车辆信息（issue 8），从登录后的首页开始 */
@RunWith(RobolectricTestRunner.class)
public class VehicleTest {
    Backend b;
    MainActivity_ main;

    @Before
    public void setUp() throws Exception {
        b = Harness.backend();
        Harness.markPaid(b, DW);
        b.data().unit(DW).put("settings", Map.of("app_xszsb", "1"));
        main = signIn();
    }

    @Test
    public void registerThenFindInSearch() {
        click(main, "维修登记");
        JdcAddActivity a = open(JdcAddActivity.class);
        click(a, R.id.showRepairViewBtn);
        assertEquals("请输入车辆品牌", ShadowToast.getTextOfLatestToast());
        int[] ids = {R.id.editTextClpp, R.id.userName, R.id.etCph, R.id.EditTextCjh, R.id.editTextfdjh, R.id.EditTextSxrxm, R.id.EditTextSxrzjh, R.id.EditTextSxrdh};
        String[] v = {"丰田卡罗拉", "王小明", "粤A12345", "LFMAP22C0H0123456", "2ZR123456", "王小明", "440104199001011232", "13800138001"};
        for (int i = 0; i < ids.length; i++) type(a, ids[i], v[i]);
        click(a, R.id.buttonColor);
        click(dialog(), "白");
        click(a, R.id.showRepairViewBtn);
        Harness.idleUntil(() -> find(a, "更换机油") != null);
        click(a, "更换机油");
        ((Spinner) a.findViewById(R.id.spRepairReason)).setSelection(1);
        click(a, R.id.layoutRegisterPart);
        forward(a, RepairPartActivity.class, p -> p.setResult(1, new Intent().putExtra("partId", "089")));
        click(a, R.id.btnAddRepairProject);
        click(a, R.id.okBtn);
        click(a, R.id.saveBtn);
        assertTrue(Harness.idleUntil(() -> a.findViewById(R.id.successView).isShown()));
        assertEquals("[{\"wxxm\":\"102\",\"xlbw\":\"089\",\"xlyy\":\"1\"}]", b.data().find("carbase", "clph", "粤A12345").get("wxxmlist"));
        assertEquals("", text(a, R.id.etCph));
        click(main, "取车登记");
        Activity r = open(JdcSearchResultActivity.class);
        assertTrue(Harness.idleUntil(() -> find(r, "粤A12345") != null));
    }

    @Test
    public void recognitionBehindPayment() throws Exception {
        b.data().unit(DW).put("ocr_paid", "0");
        click(main, "维修登记");
        JdcAddActivity a = open(JdcAddActivity.class);
        click(a, R.id.imgVehicle);
        assertTrue(Harness.idleUntil(() -> dialog() != null && find(dialog(), "您的余额不足，请前往充值") != null));
        b.data().unit(DW).put("ocr_paid", "1");
        click(a, R.id.imgDZXSZ);
        type(dialog(), R.id.et_content, "DZXSZ20250001");
        click(dialog(), "确定");
        assertTrue(Harness.idleUntil(() -> "孙丽".equals(text(a, R.id.userName))));
        String pic = FileUtil.getSaveFile(a).getPath();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(pic));
        b.data().table("ocrResults").add(Map.of("md5", DigestUtils.md5Hex(OcrImgUtils.getImgString(pic)), "clph", "粤A7Q611", "ppxh", "别克英朗"));
        click(a, R.id.imgVehicle);
        forward(a, CameraActivity.class, c -> { });
        assertTrue(Harness.idleUntil(() -> "粤A7Q611".equals(text(a, R.id.etCph))));
    }

    @Test
    public void motoAndEbike() {
        for (String plate : List.of("B12345", "B54321")) {
            click(main, "摩托车/电动车");
            click(dialog(), plate.equals("B12345") ? "摩托车登记" : "电动车登记");
            Activity a = open((Class<? extends Activity>) (plate.equals("B12345") ? MotoAddActivity.class : DdcAddActivity.class));
            int[] ids = {R.id.editTextCphInput, R.id.editTextClpp, R.id.EditTextFdjh, R.id.EditTextCjh, R.id.EditTextCzname, R.id.EditTextSxrxm, R.id.EditTextSxrzjh, R.id.EditTextSxrdh};
            String[] v = {plate, "雅马哈", "E1", "V1", "刘洋", "刘洋", "440104199001011232", "13800138001"};
            for (int i = 0; i < ids.length; i++) type(a, ids[i], v[i]);
            shadowOf(a).clickMenuItem(R.id.save);
            assertTrue(Harness.idleUntil(() -> b.data().find("carbase", "clph", "粤" + plate) != null));
        }
    }

    @Test
    public void searchAndPickUp() {
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        b.data().table("carbase").add(new HashMap<>(Map.of("dwcode", DW, "djcode", "DJ1", "clph", "粤A8M305", "is_qc", "0", "ins_date", today,
                "sxrxm", "赵敏", "sxrzjlb", "A", "sxrzjh", "440103198806062220", "sxrdh", "13900139002")));
        click(main, "维修查询");
        type(dialog(), R.id.editTextCphInput, "A8M3");
        ((AlertDialog) dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity r = open(JdcSearchResultActivity.class);
        assertTrue(Harness.idleUntil(() -> find(r, "粤A8M305") != null));
        click(r, "粤A8M305");
        forward(r, JdcQcActivity.class, q -> {
            click(q, "送修人取车");
            click(q, R.id.btnSave);
        });
        assertTrue(Harness.idleUntil(() -> "1".equals(b.data().find("carbase", "djcode", "DJ1").get("is_qc"))));
        assertEquals("赵敏", b.data().find("carbase", "djcode", "DJ1").get("qcrxm"));
    }

    /** 刷卡读到的车辆（N5）：违章与详情，“维修登记”带车辆信息进登记页 */
    @Test
    public void cardVehicleInfo() {
        ShadowBuild.setModel("N5");
        Intent i = new Intent(main, CarInfoActivity.class).putExtra("cph", "粤B6C218").putExtra("hpzl", "02").putExtra("personnel_name", "刘洋");
        CarInfoActivity c = Robolectric.buildActivity(CarInfoActivity.class, i).setup().get();
        assertTrue(Harness.idleUntil(() -> find(c, "共查到1例违法>>") != null));
        click(c, R.id.wz_detail);
        Activity w = open(WeizhangDetailActivity.class);
        assertTrue(Harness.idleUntil(() -> find(w, "共查到1例违法") != null));
        click(c, R.id.gotoAddCarBtn);
        JdcAddActivity a = open(JdcAddActivity.class);
        assertEquals("粤B6C218", text(a, R.id.etCph));
        assertEquals("刘洋", text(a, R.id.userName));
    }

    /** 用户主动登记进登记页；刷便民卡（NFC）列出卡上车辆 */
    @Test
    @Config(shadows = CardIsoDep.class)
    public void selfRegistrationsAndCardUpdate() {
        click(main, "维修登记");
        click(open(JdcAddActivity.class), "用户主动登记");
        Activity list = open(ScanQRCodeRecordActivity.class);
        assertTrue(Harness.idleUntil(() -> find(list, "粤A3K721") != null));
        click(list, "粤A3K721");
        assertEquals("LFMAP22C0H0123456", text(open(JdcAddActivity.class), R.id.EditTextCjh));
        CardIsoDep.card = new CpuCard("11223344", false, null).file("EF15", "0102030405060708090A5A4A303132333435363700000000");
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag", ClassParameter.from(byte[].class, new byte[4]),
                ClassParameter.from(int[].class, new int[]{3}), ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}), ClassParameter.from(long.class, 0L));
        Activity m = Robolectric.buildActivity(CarManageActivity.class, new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)).setup().get();
        assertTrue(Harness.idleUntil(() -> find(m, "粤B6C218") != null));
    }

    /** 询价列表（应用中没有界面打开它，放在首页上）→ 详情逐项报价提交 */
    @Test
    public void quotation() {
        ListView lv = new ListView(main);
        main.addContentView(lv, new android.view.ViewGroup.LayoutParams(-1, -1));
        lv.setAdapter(new QuotationAdapter(main, MyApplication.getAppDataBeanInstance(main, null)));
        assertTrue(Harness.idleUntil(() -> find(lv, "详情") != null));
        click(lv, "详情");
        QuotationDetailActivity q = open(QuotationDetailActivity.class);
        Harness.idleUntil(() -> find(q, "前保险杠") != null);
        type(q, R.id.quotation, "800");
        click(q, R.id.submit);
        assertTrue(Harness.idleUntil(() -> b.data().find("quotations", "enquiry_id", "EQ1001") != null));
        assertTrue(((String) b.data().find("quotations", "enquiry_id", "EQ1001").get("quotation_list")).contains("money=800"));
    }

    /** 测试里的便民卡：IsoDep 的指令交给这张卡 */
    @Implements(IsoDep.class)
    public static class CardIsoDep extends ShadowIsoDep {
        static CpuCard card;

        @Override
        @Implementation
        protected byte[] transceive(byte[] apdu) {
            return card.transmit(apdu);
        }
    }
}
