package com.dralero.cpay.midsdk.dev.define;

/**
 * 辅助显示屏基类
 */
public abstract class AbsOledDev implements IOledDev {
}
