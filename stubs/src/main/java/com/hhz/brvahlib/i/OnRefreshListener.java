// Stand-in for the brvahlib wrapper over BRVAH: pull-to-refresh callback of a RefreshView. A RefreshView
// calls it on the screen (its Context) that implements it.
package com.hhz.brvahlib.i;

public interface OnRefreshListener {
    void onRefresh();
}
