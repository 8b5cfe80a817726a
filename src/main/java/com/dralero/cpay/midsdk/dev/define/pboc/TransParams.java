/*
 * Option bag for one PBOC run, read through getters: six boolean switches, the flow, the slot and
 * a free reserve string. The booleans default to false, the flow to PBOC, the slot to IC and
 * reserve to null.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * PBOC 流程参数，默认为接触式完整流程
 */
public class TransParams {

    private boolean requestAmtAfterCardNo;
    private boolean quickCardNo;
    private boolean supportEc;
    private boolean supportSm;
    private boolean forceOnline;
    private boolean simpleProcess;
    private EnumPbocFlow flow = EnumPbocFlow.PBOC;
    private EnumPbocSlot slot = EnumPbocSlot.IC;
    private String reserve;

    public boolean isRequestAmtAfterCardNo() {
        return requestAmtAfterCardNo;
    }

    public boolean isQuickCardNo() {
        return quickCardNo;
    }

    public boolean isSupportEc() {
        return supportEc;
    }

    public boolean isSupportSm() {
        return supportSm;
    }

    public boolean isForceOnline() {
        return forceOnline;
    }

    public boolean isSimpleProcess() {
        return simpleProcess;
    }

    public EnumPbocFlow getFlow() {
        return flow;
    }

    public EnumPbocSlot getSlot() {
        return slot;
    }

    public String getReserve() {
        return reserve;
    }

    @Override
    public String toString() {
        // Lists every field including reserve, so a single log line shows the full option set of a
        // run.
        return "TransParams{requestAmtAfterCardNo=" + requestAmtAfterCardNo + ", quickCardNo=" + quickCardNo
                + ", supportEc=" + supportEc + ", supportSm=" + supportSm + ", forceOnline=" + forceOnline
                + ", simpleProcess=" + simpleProcess + ", flow=" + flow + ", slot=" + slot + ", reserve=" + reserve + "}";
    }
}
