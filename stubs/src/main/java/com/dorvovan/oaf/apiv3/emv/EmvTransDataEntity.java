// Stand-in for the XGD (N5) smart POS SDK: com.dorvovan.oaf.apiv3.emv.EmvTransDataEntity, only the members the code calls.
package com.dorvovan.oaf.apiv3.emv;

public class EmvTransDataEntity {

    private byte b9C;
    private String transAmt;
    private String termId;
    private String merId;
    private String transDate;
    private String transTime;
    private String traceNo;
    private EmvTransFlowEnum procType;
    private EmvChannelTypeEnum channelType;
    private boolean supportEC;

    public boolean isSupportEC() {
        return supportEC;
    }

    public void setB9C(byte b9C) {
        this.b9C = b9C;
    }

    public void setTransAmt(String transAmt) {
        this.transAmt = transAmt;
    }

    public void setTermId(String termId) {
        this.termId = termId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransTime(String transTime) {
        this.transTime = transTime;
    }

    public void setTraceNo(String traceNo) {
        this.traceNo = traceNo;
    }

    public void setProcType(EmvTransFlowEnum procType) {
        this.procType = procType;
    }

    public void setChannelType(EmvChannelTypeEnum channelType) {
        this.channelType = channelType;
    }
}
