// Stand-in for MagicIndicator: a tab title (a View) that follows how far its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    /** fraction 1 = its page is shown, 0 = not, in between while swiping. */
    void onSelectFraction(float fraction);
}
