/*
 * Plays the beep1 raw sound through one SoundPool kept in static fields. The first call creates
 * the pool and starts loading the sound, and the load listener plays it once it is ready; later
 * calls play the cached sound id directly.
 */
package com.norvinor.jdcm.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.norvinor.jdcm.R;

public class SoundUtil {
    private static SoundPool sSoundPool;
    private static int sSoundId;

    public static void play(Context context) {
        if (sSoundPool != null) {
            // Priority 0, loop 0 and rate 1 give a single play at normal speed.
            sSoundPool.play(sSoundId, 66, 66, 0, 0, 1);
            return;
        }
        SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        sSoundPool = soundPool;
        final int soundId = soundPool.load(context, R.raw.beep1, 1);
        sSoundId = soundId;

        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(soundId, 66, 66, 0, 0, 1);
            }
        });
    }
}
