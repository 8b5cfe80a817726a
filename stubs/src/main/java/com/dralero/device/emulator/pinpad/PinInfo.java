// Stand-in for the software device emulator service SDK: com.dralero.device.emulator.pinpad.PinInfo, only the members the code calls.
package com.dralero.device.emulator.pinpad;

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

    private boolean canclable;

    public void setCanclable(boolean canclable) {
        this.canclable = canclable;
    }
}
