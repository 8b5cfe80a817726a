// Stand-in for the cpay smart POS device service SDK: com.dralero.smartpos.aidl.pboc.EmvTransData, only the members the code calls.
package com.dralero.smartpos.aidl.pboc;

/**
 * The real class is handed to processPBOC across the binder, so it is Parcelable; this stub
 * implements no Parcelable.
 */
public class EmvTransData {

    private byte transtype;
    private byte emvFlow;
    private byte requestAmtPosition;
    private boolean ecashEnable;
    private boolean smEnable;
    private boolean forceOnline;
    private byte slotType;
    private boolean simpleFlow;
    private String resv;
    private boolean confirmCardNo;

    public void setTranstype(byte transtype) {
        this.transtype = transtype;
    }

    public void setEMVFlow(byte emvFlow) {
        this.emvFlow = emvFlow;
    }

    public void setRequestAmtPosition(byte requestAmtPosition) {
        this.requestAmtPosition = requestAmtPosition;
    }

    public void setIsEcashEnable(boolean ecashEnable) {
        this.ecashEnable = ecashEnable;
    }

    public void setIsSmEnable(boolean smEnable) {
        this.smEnable = smEnable;
    }

    public void setIsForceOnline(boolean forceOnline) {
        this.forceOnline = forceOnline;
    }

    public void setSlotType(byte slotType) {
        this.slotType = slotType;
    }

    public void setTransTypeSimpleFlow(boolean simpleFlow) {
        this.simpleFlow = simpleFlow;
    }

    public void setResv(String resv) {
        this.resv = resv;
    }

    public void setConfirmCardNo(boolean confirmCardNo) {
        this.confirmCardNo = confirmCardNo;
    }
}
