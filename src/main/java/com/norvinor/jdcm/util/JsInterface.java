/*
 * Bridges H5 pages in the WebView to native code: pages call the @JavascriptInterface methods,
 * which either return a value straight away or pass the request to the owning screen as a Message
 * with a numeric what code on uiHandler. The constructor derives context and activity from the
 * WebView, and methods that open screens skip the work when context is null. Results that arrive
 * later, such as a fresh location fix or enterprise data, are pushed back by calling a named
 * JavaScript function through webView.loadUrl.
 */
package com.norvinor.jdcm.util;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.amap.api.location.AMapLocation;
import com.norvinor.jdcm.activity.RepairRegistListActivity_;
import com.norvinor.jdcm.bean.JsBean;
import com.norvinor.jdcm.bean.PosData;
import com.norvinor.jdcm.pos.utils.PosUtil;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.norvinor.jdcm.wxapi.WXPayEntryActivity;
import com.norvinor.jdcm.wxapi.WebExtraInfo;
import com.google.gson.Gson;
import com.evvario.permission.PermissionCallback;
import com.evvario.permission.PermissionsUtil;
import com.evvario.permission.bean.PermissionBean;
import com.tencent.smtt.sdk.WebView;
import com.zakj.utilcode.base.util.SPUtils;
import com.zakj.utilcode.base.util.ToastUtils;

import gawd.util.encrypt.FJGAEncrypt;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Js与java交互关键类
 *
 */
public class JsInterface {

    /**
     * Taken from webView in the constructor; stays null when no WebView is given.
     */
    private Context context;

    private WebView webView;



    /**
     * Set only when the WebView's context is an Activity; otherwise it stays null, and so does
     * util.
     */
    private Activity activity;
    private Handler uiHandler;
    private GetIdCardInfoUtil util;


    /**
     * The handler must be the one that interprets the what codes sent below; closePage and
     * android_back both send 0, so the handler sees them as the same request.
     */
    public JsInterface(Handler handler, WebView webView) {
        this.uiHandler = handler;
        this.webView = webView;
        if (webView != null) {
            context = webView.getContext();
            if (this.context instanceof Activity) {
                activity = (Activity) context;
                util = new GetIdCardInfoUtil(context, activity, null);
            }
        }
    }

    /**
     * h5页面调用安卓端方法，跳转到维修记录页面
     */
    @JavascriptInterface
    public void toRepairRecordsActivity() {
        if (context != null) {
            RepairRegistListActivity_.intent(context).start();
        }
    }

    /**
     * H5调用Android方法关闭当前页面
     */
    @SuppressWarnings("unused")
    @JavascriptInterface
    public void closePage() {
        // Only posts what 0; the actual closing happens in whatever handles uiHandler.
        uiHandler.sendEmptyMessage(0);
    }

    /**
     * 嵌套h5返回上一级H5
     */
    @JavascriptInterface
    public void android_back() {
        uiHandler.sendEmptyMessage(0);
    }


    @JavascriptInterface
    public void takeDwcodeResult() {
        uiHandler.sendEmptyMessage(1);
    }


    /**
     * 身份识别
     */
    @JavascriptInterface
    public void android_shenfenshibie() {
        uiHandler.sendEmptyMessage(2);
    }

