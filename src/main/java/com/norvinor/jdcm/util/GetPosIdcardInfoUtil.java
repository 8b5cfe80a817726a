/*
 * Binder callback for an ID card read on the POS. Progress, error and success calls may arrive on
 * a binder thread, so each is reposted with runOnUiThread to the matching GetPosIdcardInfoListener
 * method. With no activity nothing is forwarded, and the listener is checked for null when the
 * posted task runs.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.os.RemoteException;

import com.norvinor.jdcm.i.GetPosIdcardInfoListener;
import com.minofen.mechanic.OnGetIdentityInfoListener;
import com.minofen.mechanic.data.IdentityBean;

/**
 * pos机读取身份证的回调，转到主线程交给 GetPosIdcardInfoListener
 */
public class GetPosIdcardInfoUtil extends OnGetIdentityInfoListener.Stub{
    private Activity activity;
    private GetPosIdcardInfoListener listener;

    public GetPosIdcardInfoUtil(Activity activity, GetPosIdcardInfoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onReadProgress(final int progress) throws RemoteException {
        if(activity != null){
            // progress is final so the Runnable can capture it; the listener receives the values
            // in the order they were posted.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(listener != null){
                        listener.posReadIdcardReading(progress);
                    }
                }
            });
        }
    }

    @Override
    public void onReadError(final int code, final String msg) throws RemoteException {
        // The code and message are logged here, but only the message reaches the listener.
        AllUtil.printMsg("读取身份证失败===code:" + code + "  msg--:" + msg);
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(listener != null){
                        listener.posReadIdcardFailure(msg);
                    }
                }
            });
        }
    }

    @Override
    public void onReadSuccess(final IdentityBean bean) throws RemoteException {
        // The bean is passed to the listener on the main thread, with no checks or changes.
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(listener != null){
                        listener.posReadIdcardSuccess(bean);
                    }
                }
            });
        }
    }
}
