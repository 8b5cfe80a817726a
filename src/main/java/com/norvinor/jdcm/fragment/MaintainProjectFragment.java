/*
 * The same price-editing screen as PaintProjectFragment, created for one maintenance category.
 */
package com.norvinor.jdcm.fragment;

/**
 * 一个保养类别的项目价格
 */
public class MaintainProjectFragment extends PaintProjectFragment {

    public static MaintainProjectFragment newInstance(String type) {
        return withType(new MaintainProjectFragment(), type);
    }
}
