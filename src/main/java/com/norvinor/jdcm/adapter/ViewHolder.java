/*
 * Holder that caches child views by id in a `SparseArray`. `put` stores a view and `get` returns
 * it cast to the caller's type, or null if no view was stored under that id.
 */
package com.norvinor.jdcm.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用的ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    //存储itemview子view
    SparseArray<View> view = new SparseArray<>();

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The cast is unchecked, so a wrong type fails with `ClassCastException` where the caller
     * assigns the result.
     */
    public <T extends View> T get(int id) {
        return (T) view.get(id);
    }

    public void put(int id, View vw) {
        view.put(id, vw);
    }
}
