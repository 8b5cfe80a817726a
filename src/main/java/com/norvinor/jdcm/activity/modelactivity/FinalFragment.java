/*
 * Base fragment that mirrors FinalActivity: it keeps a lazily created Gson, cleared in onDestroy,
 * and forwards tips, logging and Intent extras to AllUtil. Unlike the activity base, it does not
 * register with ActivityManager.
 */
package com.norvinor.jdcm.activity.modelactivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norvinor.jdcm.util.AllUtil;
import com.google.gson.Gson;

public abstract class FinalFragment extends Fragment {
    protected Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    /**
     * After onDestroy sets the field to null, the next call creates a new instance.
     */
    public Gson getGson() {
        if (!AllUtil.isNotNull(gson)) {
            gson = new Gson();
        }
        return gson;
    }


    public void tip(String msg) {
        // Uses the host activity as the Context, and getActivity() returns null while the fragment
        // is not attached.
        AllUtil.tip(getActivity(), msg);
    }


    public void print(String msg) {
        AllUtil.printMsg(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        gson = null;
    }


    public String getIntentValue(Intent data, String key) {
        return AllUtil.getIntentValue(key, data);
    }

    public int getIntentValue_Integer(Intent data, String key) {
        return AllUtil.getIntentValue_Integer(key, data);
    }


}
