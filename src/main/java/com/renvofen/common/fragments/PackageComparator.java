/*
 * Orders PackageVO items by fare or by duration, ascending or descending, with the order fixed
 * once by the integer given to the constructor.
 */
package com.renvofen.common.fragments;

import com.renvofen.business.packages.vo.PackageVO;

import java.util.Comparator;

public class PackageComparator implements Comparator<PackageVO> {

    /**
     * Sort key: 0 is fare ascending, 1 is fare descending, 2 is duration ascending, and any other
     * value, negatives included, is duration descending.
     */
    int mSortType;

    public PackageComparator(int sortType) {
        mSortType = sortType;
    }

    @Override
    public int compare(PackageVO vo1, PackageVO vo2) {
        if (mSortType == 0) {
            if (vo1.getmFare() < vo2.getmFare())
                return -1;
            else if (vo1.getmFare() == vo2.getmFare())
                return 0;
            else
                return 1;
        } else if (mSortType == 1) {
            // The signs are reversed for descending fare, so fares 500 and 800 return 1 and the
            // 800 package sorts first.
            if (vo1.getmFare() < vo2.getmFare())
                return 1;
            else if (vo1.getmFare() == vo2.getmFare())
                return 0;
            else
                return -1;
        } else if (mSortType == 2) {
            if (vo1.getmDuration() < vo2.getmDuration())
                return -1;
            else if (vo1.getmDuration() == vo2.getmDuration())
                return 0;
            else
                return 1;
        } else {
            // This is the fallback branch for every value other than 0, 1 and 2.
            if (vo1.getmDuration() < vo2.getmDuration())
                return 1;
            else if (vo1.getmDuration() == vo2.getmDuration())
                return 0;
            else
                return -1;
        }
    }
}
