/*
 * Orders hotels by ascending fare, returning -1, 0 or 1 from a direct comparison of their getmFare
 * values.
 */
package com.renvofen.utils;

import com.renvofen.business.hotels.vo.HotelVO;

import java.util.Comparator;

public class HotelPriceComparator implements Comparator<HotelVO> {

    String keyValue;

    public HotelPriceComparator(String keyValue) {
        this.keyValue = keyValue;
    }

    @Override public int compare(HotelVO hotelVO1, HotelVO hotelVO2) {
        if (hotelVO1.getmFare() < hotelVO2.getmFare())
            return -1;
        else if (hotelVO1.getmFare() == hotelVO2.getmFare())
            return 0;
        else
            return 1;
    }
}
