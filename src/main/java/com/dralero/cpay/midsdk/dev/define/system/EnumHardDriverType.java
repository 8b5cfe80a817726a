/*
 * Hardware modules whose driver can be upgraded: K21 and M3.
 */
package com.dralero.cpay.midsdk.dev.define.system;

/**
 * 可升级驱动的硬件模块
 */
public enum EnumHardDriverType {
    K21, M3
}
