package com.evvario.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * @Description: Base dialog that runs its setup hooks in onCreate
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // Dialog without a title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs from the constructor, before any subclass field initializers, so an override must
        // not rely on subclass fields.
        init();
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    protected abstract void initView();


    /** Called before the content view is set up */
    public void initDataBeforView(){

    }

    protected void initListener() {

    }

    public void init(){
    }

    private void initData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, so window attributes are set before the content view.
        initDataBeforView();
        initView();
        initListener();
        initData();
    }
}
