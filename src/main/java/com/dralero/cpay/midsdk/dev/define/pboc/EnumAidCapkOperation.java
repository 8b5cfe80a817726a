/*
 * Update operations for AID and CAPK parameters, each carrying an integer flag from 1 (ADD) to 3
 * (CLEAR) that getCpay_optFlag returns.
 */
package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * AID、CAPK 参数的更新操作
 */
public enum EnumAidCapkOperation {
    /** 新增 */
    ADD(1),
    /** 删除 */
    DELETE(2),
    /** 清空全部，不需要参数 */
    CLEAR(3);

    private final int cpayOptFlag;

    EnumAidCapkOperation(int cpayOptFlag) {
        this.cpayOptFlag = cpayOptFlag;
    }

    public int getCpay_optFlag() {
        return cpayOptFlag;
    }
}
