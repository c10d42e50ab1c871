/*
 * Orders SRPBusVO results: buses without seats sink below buses with seats, and the rest are
 * ordered by the key chosen through the sort type, ascending or descending.
 */
package com.renvofen.buses.srp;

import java.util.Comparator;

public class BusSortComparator implements Comparator<SRPBusVO> {

    int mSortType, mSortOrder;//mSortType = 0:departure time, 1:arrival time, 2: surety, 3:fare, 5:relevance
    public BusSortComparator(int sortType) {
        mSortType = sortType;
        mSortOrder = SRPFragmentState.ASC;
    }

    public BusSortComparator(int sortType, int order) {
        mSortType = sortType;
        mSortOrder = order;
    }
    @Override
    public int compare(SRPBusVO o1, SRPBusVO o2) {
        // For NONE both keys stay 0, so only seat availability decides; a sort type not listed
        // falls back to duration. Fares are truncated to int, so 499.9 and 499.1 compare equal.
        long a = 0, b = 0;
        if(mSortType == SRPFragmentState.PRICE){
            a = o1.getmDiscountedFare().intValue();
            b = o2.getmDiscountedFare().intValue();
        }
        else if(mSortType == SRPFragmentState.DEPARTURE) {
            a = o1.getmDepartureTimestamp();
            b = o2.getmDepartureTimestamp();
        }
        else if(mSortType == SRPFragmentState.ARRIVAL) {
            a = o1.getmArrivalTimestamp();
            b = o2.getmArrivalTimestamp();
        }
        else if(mSortType == SRPFragmentState.TRUST_SCORE) {
            a = o1.getSuretyScore();
            b = o2.getSuretyScore();
        }
        else if(mSortType == SRPFragmentState.NONE) {
            // relevance: only seat availability decides the order
        }
        else {
            a = o1.getDuration();
            b = o2.getDuration();
        }

        //making seatless buses last
        if(o1.getmAvailableSeats() == 0 && o2.getmAvailableSeats() == 0)
            return 0;
        // A bus with fewer than one seat goes after the other one, and two seatless buses tie
        // whatever their keys.
        if(o1.getmAvailableSeats() < 1)
            return 1;
        if(o2.getmAvailableSeats() < 1)
            return -1;

        // Any order other than ASC acts as descending: fares 300 and 450 give -1 ascending and 1
        // otherwise.
        if(a == b)
            return 0;
        else if(a < b){
            if(mSortOrder==SRPFragmentState.ASC)
                return -1;
            else
                return 1;
        }

        if(mSortOrder == SRPFragmentState.ASC)
            return 1;
        else
            return -1;
    }
}
