// Stand-in for the brvahlib wrapper over BRVAH: a one-layout BaseQuickAdapter.
package com.hhz.brvahlib.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class BrvahAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BrvahAdapter(int layoutResId) {
        super(layoutResId);
    }
}
