/*
 * PIN pad contract. It covers loading master, transport and work keys with check values, computing
 * MACs, encrypting data and getting random bytes. PIN entry runs through getPin with a
 * PinListener, together with confirmPin and cancelGetPin, while open and close bring the pad in
 * and out of use.
 */
package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.define.pinpad.EnumDataEncryMode;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumMacType;
import com.dralero.cpay.midsdk.dev.define.pinpad.EnumWorkKeyType;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinListener;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinPadConfig;
import com.dralero.cpay.midsdk.dev.define.pinpad.PinParams;

/**
 * 密码键盘
 */
public interface IPinPadDev extends BaseInterface {
    String TAG = "IPinPadDev";

    void config(PinPadConfig config);

    boolean loadTMK(String mk, String checkValue);

    boolean loadTMK(int index, String mk, String checkValue);

    /**
     * Same shape as loadTMK but for an SM4 key; AbsPinPadDev throws for both loadSM4TMK overloads.
     */
    boolean loadSM4TMK(String mk, String checkValue);

    boolean loadSM4TMK(int index, String mk, String checkValue);

    /** 由TEK加密的主密钥 */
    boolean loadTMK2(String mk, String checkValue);

    boolean loadTMK2(int index, String mk, String checkValue);

    boolean loadTMK2(int tekIndex, int tmkIndex, String mk, String checkValue);

    boolean loadAUK(int index, String mk, String checkValue);

    boolean loadTEK(String tek, String checkValue);

    boolean loadTEK(int index, String tek, String checkValue);

    boolean loadKEK(String kek);

    boolean loadWorkKey(EnumWorkKeyType type, String wk, String checkValue);

    String getMac(EnumMacType macType, String macBlockHex, byte[] iniv);

    /**
     * AbsPinPadDev throws for this boolean-flag form but does not implement the IV form.
     */
    String getMac(EnumMacType macType, String macBlockHex, boolean clear);

    byte[] getRandom();

    byte[] encryData(EnumDataEncryMode encryMode, byte[] data, String initVector);

    byte[] encryData(int tdkIndex, EnumDataEncryMode encryMode, byte[] data, String initVector);

    void cancelGetPin();

    /** 外置密码键盘显示 */
    boolean display(String line1, String line2);

    void getPin(PinParams params, PinListener listener);

    void confirmPin();

    boolean open(int timeout);

    boolean close();

    /**
     * AbsPinPadDev throws for this and for getMacForSNK unless a subclass overrides them.
     */
    byte[] getHardWareSN();

    byte[] getMacForSNK(String data, String checkValue);
}
