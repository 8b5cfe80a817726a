/*
 * Subclass of `RepairRegistListAdapter`, created only through the static `getInstance_` factories,
 * which store a context and an optional root fragment. `rebind` swaps the stored context. `init_`
 * has an empty body, so creating or rebinding does nothing beyond storing these fields.
 */
package com.norvinor.jdcm.adapter;

import android.content.Context;

public final class RepairRegistListAdapter_
    extends RepairRegistListAdapter
{

    private Context context_;
    private Object rootFragment_;

    private RepairRegistListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    private RepairRegistListAdapter_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static RepairRegistListAdapter_ getInstance_(Context context) {
        return new RepairRegistListAdapter_(context);
    }

    public static RepairRegistListAdapter_ getInstance_(Context context, Object rootFragment) {
        return new RepairRegistListAdapter_(context, rootFragment);
    }

    /**
     * Replaces the stored context and runs `init_` again; the root fragment is kept.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
