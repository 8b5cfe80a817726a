/*
 * Orders city entries by their sort-letter strings in natural String order and puts entries with a
 * null sort letter after all others. Two nulls compare as equal.
 */
package com.norvinor.jdcm.location;

import java.util.Comparator;

/**
 * 按首字母排序，没有首字母的排在最后
 */
public class PinyinComparator implements Comparator<CitySortModel> {

    @Override
    public int compare(CitySortModel o1, CitySortModel o2) {
        String l1 = o1.getSortLetters();
        String l2 = o2.getSortLetters();
        if (l1 == null || l2 == null) {
            return l1 == null ? (l2 == null ? 0 : 1) : -1;
        }
        return l1.compareTo(l2);
    }
}
