/*
 * Receives face comparison results as an OnCompareIdFaceListener binder stub and hands each one to
 * a CompareFaceListener on the activity's UI thread. It also reports whether the score passes a
 * threshold chosen by posType.
 */
package com.norvinor.jdcm.util;

import android.app.Activity;
import android.content.Context;
import android.os.RemoteException;

import com.norvinor.jdcm.i.CompareFaceListener;
import com.norvinor.jdcm.publicdata.MyApplication;
import com.minofen.mechanic.OnCompareIdFaceListener;

public class CompareFaceResultUtil extends OnCompareIdFaceListener.Stub{
    private Activity activity;
    private CompareFaceListener listener;
    private int posType;

    public CompareFaceResultUtil(Context context, int posType, CompareFaceListener listener) {
        // The context must be an Activity, since the cast throws ClassCastException otherwise and
        // runOnUiThread needs it.
        this.activity = (Activity)context;
        this.posType = posType;
        this.listener = listener;
    }

    @Override
    public void onCompareComplete(final int errCode, final double value) throws RemoteException {
        AllUtil.printMsg("人脸比对结果===errCode:"+errCode + "  value--:" + value);
        if(activity != null){
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(listener != null){
                        // When posType equals POS_LANDI the threshold comes from
                        // getCompareFaceValue_pos_int, otherwise from
                        // getCompareFaceValue_pos_double; the score must be strictly above it, so
                        // an equal score fails.
                        boolean isSucc = posType == PosReadCardUtil.POS_LANDI ? value > MyApplication.getInstance().getInfoutil().getCompareFaceValue_pos_int() : value > MyApplication.getInstance().getInfoutil().getCompareFaceValue_pos_double();
                        listener.compareResultListener(errCode, value, posType, isSucc);
                    }
                }
            });
        }

    }
}
