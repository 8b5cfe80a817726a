/*
 * Launches the same payment web screen as WXPayEntryActivity, as its own activity class, starting
 * it in a new task with the page info stored under KEY_EXTRA_INFO.
 */
package com.norvinor.jdcm.wxapi;

import android.content.Context;
import android.content.Intent;

public class SecondWXPayEntryActivity extends WXPayEntryActivity
{
    public static void startActivity(Context context, WebExtraInfo extraInfo)
    {
        Intent intent = new Intent(context, SecondWXPayEntryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_EXTRA_INFO, extraInfo);
        context.startActivity(intent);
    }
}
