/*
 * Read-only model for the withdraw page: available balance and fee rate as strings, plus the
 * default bank card as a nested BankCardInfoBean.
 */
package com.norvinor.jdcm.bean;

/**
 * 提现页信息（/api/income/apply-withdraw-blade）
 */
public class ApplyWithdrawBladeBean {
    private String available_balance;//可提现余额
    private String poundage;//手续费率
    private BankCardInfoBean bank_default;//默认银行卡

    public String getAvailable_balance() {
        return available_balance;
    }

    public String getPoundage() {
        return poundage;
    }

    public BankCardInfoBean getBank_default() {
        return bank_default;
    }
}
