package com.dralero.cpay.midsdk.dev.define.pboc;

/**
 * PBOC 流程中需要导入确认结果的步骤
 */
public enum EnumPbocResultType {
    /** 持卡人身份认证 */
    USER_AUTH,
    /** 提示信息确认 */
    MSG_CONFIRM,
    /** 电子现金提示确认 */
    EC_TIP_CONFIRM,
    /** 卡号确认 */
    CARD_INFO_CONFIRM
}
