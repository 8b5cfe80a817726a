package com.dralero.cpay.midsdk.dev.define.system;

import com.dralero.cpay.midsdk.dev.define.IScanner;

/**
 * 扫码头基类
 */
public abstract class AbsScanner implements IScanner {
}
