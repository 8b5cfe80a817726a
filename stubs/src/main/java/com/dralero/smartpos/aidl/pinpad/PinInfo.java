// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.pinpad.PinInfo, only the members the code calls.
package com.dralero.smartpos.aidl.pinpad;

/**
 * The real class is passed to getPin and getPinWithTime over the binder as a Parcelable; this stub
 * implements no Parcelable.
 */
public class PinInfo {

    private byte keyIndex;
    private byte inputType;
    private String pan;
    private String amount;
    private int minLen;
    private int maxLen;
    private String random;
    private byte encryMode;
    private byte panFlag;
    private byte onceFlag;

    public PinInfo(byte keyIndex, byte inputType, String pan, String amount, int minLen, int maxLen, String random, byte encryMode, byte panFlag, byte onceFlag) {
        this.keyIndex = keyIndex;
        this.inputType = inputType;
        this.pan = pan;
        this.amount = amount;
        this.minLen = minLen;
        this.maxLen = maxLen;
        this.random = random;
        this.encryMode = encryMode;
        this.panFlag = panFlag;
        this.onceFlag = onceFlag;
    }

    private byte wMode;
    private boolean showInputBox;
    private boolean canclable;
    private boolean beep;

    public void setwMode(byte wMode) {
        this.wMode = wMode;
    }

    public void setShowInputBox(boolean showInputBox) {
        this.showInputBox = showInputBox;
    }

    public void setCanclable(boolean canclable) {
        this.canclable = canclable;
    }

    public void isBeep(boolean beep) {
        this.beep = beep;
    }
}
