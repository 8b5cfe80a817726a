/*
 * Builds a TextView in code, switches its text to a Title/Content line when an intent is present,
 * and adds it filling the window without a layout resource.
 */
package com.norvinor.jdcm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

public class TestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        TextView view =new TextView(this);
        view.setText("用户自定义打开的Activity");

        if(getIntent()!=null){
            //测试参数
            getIntent().getExtras();
            String title=null;
            String text=null;

            //弹出两个内容，一个Title和一个Content
            view.setText("Title : "+title+"  "+"Content : "+text);
        }
        // addContentView attaches the view directly, since no setContentView call comes before it.
        addContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams. FILL_PARENT,ViewGroup.LayoutParams. FILL_PARENT));
        //不需要调用finish()  让Activity一直存在
    }
}
