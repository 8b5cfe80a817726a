/*
 * Callbacks for a POS card read: success with an IdentityBean, progress updates and a failure
 * message.
 */
package com.norvinor.jdcm.i;

import com.minofen.mechanic.data.IdentityBean;

public interface GetPosIdcardInfoListener {
    void posReadIdcardSuccess(IdentityBean identityBean);
    void posReadIdcardReading(int progress);
    void posReadIdcardFailure(String msg);
}
