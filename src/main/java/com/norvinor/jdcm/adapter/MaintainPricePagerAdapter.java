/*
 * Feeds a fragment pager with three MaintainProjectFragment pages, each built from one label in
 * maintainType, in array order.
 */
package com.norvinor.jdcm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norvinor.jdcm.fragment.MaintainProjectFragment;

public class MaintainPricePagerAdapter extends FragmentPagerAdapter {

    /**
     * The array order fixes the page order and its length sets getCount, so adding a label also
     * needs a matching case in getItem.
     */
    private String[] maintainType = new String[] {"大保养项目", "小保养项目", "其他保养项目"};

    public MaintainPricePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        // Positions 0 to 2 each pass the label at the same index; any other position returns null.
        switch (i) {
            case 0:
                fragment = MaintainProjectFragment.newInstance(maintainType[0]);
                break;
            case 1:
                fragment = MaintainProjectFragment.newInstance(maintainType[1]);
                break;
            case 2:
                fragment = MaintainProjectFragment.newInstance(maintainType[2]);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return maintainType.length;
    }
}
