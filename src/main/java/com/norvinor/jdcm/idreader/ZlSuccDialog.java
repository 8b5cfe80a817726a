/*
 * The base result dialog unchanged, built from an Activity.
 */
package com.norvinor.jdcm.idreader;

import android.app.Activity;

/**
 * 租赁业务的人证比对通过提示
 */
public class ZlSuccDialog extends SuccDialog {

    public ZlSuccDialog(Activity activity) {
        super(activity);
    }
}
