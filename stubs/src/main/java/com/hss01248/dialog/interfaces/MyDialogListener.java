// Stand-in for hss01248 DialogUtil: the buttons of an alert built by StyledDialog / DialogAssigner.
package com.hss01248.dialog.interfaces;

public abstract class MyDialogListener {
    public abstract void onFirst();

    public abstract void onSecond();

    public void onThird() {
    }
}
