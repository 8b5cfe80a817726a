package com.dralero.cpay.midsdk.dev.define;

import com.dralero.cpay.midsdk.dev.common.utils.PrivateLogger;

/**
 * 所有设备接口的基础接口
 */
public interface BaseInterface {
    /** 中间件日志 */
    PrivateLogger logger = PrivateLogger.getDefaultInstance();
}
