// Stand-in for the ACS audio-jack (ACR35) reader SDK's AudioJackReader (not on Maven Central): no audio link. A card a test
// placed with placeCard() answers power-on with its ATR and APDUs as an ISO 7816-4 card with transparent files
// (SELECT by file id, READ BINARY); with no card placed each request ends with Result 246 (no card).
package com.acs.audiojack;

import android.media.AudioManager;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class AudioJackReader {
    private static final int NO_CARD = 246;
    private static volatile byte[] placedAtr;
    private static volatile Map<String, byte[]> placedFiles;
    private String selected;
    private OnPiccAtrAvailableListener atrListener;
    private OnPiccResponseApduAvailableListener apduListener;
    private OnResultAvailableListener resultListener;

    public interface OnResetCompleteListener { void onResetComplete(AudioJackReader reader); }
    public interface OnPiccAtrAvailableListener { void onPiccAtrAvailable(AudioJackReader reader, byte[] atr); }
    public interface OnPiccResponseApduAvailableListener { void onPiccResponseApduAvailable(AudioJackReader reader, byte[] responseApdu); }
    public interface OnResultAvailableListener { void onResultAvailable(AudioJackReader reader, Result result); }

    public AudioJackReader(AudioManager audioManager, boolean enableMute) {
    }

    /** Test hook: the card on the reader (atr null: none) with its files by 4-hex-digit id, e.g. "3F00", "EF15". */
    public static void placeCard(byte[] atr, Map<String, byte[]> files) {
        placedAtr = atr;
        placedFiles = files == null ? new HashMap<String, byte[]>() : new HashMap<>(files);
    }

    public void setOnPiccAtrAvailableListener(OnPiccAtrAvailableListener l) { atrListener = l; }
    public void setOnPiccResponseApduAvailableListener(OnPiccResponseApduAvailableListener l) { apduListener = l; }
    public void setOnResultAvailableListener(OnResultAvailableListener l) { resultListener = l; }
    public void setMute(boolean mute) { }
    public void start() { }
    public void stop() { }

    public void reset(OnResetCompleteListener listener) {
        selected = null;
        if (listener != null) listener.onResetComplete(this);
    }

    public boolean piccPowerOn(int timeout, int cardType) {
        byte[] atr = placedAtr;
        selected = null;
        if (atr == null) noCard();
        else if (atrListener != null) atrListener.onPiccAtrAvailable(this, atr.clone());
        return true;
    }

    public boolean piccTransmit(int timeout, byte[] command) {
        if (placedAtr == null) {
            noCard();
        } else if (apduListener != null) {
            apduListener.onPiccResponseApduAvailable(this, respond(command));
        }
        return true;
    }

    private byte[] respond(byte[] c) {
        Map<String, byte[]> files = placedFiles;
        if (c == null || c.length < 4) return new byte[]{0x67, 0x00};
        if ((c[1] & 0xFF) == 0xA4 && c.length >= 7 && c[4] == 2) {
            String id = String.format("%02X%02X", c[5], c[6]);
            if (!files.containsKey(id)) return new byte[]{0x6A, (byte) 0x82};
            selected = id;
            return new byte[]{(byte) 0x90, 0x00};
        }
        if ((c[1] & 0xFF) == 0xB0) {
            byte[] data = selected == null ? null : files.get(selected);
            if (data == null) return new byte[]{0x69, (byte) 0x86};
            int offset = Math.min(((c[2] & 0x7F) << 8) | (c[3] & 0xFF), data.length);
            int le = c.length > 4 && c[4] != 0 ? c[4] & 0xFF : 256;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(data, offset, Math.min(le, data.length - offset));
            out.write(0x90);
            out.write(0x00);
            return out.toByteArray();
        }
        return new byte[]{0x6D, 0x00};
    }

    private void noCard() {
        if (resultListener != null) resultListener.onResultAvailable(this, new Result(NO_CARD));
    }
}
