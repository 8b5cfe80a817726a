// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.pinpad.MacInfo, only the members the code calls.
package com.dralero.smartpos.aidl.pinpad;

public class MacInfo {

    private byte keyIndex;
    private byte mode;
    private byte flag;
    private String macBlock;
    private String random;

    public MacInfo(byte keyIndex, byte mode, byte flag, String macBlock, String random) {
        this.keyIndex = keyIndex;
        this.mode = mode;
        this.flag = flag;
        this.macBlock = macBlock;
        this.random = random;
    }
}
