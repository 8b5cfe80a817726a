/*
 * Background task over AppDataBean whose doInBackground does no work and always returns null.
 */
package com.norvinor.jdcm.task;

import android.os.AsyncTask;

import com.norvinor.jdcm.util.AppDataBean;

public class JdcStateTask extends AsyncTask<AppDataBean, Integer, String> {

    @Override
    protected String doInBackground(AppDataBean... params) {
        return null;
    }
}
