// Stand-in for the mechanic service app (ID card reading, face compare, VIN/plate recognition, RF reader),
// bound by the action com.minofen.pos.service and the other mechanic-service intents. It reports what a
// test placed in it: the ID card on the reader, the face-compare score (and the capture the
// service writes), the recognised plate. Nothing placed means nothing found; no test places a VIN.
package com.minofen.mechanic;

import android.os.IBinder;
import android.os.RemoteException;

import com.minofen.mechanic.data.GetIdentityErrCode;
import com.minofen.mechanic.data.IdentityBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class StandInMechanicService extends MechanicService.Stub {

    private static IdentityBean identity;
    private static OnGetIdentityInfoListener waiting;
    private static Double faceScore;
    private static byte[] faceCapture;
    private static String faceCapturePath;
    private static String plate;

    private final StandInRFCardReader rfReader = new StandInRFCardReader();

    /** Puts an ID card on the reader; a read waiting for a card gets it at once. Null takes it away. */
    public static void placeIdentity(IdentityBean bean) {
        OnGetIdentityInfoListener l;
        synchronized (StandInMechanicService.class) {
            identity = bean;
            l = bean == null ? null : waiting;
            waiting = null;
        }
        if (l != null) {
            deliver(l, bean);
        }
    }

    /**
     * The score the next face compare reports; capture (a JPEG) is written to capturePath first, as the
     * service writes its live capture there. A null score makes the compare fail.
     */
    public static synchronized void placeFace(Double score, byte[] capture, String capturePath) {
        faceScore = score;
        faceCapture = capture;
        faceCapturePath = capturePath;
    }

    public static synchronized void placePlate(String value) {
        plate = value;
    }

    @Override
    public void getIdentityInfo(final OnGetIdentityInfoListener listener) throws RemoteException {
        listener.onReadProgress(GetIdentityErrCode.UIStateCode.START_SEARCH);
        IdentityBean bean;
        synchronized (StandInMechanicService.class) {
            bean = identity;
            if (bean == null) {
                waiting = listener;
                return;
            }
        }
        deliver(listener, bean);
    }

    private static void deliver(final OnGetIdentityInfoListener listener, final IdentityBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onReadProgress(GetIdentityErrCode.UIStateCode.START_READING);
                    listener.onReadSuccess(bean);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void compareIdentityFace(IdentityBean bean, OnCompareIdFaceListener listener) throws RemoteException {
        Double score;
        byte[] capture;
        String path;
        synchronized (StandInMechanicService.class) {
            score = faceScore;
            capture = faceCapture;
            path = faceCapturePath;
        }
        if (bean == null) {
            listener.onCompareComplete(GetIdentityErrCode.ErrCode.ERR_PARAMS, 0);
            return;
        }
        if (score == null) {
            listener.onCompareComplete(GetIdentityErrCode.ErrCode.ERR_OTHER, 0);
            return;
        }
        if (capture != null && path != null) {
            File file = new File(path);
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(capture);
            } catch (IOException e) {
                listener.onCompareComplete(GetIdentityErrCode.ErrCode.ERR_OTHER, 0);
                return;
            }
        }
        listener.onCompareComplete(GetIdentityErrCode.ErrCode.SUCCESS, score);
    }

    @Override
    public IBinder getRfReader() {
        return rfReader;
    }

    @Override
    public void vinDetect(OnDetectResultListener listener) throws RemoteException {
        detected(listener, null);
    }

    @Override
    public void plateDetect(OnDetectResultListener listener) throws RemoteException {
        String value;
        synchronized (StandInMechanicService.class) {
            value = plate;
        }
        detected(listener, value);
    }

    private static void detected(OnDetectResultListener listener, String value) throws RemoteException {
        if (value == null) {
            listener.onDetectResult(GetIdentityErrCode.ErrCode.ERR_OTHER, null);
        } else {
            listener.onDetectResult(GetIdentityErrCode.ErrCode.SUCCESS, value);
        }
    }
}
