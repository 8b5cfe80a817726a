/*
 * Supplies a two-page fragment pager: page 0 is a new ReceiptsFragment and page 1 a new
 * WithdrawFragment.
 */
package com.norvinor.jdcm.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.norvinor.jdcm.fragment.ReceiptsFragment;
import com.norvinor.jdcm.fragment.WithdrawFragment;

public class MyAccountPagerAdapter extends FragmentPagerAdapter {

    public MyAccountPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        Fragment fragment = null;
        switch (i) {
            case 0:
                fragment = ReceiptsFragment.newInstance();
                break;
            case 1:
                fragment = WithdrawFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at 2 and must match the cases in getItem, since any other position
        // yields null.
        return 2;
    }
}