    /**
     * 清除缓存 H5页面
     */
    @JavascriptInterface
    public void android_clearCache() {
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * 保存数据
     */
    @JavascriptInterface
    public void android_save() {
        uiHandler.sendEmptyMessage(4);
    }

    /**
     * 获取地址，经纬度
     */
    @JavascriptInterface
    public void android_location() {
        uiHandler.sendEmptyMessage(5);
    }

    /**
     * 二维码
     */
    @JavascriptInterface
    public void android_erweima() {
        uiHandler.sendEmptyMessage(6);
    }

    /**
     * 拍照
     */
    @JavascriptInterface
    public void android_takePhoto() {
        uiHandler.sendEmptyMessage(7);
    }

    /**
     * 获取单位编码
     *
     * @return .
     */
    @JavascriptInterface
    public String android_getdwcode() {
        return AllUtil.getSelfValue(MyApplication.getInstance().getDWCODE());
    }

    /**
     * 获取终端型号 h5调用
     *
     * @return
     */
    @JavascriptInterface
    public String device() {
        // Returns Build.MODEL, the device model string, directly to the page.
        return android.os.Build.MODEL;
    }

    /**
     * 保存数据完毕
     */
    @JavascriptInterface
    public void android_iscomplate() {
        // Closes the progress dialog held by MyApplication once the page reports that its save has
        // finished.
        MyApplication.progressDialogDismiss();
    }

    /**
     * 获取加密后的单位名称
     *
     * @return
     */
    @JavascriptInterface
    public String android_getdwname() throws UnsupportedEncodingException {
        // The stored value is decrypted, URL-encoded as UTF-8, then encrypted again, so the page
        // receives the encrypted percent-encoded form; a space in the name, for example, becomes
        // '+' before re-encryption.
        String ip = MyApplication.getInstance().getDWNAME();
            // 对字符串进行解密
            String decrypt = FJGAEncrypt.decrypt(ip);
            String encode = URLEncoder.encode(decrypt, "utf-8");
            return FJGAEncrypt.encrypt(encode);
    }


    /**
     * 获取经纬度
     *
     * @return
     */
    @JavascriptInterface
    public String getdwLocation() {
        // The method returns at once with whatever address and coordinates are already stored,
        // while the permission request and a new AMap fix run asynchronously and later call
        // getDetailAddress on the page.
        List<PermissionBean> permissionBeans = new ArrayList<>();
        PermissionBean permissionBean = new PermissionBean();
        permissionBean.PermissionName = Manifest.permission.ACCESS_FINE_LOCATION;
        permissionBean.Remarks = "用于获取位置信息";
        permissionBeans.add(permissionBean);
        //动态权限获取
        PermissionsUtil.requestPermissions(context, new PermissionCallback() {
            @Override
            public void requestPermissionsSuccess() {
                AMapLocationUtil mAMapLocationUtil = new AMapLocationUtil(activity, new AMapLocationUtil.OnLocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        // A matching address is stored in MyApplication, so a later getdwLocation
                        // call can return it without waiting.
                        String address = aMapLocation.getAddress();
                        if (AllUtil.matchString(address)) {
                            MyApplication.getInstance().setDWADDRESS(address);
                        }
                        // The callback sends address, latitude, longitude in that order, while the
                        // value returned at the end of getdwLocation puts longitude before
                        // latitude.
                        String result = address + "," + aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
                        if (webView != null) {
                            webView.loadUrl("javascript:getDetailAddress('" + result + "')");
                        }
                    }

                    @Override
                    public void onLocationError(int ErrCode, String errInfo) {

                    }
                });
                mAMapLocationUtil.startLocation();
            }

            @Override
            public void denyPermission(String[] strings) {

            }

            @Override
            public void denyNotRemindPermission(String[] strings) {

            }
        }, permissionBeans);


        // Both coordinates fall back to "0" when SPUtils has no saved value for them.
        String address = MyApplication.getInstance().getDWADDRESS();
        String Longitude = SPUtils.getInstance().getString("Longitude", "0");
        String Latitude = SPUtils.getInstance().getString("Latitude", "0");

        // When the stored address fails AllUtil.matchString, uiHandler gets what 8, but that
        // stored value is still returned.
        if (!AllUtil.matchString(address)) {
            uiHandler.sendEmptyMessage(8);
        }

