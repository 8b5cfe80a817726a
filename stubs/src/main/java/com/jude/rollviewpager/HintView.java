// Stand-in for RollViewPager: the page hint (dots) shown over a RollPagerView.
package com.jude.rollviewpager;

public interface HintView {
    void initView(int length);

    void setCurrent(int current);
}
