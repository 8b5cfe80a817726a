package com.norvinor.jdcm.i;

/**
 * Success passes an object and failure an error string; both pass the tag the request was started with.
 */
public interface GetDataSuccessListener {
    void getDataSuccess(Object object, String tag);
    void getDataFailure(String error, String tag);
}
