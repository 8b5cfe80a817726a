/*
 * Online result codes; ONLINE_APPROVED is the only constant and carries response code "00".
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * 联机交易结果，对应应答码
 */
public enum EnumOnlineResult {
    ONLINE_APPROVED("00");

    private final String resCode;

    EnumOnlineResult(String resCode) {
        this.resCode = resCode;
    }

    public String getResCode() {
        return resCode;
    }
}
