package com.norvinor.jdcm.i;

/**
 * Success passes an object and failure an error string; both pass msg.
 */
public interface GetDataSuccessListener {
    void getDataSuccess(Object object, String msg);
    void getDataFailure(String error, String msg);
}
