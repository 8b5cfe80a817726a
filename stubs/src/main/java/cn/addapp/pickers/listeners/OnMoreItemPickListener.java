// Stand-in for android-pickers (cn.addapp.pickers): the items confirmed in a LinkagePicker (third is
// null with two wheels).
package cn.addapp.pickers.listeners;

public interface OnMoreItemPickListener<T> {
    void onItemPicked(T first, T second, T third);
}
