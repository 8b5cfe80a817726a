/*
 * RxJava subscriber base that shows a loading dialog while a request runs and routes each reply to
 * onSuccess or onFail. onStart opens a StyledDialog on the UI thread when loading is enabled and
 * the context is an Activity; onCompleted and onError close it the same way. onNext accepts only a
 * BaseResponse whose state is "100". Any other item is turned into onError, so subclasses see
 * server errors and network errors through one path.
 */
package com.norvinor.jdcm.common.retrofit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvinor.jdcm.bean.BaseResponse;
import com.norvinor.jdcm.util.LogUtils;
import com.norvinor.jdcm.util.ToastUtil;
import com.hss01248.dialog.StyledDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public abstract class ResultListener<T> extends Subscriber<T> {
    private boolean isShowLoadView = true;
    private Context mContext;
    /**
     * Set in onStart and read in dismissDialog, both on the UI thread. A dismissal queued after
     * onStart therefore sees the dialog it created.
     */
    private Dialog dialog;
    private String warn = "加载中...";

    public ResultListener(Context context) {
        this.mContext = context;
    }

    public ResultListener(Context context, String warn) {
        this.mContext = context;
        this.warn = warn;
        LogUtils.d("HTTP===",context);
    }

    /**
     * With dialogEnable false, no dialog is opened and onCompleted and onError skip dismissal.
     */
    public ResultListener(Context context, boolean dialogEnable) {

        this.mContext = context;
        this.isShowLoadView = dialogEnable;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (isShowLoadView && null != mContext) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog = StyledDialog.buildLoading(warn).show();
                    }
                });
            }
        }
    }

    @Override
    public void onCompleted() {
        if (isShowLoadView) {
            dismissDialog();
        }

    }

    private void dismissDialog(){
        if (mContext instanceof Activity) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }


    @Override
    public void onError(Throwable e) {
        if (isShowLoadView) {
            dismissDialog();
        }
        // Each branch only logs, so onFail runs for every error. For example, a reply with state
        // "200" arrives here as "state 200" and takes the last branch.
        if (TextUtils.isEmpty(e.getMessage())) {
            Log.d("zheng", "e.getMessage() is empty, e=" + e);
        }
        else if (e instanceof SocketTimeoutException) {
            Log.d("zheng", "e.getMessage()=" + e.getMessage());

        } else if (e instanceof ConnectException) {
            Log.d("zheng", "e.getMessage()=" + e.getMessage());
        }
        else{
            Log.d("zheng", "e.getMessage()=" + e.getMessage());
        }
        onFail();
    }


    /**
     * Empty hook for subclasses. It is reached from every onError, which includes every reply whose
     * state is not "100".
     */
    public void onFail(){

    }

    @Override
    public void onNext(T t) {

        if (t instanceof BaseResponse) {

            BaseResponse result = (BaseResponse) t;


            if ("100".equals(result.state)) {

                onSuccess(t);
            } else {
                // 服务器返回的错误信息提示给用户，并交给onFail
                ToastUtil.toast(mContext, result.errorMsg);
                // The server's errorMsg is shown as a toast first. Routing the reply through
                // onError then closes the loading dialog and reaches onFail.
                onError(new Throwable("state " + result.state));
            }
        } else {
            // Any item that is not a BaseResponse is treated as a failure with an empty message,
            // which takes the first logging branch in onError.
            onError(new Throwable());
        }

    }

    // 响应 state 为 "100" 时回调
    public abstract void onSuccess(T data);

}
