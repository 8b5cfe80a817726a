// Stand-in for the yishu NFC ID-card reader SDK's NFCardReader (not on Maven Central): reaches no decoding server;
// reading a tag reports the card a test placed with placeCard(), or a failure when none is placed.
package yishu.nfc.YSnfcCardReader;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Handler;
import android.util.Log;

import yishu.bluetooth.YSBluetoothCardReader.IdentityCard;

public class NFCardReader {
    static final int READ_CARD_START = 10000001, READ_CARD_SUCCESS = 30000003, READ_CARD_FAILED = 90000009;
    private static volatile IdentityCard placedCard;
    private static volatile byte[] placedPhoto;
    private final Handler handler;
    private final Context context;
    private byte[] image;

    public NFCardReader(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    /** Test hook: the card on the reader (null: none) and its photo. */
    public static void placeCard(IdentityCard card, byte[] photo) {
        placedCard = card;
        placedPhoto = photo;
    }

    public boolean EnableSystemNFCMessage() {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    public boolean isNFC(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        return NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action);
    }

    public void readCardWithIntent(Intent intent, int mode) {
        handler.sendEmptyMessage(READ_CARD_START);
        IdentityCard card = placedCard;
        image = card == null ? null : placedPhoto;
        if (card == null) handler.sendEmptyMessage(READ_CARD_FAILED);
        else handler.obtainMessage(READ_CARD_SUCCESS, card).sendToTarget();
    }

    public byte[] GetImage() {
        return image == null ? new byte[0] : image;
    }

    public void writeFile(String msg) {
        Log.d("NFCardReader", msg);
    }
}
