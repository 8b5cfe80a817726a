/*
 * Asks the server for the OCR payment setting and turns the answer into one of four outcomes:
 * running the caller's callback, opening the payment statement page, showing the recharge dialog,
 * or showing the server's error message. All branching happens in onNext of the subscription;
 * errors are only printed, so the callback never runs on failure.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.norvinor.jdcm.bean.OcrPayInfo;
import com.norvinor.jdcm.task.AppJdcOcrMenuTask;
import com.norvinor.jdcm.wxapi.SecondWXPayEntryActivity;
import com.norvinor.jdcm.wxapi.WebExtraInfo;

import rx.Observer;

public class OcrCheckUtils {

    /**
     * Invoked only when the pay check passes and no statement page is opened.
     */
    public interface CallBackListener {
        void callBack();
    }


    public static void needPay(final Context context, int accountType, String isText, final CallBackListener callBackListener) {
        AppJdcOcrMenuTask.getAppOcrPaySetting(accountType, isText)
                .subscribe(new Observer<AppResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AppResultBean appResultBean) {
                        // A null result, or state 100 with an empty data list, ends with nothing
                        // shown and no callback.
                        if (appResultBean != null) {
                            int state = appResultBean.getState();
                            if (state == 100) {
                                if (!appResultBean.getDataList().isEmpty()) {
                                    // The first list entry is serialised back to JSON and parsed
                                    // as OcrPayInfo to convert whatever type the list holds; later
                                    // entries are ignored.
                                    String jsonString = JSON.toJSONString(appResultBean.getDataList().get(0));
                                    OcrPayInfo ocrPayInfo = JSON.parseObject(jsonString, OcrPayInfo.class);
                                    //是否展示OCR支付详情页   0否，1是
                                    if (ocrPayInfo != null && TextUtils.equals("1", ocrPayInfo.istz)) {
                                        // With istz "1" the statement page opens in place of the
                                        // callback, using the URL stored under
                                        // APP_OCR_PAY_STATEMENT_URL.
                                        SecondWXPayEntryActivity.startActivity(context, WebExtraInfo.create("", 0, SPUtilsProxy.getString(SPConstants.APP_OCR_PAY_STATEMENT_URL)));
                                    } else {
                                        if (callBackListener != null) {
                                            callBackListener.callBack();
                                        }
                                    }
                                }
                            } else if (state == 21010) {
                                // State 21010 leads to the recharge prompt.
                                OcrPayCheckUtils.showDialog(context);
                            } else {
                                // Any other state shows the server message, and only when it is
                                // non-empty; otherwise the call ends silently.
                                String errorMsg = appResultBean.getErrorMsg();
                                if (!TextUtils.isEmpty(errorMsg)) {
                                    OcrPayCheckUtils.showDialogMsg(context, errorMsg);
                                }
                            }
                        }
                    }
                });


    }


}
