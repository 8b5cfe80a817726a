/*
 * Plays the reader's success and failure sounds on a dedicated background thread. init must run
 * first: it fetches the hardware beeper, reloads both media clips, reads a system property saying
 * whether a beeper exists, and starts the worker thread and its handler once. beep and doubleBeep
 * each cancel pending sound tasks and post a new one. They play the media clip only when no beeper
 * is reported and drive the hardware beeper whenever one was obtained.
 */
package com.norvinor.jdcm.pos.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;

import com.ccb.deviceservice.aidl.beeper.IBeeper;
import com.norvinor.jdcm.R;
import com.norvinor.jdcm.util.DeviceHelper;

public class BeepSound {

    private static MediaPlayer beep;
    private static MediaPlayer doubleBeep;
    /**
     * Created eagerly; its thread and handler survive repeated init calls.
     */
    private static BeepSound instance = new BeepSound();
    private Handler handler;
    private boolean hasBeeper;
    private HandlerThread workThread = new HandlerThread("DeviceHelper",
            1);

    IBeeper beeper;

    private BeepSound() {

    }

    public static BeepSound getInstance() {
        return instance;
    }

    /**
     * Calling init again releases and recreates the clips but keeps the running thread, since a
     * started thread cannot be started again.
     */
    public void init(Context context) {

        beeper = DeviceHelper.getInstance().getBeeper();

        if (beep != null) {
            beep.release();
        }
        beep = MediaPlayer.create(context, R.raw.beep1);

        if (doubleBeep != null) {
            doubleBeep.release();
        }
        doubleBeep = MediaPlayer.create(context, R.raw.beep_d);

        hasBeeper = "1".equals(SystemPropertiesProxy.get(context,
                "ro.epay.beep.exist"));

        if (!workThread.isAlive()) {
            workThread.start();
            // handler is only assigned here, so calling beep or doubleBeep before the first init
            // throws NullPointerException.
            handler = new Handler(workThread.getLooper());
        }
    }

    public boolean hasBeeper() {
        return this.hasBeeper;
    }

    public void beep() {
        // Clearing the queue drops any sound that has not yet run, so rapid calls play only the
        // latest one.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (!hasBeeper()) {
                    beep.start();
                }
                try {
                    if (beeper != null) {
                        beeper.startBeep(200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void doubleBeep() {
        handler.removeCallbacksAndMessages(null);
        // Runs after 100 ms. The two 200 ms sleeps then keep the worker busy for about 400 ms, and
        // any later post waits until they finish.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!hasBeeper()) {
                    doubleBeep.start();
                }
                try {
                    if (beeper != null) {
                        beeper.startBeep(200);
                    }
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (beeper != null) {
                        beeper.startBeep(200);
                    }
                    Thread.sleep(200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }
}