        return address + "," + Longitude + "," + Latitude;
    }

    /**
     * 将企业数据回传给H5
     *
     */
    @JavascriptInterface
    public void takeEnterpriseData() {
        // JsBean is serialized on the calling thread, and only the loadUrl is moved onto the
        // WebView's thread by post.
        final String result = new JsBean().toJson();
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        if (AllUtil.matchString(result)) {
                            webView.loadUrl("javascript:appEnterpriseData('" + result + "')");
                        }
                    }
                }
            });

        }
    }


    /**
     * H5请求企业数据，交由uiHandler处理
     */
    @JavascriptInterface
    public void takeAndroidEnterpriseData() {
        // what 18 asks the screen to gather enterprise data; takeEnterpriseData is the separate
        // call that sends JsBean back to the page.
        uiHandler.sendEmptyMessage(18);
        LogUtils.d("takeEnterpriseData", "------");
    }

    //人脸识别，参数为逗号分隔的两项
    @JavascriptInterface
    public void takeFacePrint(String ganzhi) {
        // The argument is split on commas and only exactly two parts are forwarded, with what 10
        // and obj {"1", first, second}; any other count sends nothing. For "a,b" the handler
        // receives ["1","a","b"].
        Message message = new Message();
        message.what = 10;
        String[] result = AllUtil.cutString(ganzhi, ",");
        if (AllUtil.isNotNull(result)) {
            if (result.length == 2) {
                message.obj = new String[]{"1", result[0], result[1]};
                uiHandler.sendMessage(message);
            }
        }
    }

    //核验面部身份证号和身份证采集身份信息时调用
    @JavascriptInterface
    public void takeFacePrintWithOcr() {
        Message message = new Message();
        message.what = 11;
        // obj is the Integer 3 here, not the String array that takeFacePrint sends, so the handler
        // has to check what before casting obj.
        message.obj = 3;
        uiHandler.sendMessage(message);
    }

    //车牌识别
    @JavascriptInterface
    public void takeLicenseNoRecognition() {
        uiHandler.sendEmptyMessage(12);
    }

    //扫一扫，给h5调用
    @JavascriptInterface
    public void posFacePrintWithOcr() {
        // Sends the same what 13 as scan, so both calls reach the same handler branch.
        uiHandler.sendEmptyMessage(13);
    }

    //返回 前次登录人的身份证号
    @JavascriptInterface
    public String getLoginUserIdNum() {
        return MyApplication.getInstance().getInfoutil().getLoginNum();
    }

    //h5存储登录人身份证号前次
    @JavascriptInterface
    public void android_save_next(String sps) {
        // The number is stored before what 14 is sent, so the handler already sees the new value.
        MyApplication.getInstance().getInfoutil().setLoginNum2(sps);
        uiHandler.sendEmptyMessage(14);
    }


    @JavascriptInterface
    public void android_next() {
        uiHandler.sendEmptyMessage(15);
    }

    /**
     * h5调用扫一扫
     */
    @JavascriptInterface
    public void scan() {
        uiHandler.sendEmptyMessage(13);
    }

    /*****************
     * POS交易带回机号和品牌给h5
     */
    @JavascriptInterface
    public String takeGetPosData() {
        String huabu = MyApplication.getInstance().getQuyuCode();
        // The area code, the POS id and the device brand are serialized together by Gson as one
        // PosData object.
        String id = PosUtil.getPosIdDiff();
        String pinpai = Build.BRAND;
        Gson gson = new Gson();
        return AllUtil.getSelfValue(gson.toJson(new PosData(pinpai, id, huabu)));
    }

    /**
     * POS票据打印获取h5数据交易数据
     */
    @JavascriptInterface
    public void takePosDwCode(String str_parms) {
        // The page's parameter string goes through AllUtil.getSelfValue and travels as obj with
        // what 17.
        Message msg = new Message();
        msg.what = 17;
        msg.obj = AllUtil.getSelfValue(str_parms);
        uiHandler.sendMessage(msg);
    }


    /*********************
     * 公共方法
     */

    /**
     * 复制到剪贴板
     */
    @JavascriptInterface
    public void clipData(String data) {
        // Uses the application's clipboard service, so this call does not depend on the bridge
        // having an Activity.
        ClipboardManager cmb = (ClipboardManager) MyApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", data));
        ToastUtils.showShort("内容已经复制到剪贴板");
    }


    /**
     * 调取发送短信
     *
     * @param num
     * @param body
     */
    @JavascriptInterface
    public void sendMessage(String num, String body) {
        // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
        // context rather than an Activity.
        Uri smsToUri = Uri.parse("smsto:" + num);
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(intent);
    }


    /**
     * H5打开原生页面
     *
     * @param url
     * @param title
     * @param jpush_arg
     */
    @JavascriptInterface
    public void takeOpenNativeWebview(String url, String title, String jpush_arg) {
        if (context != null) {
            WXPayEntryActivity.startActivity(context, WebExtraInfo.create(url, 0, title));
        }
    }


    /**
     * H5获取终端token
     */
    @JavascriptInterface
    public String takeTokenResult() {
        return MyApplication.getInstance().getToken();
    }

    //拍照图片的压缩
    @JavascriptInterface
    public void takeImageCompress(String status) {
        Message message = new Message();
        // Sends what 200 with the page's status string as obj; the compression itself happens in
        // the handler.
        message.what = 200;
        message.obj = status;
        uiHandler.sendMessage(message);
    }

    //返回图片地址前缀
    @JavascriptInterface
    public String getImageUrl() {
        // "?image_id=" is appended so the page only needs to add an id, for example
        // base?image_id=42.
        return MyApplication.getInstance().getLoad_image_url() + "?image_id=";
    }


}
