/*
 * Generic server reply holding a state, an error message and a typed result.
 */
package com.norvinor.jdcm.bean;

import java.io.Serializable;

/**
 * 基本的服务器返回数据类
 *
 */
public class BaseResponse <T>  implements Serializable {
    public String state;

    public String errorMsg;
    public T result;
}
