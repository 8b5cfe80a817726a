/*
 * Three PSAM slots, identified only by constant order.
 */
package com.dralero.cpay.midsdk.dev.define.psam;

/**
 * PSAM 卡槽
 */
public enum EnumPsamIndex {
    PSAM1, PSAM2, PSAM3
}
