/*
 * Maps kernel result codes to transaction outcomes, falling back to TRANS_RESULT_OTHER for any
 * code not listed.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

import com.dralero.cpay.midsdk.dev.EnumSDKType;

/**
 * 交易结果
 */
public enum EnumTransResult {
    TRANS_RESULT_APPROVE(1),
    TRANS_RESULT_REFUSE(2),
    TRANS_RESULT_ABORT(3),
    TRANS_RESULT_FALLBACK(4),
    TRANS_RESULT_OTHERINTERFACES(5),
    TRANS_RESULT_VOICE_REFERENCE(6),
    TRANS_RESULT_OTHER(-1);

    /** 内核返回的结果码 */
    private final int cpayCode;

    EnumTransResult(int cpayCode) {
        this.cpayCode = cpayCode;
    }

    /**
     * 内核结果码转为交易结果，未知的码为 TRANS_RESULT_OTHER。模拟器与公版内核使用同一套结果码。
     */
    public static EnumTransResult valueMapEnum(EnumSDKType sdkType, byte code) {
        // Linear scan over all constants, comparing the byte widened to int: code 3 returns
        // TRANS_RESULT_ABORT, while code 9 matches nothing and returns TRANS_RESULT_OTHER.
        for (EnumTransResult result : values()) {
            if (result.cpayCode == code) {
                return result;
            }
        }
        return TRANS_RESULT_OTHER;
    }
}
