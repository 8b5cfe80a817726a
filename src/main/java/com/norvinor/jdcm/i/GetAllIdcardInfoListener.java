/*
 * Callback that delivers a single IdentityBean from the mechanic data package.
 */
package com.norvinor.jdcm.i;

import com.minofen.mechanic.data.IdentityBean;

public interface GetAllIdcardInfoListener {
    void getAllIdentyInfoListener(IdentityBean identityBean);
}
