/*
 * Supplies one PaintProjectFragment page per entry in paintType, passing that entry's label to the
 * fragment. The page count follows the array length.
 */
package com.norvinor.jdcm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norvinor.jdcm.fragment.PaintProjectFragment;

public class PaintPricePagerAdapter extends FragmentPagerAdapter {
    /**
     * Labels are in page order, and index i goes to the fragment at page i. An added entry also
     * needs a matching case in getItem, or that page's getItem returns null.
     */
    private String[] paintType = new String[] { "车头车尾", "车身左侧", "车身右侧", "其他部位" };

    public PaintPricePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = PaintProjectFragment.newInstance(paintType[0]);
                break;
            case 1:
                fragment = PaintProjectFragment.newInstance(paintType[1]);
                break;
            case 2:
                fragment = PaintProjectFragment.newInstance(paintType[2]);
                break;
            case 3:
                fragment = PaintProjectFragment.newInstance(paintType[3]);
                break;
            default:
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return paintType.length;
    }

}
