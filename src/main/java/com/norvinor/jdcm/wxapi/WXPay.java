/*
 * Starts a WeChat payment for an order that the page names. requestPaymentParams reads orderNum
 * from a JSON string and stores it in a static field, so WXPayEntryActivity.onResp can report on
 * that order later. It then asks the server for the order's prepay parameters through
 * AppJdcOcrMenuTask. When they arrive, it copies them into a PayReq, initialises WXModel with the
 * returned app id, and sends the request to WeChat.
 */
package com.norvinor.jdcm.wxapi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.norvinor.jdcm.bean.OcrPayOrderParams;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

/**
 * 微信支付相关接口类
 */
public class WXPay {

    private Activity mActivity;

    /**
     * Holds the most recently requested order. It is read by WXPayEntryActivity when WeChat
     * returns a pay result.
     */
    public static String orderNum;
    public static String url;

    private IWXAPI api;

    public WXPay(Activity activity) {
        mActivity = activity;
    }


    public void requestPaymentParams(String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        String orderNum = "";
        try {
            // For {"orderNum":"A1"} this gives "A1". Invalid JSON or a missing key leaves the
            // string empty, and the next check returns.
            orderNum = new JSONObject(value).getString("orderNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(orderNum)) {
            return;
        }
        WXPay.orderNum=orderNum;
        AppJdcOcrMenuTask.getAppOcrOderInfo(orderNum)
                .subscribe(new Observer<OcrPayOrderParams>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is only logged, so no payment request is sent.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(OcrPayOrderParams response) {
                        PayReq req = new PayReq();
                        req.appId = response.appid;
                        req.partnerId = response.mch_id;
                        req.prepayId = response.prepayid;
                        req.nonceStr = response.noncestr;
                        req.timeStamp = response.timestamp;
                        req.packageValue = response.packageX;
                        req.sign = response.sign;

                        // Registers again with the app id from the server response, so getWxapi
                        // returns a handle for that id.
                        WXModel.getInstance().init(mActivity,req.appId);
                        api = WXModel.getInstance().getWxapi();
                        // The return value only tells whether the request was handed to WeChat.
                        // The payment outcome arrives later through the handler's onResp.
                        boolean isapi=api.sendReq(req);
                        Log.i(WXPay.class.getSimpleName(),"isapi:"+isapi);
                    }
                });
    }
}
