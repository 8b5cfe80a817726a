/*
 * Callback with a status flag and the Baidu OCR IDCardResult.
 */
package com.norvinor.jdcm.i;

import com.baidu.ocr.sdk.model.IDCardResult;

public interface GetIdCardListener {
    void getResult(boolean status, IDCardResult result);
}
