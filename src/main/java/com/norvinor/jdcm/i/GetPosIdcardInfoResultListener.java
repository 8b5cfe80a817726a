/*
 * Result callback for a POS card read: an IdentityBean with an Intent on success, or a message
 * string on failure.
 */
package com.norvinor.jdcm.i;

import android.content.Intent;

import com.minofen.mechanic.data.IdentityBean;

public interface GetPosIdcardInfoResultListener {
    void posReadIdcardOk(IdentityBean identityBean,Intent intent);
    void posReadIdcardFail(String msg);
}
