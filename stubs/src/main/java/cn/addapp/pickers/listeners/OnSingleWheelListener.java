// Stand-in for android-pickers (cn.addapp.pickers): the item under the wheel while a SinglePicker turns.
package cn.addapp.pickers.listeners;

public interface OnSingleWheelListener {
    void onWheeled(int index, String item);
}
