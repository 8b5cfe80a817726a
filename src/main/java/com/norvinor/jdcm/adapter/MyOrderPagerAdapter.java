/*
 * Supplies three MyOrderFragment pages to a pager and remembers each page's fragment by position
 * so that other code can reach it. getItem creates a fragment for its page index and records it.
 * instantiateItem also records whatever fragment the FragmentPagerAdapter base returns, which
 * covers fragments the FragmentManager already holds, where getItem is not called. getFragment
 * then reads that record.
 */
package com.norvinor.jdcm.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norvinor.jdcm.fragment.MyOrderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 做业务页面的滑动适配器
 */

public class MyOrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Fragments are stored at their page position, and getFragment reads this list by index.
     */
    private List<MyOrderFragment> lstFragment;

    public MyOrderPagerAdapter(FragmentManager fm) {
        super(fm);
        lstFragment   = new ArrayList<MyOrderFragment>();
    }

    @Override
    public Fragment getItem(int position) {
        MyOrderFragment fragment = null;
        switch (position) {
            case 0:
                fragment = MyOrderFragment.newInstance(0);
                break;
            case 1:
                fragment = MyOrderFragment.newInstance(1);
                break;
            case 2:
                fragment = MyOrderFragment.newInstance(2);
                break;
            // Positions outside 0–2 leave fragment null, and that null is still stored by
            // putFragment.
            default:
                break;
        }
        putFragment(position, fragment);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof MyOrderFragment) {
            putFragment(position, (MyOrderFragment) item);
        }
        return item;
    }

    /**
     * Pads the list with nulls up to position so that set() never goes out of range. For example,
     * position 2 on an empty list adds three nulls and then fills index 2.
     */
    private void putFragment(int position, MyOrderFragment fragment) {
        while (lstFragment.size() <= position) {
            lstFragment.add(null);
        }
        lstFragment.set(position, fragment);
    }

    /**
     * Returns null until the fragment at PageIndex has been created or restored.
     */
    public MyOrderFragment getFragment(int PageIndex) {
        if(lstFragment.size() > PageIndex){
            return lstFragment.get(PageIndex);
        }
        return null;
    }

    @Override
    public int getCount() {
        // Fixed page count. It must stay in step with the cases in getItem.
        return 3;
    }
}
