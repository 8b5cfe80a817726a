/*
 * Sends a vehicle licence, driving licence or plate photo to the server through BaiduOcrTask and
 * hands the listener one string. Each method fills a request bean with the image text from
 * OcrImgUtils, a phone or POS recognition type, the module, the area code, the decrypted unit name
 * and a business code. It then maps the typed response into a words_result JSON object. deliver
 * subscribes and passes either that JSON or, on failure, the error message to the same callback,
 * so the listener has to tell the two apart itself.
 */
package com.norvinor.jdcm.util.baiduocr;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.task.BaiduOcrTask;
import com.norvinor.jdcm.util.DeviceUtil;
import com.norvinor.jdcm.util.OcrImgUtils;
import com.norvinor.jdcm.util.aiconstant.AICPHInfo;
import com.norvinor.jdcm.util.aiconstant.AIDriveInfo;
import com.norvinor.jdcm.util.aiconstant.AIVehicleLicenseInfo;
import com.norvinor.jdcm.util.aiconstant.BaiduAIVehicleResponse;
import com.norvinor.jdcm.util.aiconstant.BaiduCPHResponse;
import com.norvinor.jdcm.util.aiconstant.BaiduDriveResponse;
import com.norvinor.jdcm.util.aiconstant.SbType;

import java.util.Collections;

import gawd.util.encrypt.FJGAEncrypt;
import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

/**
 * 行驶证、驾驶证、车牌识别：图片交服务端识别，结果转成 {"words_result":{...}} 格式回调；失败时回调错误信息
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    //行驶证
    public static void recVehicleLicense(Context ctx, String filePath, ServiceListener listener, String module) {
        AIVehicleLicenseInfo info = new AIVehicleLicenseInfo();
        info.xszimg = OcrImgUtils.getImgString(filePath);
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(filePath));
        // The image type is the part of the MIME type after the slash, such as jpeg from
        // image/jpeg for a .jpg path. An unknown extension gives png.
        info.imgType = mime == null ? "png" : mime.substring(mime.indexOf("/") + 1);
        // The recognition type depends on whether DeviceUtil reports a phone, choosing the app or
        // the POS variant.
        info.sbtype = DeviceUtil.isPhone() ? SbType.app_xsz : SbType.pos_xsz;
        info.module = module;
        info.quyu_code = MyApplication.getInstance().getQuyuCode();
        // The stored unit name is decrypted before it is sent.
        info.dwname = FJGAEncrypt.decrypt(MyApplication.getInstance().getDWNAME());
        // The business code is built from the unit code and the current time in milliseconds, so
        // two requests in the same millisecond share it.
        info.ywcode = MyApplication.getInstance().getDWCODE() + System.currentTimeMillis();
        deliver(BaiduOcrTask.baiduRecognition("appBaiduAIVehicleLicenseInfo", info).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                BaiduAIVehicleResponse r = JSON.parseObject(s, BaiduAIVehicleResponse.class);
                JSONObject w = new JSONObject();
                // Each field goes under its Chinese label as {"words": value}, e.g.
                // {"words_result":{"号牌号码":{"words":"..."}}}. Null fields are left out.
                words(w, "品牌型号", r.ppxh);
                words(w, "发证日期", r.fzrq);
                words(w, "使用性质", r.syxz);
                words(w, "发动机号码", r.clfdjh);
                words(w, "号牌号码", r.clph);
                words(w, "所有人", r.czname);
                words(w, "住址", r.address);
                words(w, "注册日期", r.zcrq);
                words(w, "车辆识别代号", r.clsbdh);
                words(w, "车辆类型", r.cllx);
                return wordsResult(w);
            }
        }), listener);
    }

    //驾驶证
    public static void recDrivingLicense(Context ctx, String filePath, ServiceListener listener, String module) {
        AIDriveInfo info = new AIDriveInfo();
        info.jszimg = OcrImgUtils.getImgString(filePath);
        info.sbtype = DeviceUtil.isPhone() ? SbType.app_jsz : SbType.pos_jsz;
        info.module = module;
        info.quyu_code = MyApplication.getInstance().getQuyuCode();
        info.dwname = FJGAEncrypt.decrypt(MyApplication.getInstance().getDWNAME());
        info.ywcode = MyApplication.getInstance().getDWCODE() + System.currentTimeMillis();
        deliver(BaiduOcrTask.baiduRecognition("appBaiduAIDriveInfo", info).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                // A null response body makes r null, so the field reads throw, and that ends in
                // onError.
                BaiduDriveResponse r = JSON.parseObject(s, BaiduDriveResponse.class);
                JSONObject w = new JSONObject();
                words(w, "证号", r.zjhm);
                // The validity start goes under 有效期限 and its end under the separate key 至.
                words(w, "有效期限", r.yxqkssj);
                words(w, "准驾车型", r.zjcx);
                words(w, "住址", r.address);
                words(w, "至", r.yxqjssj);
                words(w, "姓名", r.xm);
                words(w, "国籍", r.gj);
                words(w, "出生日期", r.csrq);
                words(w, "性别", r.xb);
                words(w, "初次领证日期", r.cclzsj);
                return wordsResult(w);
            }
        }), listener);
    }

    //车牌，结果为 {"words_result":{"number":..,"color":..}}
    public static void recLicensePlate(Context ctx, String filePath, ServiceListener listener, String module) {
        AICPHInfo info = new AICPHInfo();
        info.cphimg = OcrImgUtils.getImgString(filePath);
        info.sbtype = DeviceUtil.isPhone() ? SbType.app_cp : SbType.pos_cp;
        info.module = module;
        info.quyu_code = MyApplication.getInstance().getQuyuCode();
        info.dwname = FJGAEncrypt.decrypt(MyApplication.getInstance().getDWNAME());
        info.ywcode = MyApplication.getInstance().getDWCODE() + System.currentTimeMillis();
        deliver(BaiduOcrTask.baiduRecognition("appBaiduAICPHInfo", info).map(new Func1<String, String>() {
            @Override
            public String call(String s) {
                BaiduCPHResponse r = JSON.parseObject(s, BaiduCPHResponse.class);
                JSONObject w = new JSONObject();
                // Plate fields are put in directly, without the words wrapper used for licences.
                w.put("number", r.clph);
                w.put("color", r.color);
                return wordsResult(w);
            }
        }), listener);
    }

    private static void words(JSONObject w, String key, String value) {
        // Only null is skipped; an empty string still becomes an entry.
        if (value != null) {
            w.put(key, Collections.singletonMap("words", value));
        }
    }

    private static String wordsResult(JSONObject w) {
        JSONObject jo = new JSONObject();
        jo.put("words_result", w);
        return jo.toJSONString();
    }

    private static void deliver(Observable<String> result, final ServiceListener listener) {
        // No scheduler is set here, so the listener runs on whatever thread the observable from
        // BaiduOcrTask delivers on.
        result.subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failure arrives here, including an exception thrown inside the mapping
                // function. Its message may be null, and that null is passed on as is.
                listener.onResult(e.getMessage());
            }

            @Override
            public void onNext(String s) {
                listener.onResult(s);
            }
        });
    }
}
