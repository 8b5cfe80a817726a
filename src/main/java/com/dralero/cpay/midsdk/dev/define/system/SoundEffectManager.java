/*
 * Process-wide singleton that plays short system tones for success, failure, error and PIN key
 * presses. getInstance creates it once and attaches an AudioManager from the first non-null
 * context. play then stays silent unless the ringer is in normal mode, and lazily creates one
 * shared ToneGenerator.
 */
package com.dralero.cpay.midsdk.dev.define.system;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 读卡、输密等操作的提示音，静音模式下不发声
 */
public class SoundEffectManager {

    private static SoundEffectManager instance;

    private AudioManager audioManager;
    private ToneGenerator toneGenerator;

    public static synchronized SoundEffectManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundEffectManager();
        }
        // A later call can supply the AudioManager if the first call passed a null context; until
        // then, play cannot check the ringer mode.
        if (instance.audioManager == null && context != null) {
            instance.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        }
        return instance;
    }

    public void playSuccess() {
        play(ToneGenerator.TONE_PROP_ACK, 150);
    }

    public void playFailure() {
        play(ToneGenerator.TONE_PROP_NACK, 300);
    }

    public void playError() {
        play(ToneGenerator.TONE_SUP_ERROR, 500);
    }

    public void playPinEffect() {
        play(ToneGenerator.TONE_PROP_BEEP, 80);
    }

    private synchronized void play(int tone, int durationMs) {
        if (audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            return;
        }
        try {
            // Created on first use and then reused; a failed creation or start clears it in the
            // catch, so the next tone retries creation.
            if (toneGenerator == null) {
                toneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 80);
            }
            toneGenerator.startTone(tone, durationMs);
        } catch (RuntimeException e) {
            // 设备没有可用的音频通道时不发声
            toneGenerator = null;
        }
    }
}
