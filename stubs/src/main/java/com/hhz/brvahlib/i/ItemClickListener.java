// Stand-in for the brvahlib wrapper over BRVAH: a row click with the row's item.
package com.hhz.brvahlib.i;

public interface ItemClickListener {
    void onItemClick(Object item, int position);
}
