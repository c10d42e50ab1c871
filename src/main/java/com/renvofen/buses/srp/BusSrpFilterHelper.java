/*
 * Filters the bus result lists against the FilterVO choices and reports how many buses pass.
 * applyFilter and applyRtcFilter run the same chain of static checks over copies of the regular
 * and RTC lists, keeping a bus only when every check passes and, when only available buses are
 * wanted, it has seats. The static count is shared: applyFilter resets it and applyRtcFilter adds
 * to it, so calling applyFilter first makes the UPDATE_FILTER_ITEM_COUNT event carry the combined
 * total.
 */
package com.renvofen.buses.srp;

import android.os.Bundle;

import com.renvofen.AppModule;
import com.renvofen.buses.filter.FilterVO;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.tycorelib.events.CoreEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BusSrpFilterHelper {

    /**
     * Running total of buses passing the filter, kept across calls and sent with each count event.
     */
    static int count;

    public static final List<SRPBusVO> applyFilter(SRPFragmentState vo) {
        FilterVO mFilters = vo.mFilters;
        List<PickupVO> mSelectedPickupPoints = mFilters.getmSelectedPickupPoints();
        List<PickupVO> mSelectedDropPoints = mFilters.getmSelectedDropPoints();
        // With no bus list the count is reset to 0 and an empty list returned, with no count event
        // dispatched.
        if(vo.mInitialBusList == null) {
            count = 0;
            return new ArrayList<>();
        }

        // Iterating a copy leaves the state's initial list untouched.
        List<SRPBusVO> buses = new ArrayList<>(vo.mInitialBusList);
        List<SRPBusVO> filteredBuses = new ArrayList<>();
        for (SRPBusVO data : buses) {
            // Each check returns true when its filter is unset, so a bus is dropped only by a
            // filter actually chosen; the && chain stops at the first failing check.
            if(hasSurity(mFilters.ismSurity(), data.isSurety)
                    &&
            hasCovidSafe(mFilters.ismCovidSafe(), data.isCovidSafe()) && hasDeals(mFilters.ismDeals(), data.mHasDiscount)
                    &&checkDeparture(mFilters.isMorning(),
                        mFilters.isNoon(), mFilters.isEvening(), data.getmDepartureTimestamp(),
                        mFilters.getJourneyDateCalendar())
                    && isFareAboveMin(mFilters.getmMinPrice(), data.getmDiscountedFare()) &&
                    isFareBelowMax(mFilters.getmMaxPrice(), data.getmDiscountedFare()) &&
                    checkAc(mFilters.ismAc(), mFilters.ismNonAc(), data.ismHasAC(), data.ismHasNonAC()) &&
                    checkSleeperSeater(mFilters.ismSleeper(), data.ismHasSleeper(),
                            mFilters.ismSeater(), data.ismHasSeater())
            && checkPremium(mFilters.isPremium(), mFilters.isNonPremium(), data.isPremium())
                    && checkGps(mFilters.isGps(), data.isGPSAvailable)
            && checkFlexi(mFilters.isFlexi(), data.isFlexi)
                    && checkOperator(mFilters.getmOperators(), data.getmOperatorName())
                    && checkMTicket(mFilters.ismMTicket(), data.ismMobileTicketAllowed())
                    && checkAmenities(mFilters.getmSelectedAmenities(), data.getmAmenityList())
            && checkPickupOrDrops(mSelectedPickupPoints, data.getmPickups())
                    &&
                    checkPickupOrDrops(mSelectedDropPoints, data.getmDropOffs())) {
                // When mShowOnlyAvailable is set, a matching bus also needs more than zero
                // available seats.
                if(vo.mShowOnlyAvailable == false)
                    filteredBuses.add(data);
                else {
                    if(data.getmAvailableSeats()>0)
                        filteredBuses.add(data);
                }
            }
        }
        // Resets the shared count to this list's size before the RTC pass adds to it.
        count = filteredBuses.size();
        dispatchItemAvailableCount(count);
        return filteredBuses;
    }

    public static final List<SRPBusVO> applyRtcFilter(SRPFragmentState vo) {
        FilterVO mFilters = vo.mFilters;
        List<PickupVO> mSelectedPickupPoints = mFilters.getmSelectedPickupPoints();
        List<PickupVO> mSelectedDropPoints = mFilters.getmSelectedDropPoints();
        // A null RTC list returns empty without changing count or dispatching an event.
        if(vo.mInitialRTCBusList == null)
            return new ArrayList<>();
        List<SRPBusVO> buses = new ArrayList<>(vo.mInitialRTCBusList);
        List<SRPBusVO> filteredBuses = new ArrayList<>();
        for (SRPBusVO data : buses) {
            if(hasSurity(mFilters.ismSurity(), data.isSurety)
                    &&
                    hasCovidSafe(mFilters.ismCovidSafe(), data.isCovidSafe()) && hasDeals(mFilters.ismDeals(), data.mHasDiscount)
                    &&checkDeparture(mFilters.isMorning(),
                            mFilters.isNoon(), mFilters.isEvening(), data.getmDepartureTimestamp(),
                            mFilters.getJourneyDateCalendar())
                    && isFareAboveMin(mFilters.getmMinPrice(), data.getmDiscountedFare()) &&
                    isFareBelowMax(mFilters.getmMaxPrice(), data.getmDiscountedFare()) &&
                    checkAc(mFilters.ismAc(), mFilters.ismNonAc(), data.ismHasAC(), data.ismHasNonAC()) &&
                    checkSleeperSeater(mFilters.ismSleeper(), data.ismHasSleeper(),
                            mFilters.ismSeater(), data.ismHasSeater())
                    && checkPremium(mFilters.isPremium(), mFilters.isNonPremium(), data.isPremium())
                    && checkGps(mFilters.isGps(), data.isGPSAvailable)
                    && checkFlexi(mFilters.isFlexi(), data.isFlexi)
                    && checkOperator(mFilters.getmOperators(), data.getmOperatorName())
                    && checkMTicket(mFilters.ismMTicket(), data.ismMobileTicketAllowed())
                    && checkAmenities(mFilters.getmSelectedAmenities(), data.getmAmenityList())
                    && checkPickupOrDrops(mSelectedPickupPoints, data.getmPickups())
                    &&
                    checkPickupOrDrops(mSelectedDropPoints, data.getmDropOffs())){
                if(vo.mShowOnlyAvailable == false)
                    filteredBuses.add(data);
                else {
                    if(data.getmAvailableSeats()>0)
                        filteredBuses.add(data);
                }
            }
        }
        // Adding rather than assigning: with 12 regular and 3 RTC matches, the event carries 15.
        count += filteredBuses.size();
        dispatchItemAvailableCount(count);
        return filteredBuses;
    }

    /**
     * Selecting all three slots or none passes every bus; otherwise the departure must fall in at
     * least one chosen slot, whose bounds are built on the day held by strippedCal.
     */
    static final boolean checkDeparture(boolean morning, boolean noon, boolean evening,
                                        long departure, Calendar strippedCal) {
        if(morning&&noon&&evening)
            return true;

        if(morning==false&&noon==false&&evening==false)
            return true;

        if(morning&&checkMorning(departure, strippedCal))
            return true;
        if(noon&&checkAfterNoon(departure, strippedCal))
            return true;
        if(evening&&checkEvening(departure, strippedCal))
            return true;

        return false;
    }

    /**
     * Evening runs from 6:00 PM to 11:59 PM of the calendar's day, both ends included.
     */
    private static boolean checkEvening(long departure, Calendar strippedCal) {
        if(departure < getLowerLimitDeparture(strippedCal, 6, 0, true) ||
                departure > getUpperLimitDeparture(strippedCal,
                        11, 59, true))
            return false;
        else return true;
    }

    /**
     * With Calendar.HOUR 0 and PM meaning noon, this slot spans 12:00 PM to 6:00 PM inclusive, so
     * a 6:00 PM departure also counts as evening.
     */
    private static boolean checkAfterNoon(long departure, Calendar strippedCal) {

        if(departure < getLowerLimitDeparture(strippedCal, 0, 0,true) ||
                departure > getUpperLimitDeparture(strippedCal,
                        6, 0, true))
            return false;
        else return true;
    }

    /**
     * Morning spans midnight (hour 0 AM) to noon (hour 0 PM), both ends included, so a 12:00 PM
     * departure passes morning and afternoon.
     */
    private static boolean checkMorning(long departure, Calendar strippedCal) {
        if(departure < getLowerLimitDeparture(strippedCal, 0, 0, false) || departure > getUpperLimitDeparture(strippedCal,
                0, 0, true))
            return false;
        else return true;
    }

    /**
     * An empty operator list passes every bus; otherwise the bus name must equal some selected
     * operator's name, ignoring case.
     */
    static final boolean checkOperator(List<OperatorVO> filter, String operatorName) {
        if(filter.size() == 0)
            return true;
        for(OperatorVO op : filter){
            if(op.getmName().equalsIgnoreCase(operatorName))
                return true;
        }
        return false;
    }

    /**
     * Every selected amenity must be on the bus; contains relies on AmenityVO.equals, so matching
     * is by key ignoring case.
     */
    static final boolean checkAmenities(List<AmenityVO> filter, List<AmenityVO> busAmenities) {
        if(filter.size() == 0)
            return true;

        for (AmenityVO pickupVO : filter) {
            if(!busAmenities.contains(pickupVO))
                return false;
        }
        return true;
    }

    /**
     * Passes when any selected point matches any bus point, by area ignoring case when the bus
     * point's area is non-empty, or by exact name; used for pickups and drops alike.
     */
    static final boolean checkPickupOrDrops(List<PickupVO> filter, List<PickupVO> busPickuops) {
        if(filter.size() == 0)
            return true;

        for (PickupVO pickupVO : filter) {
            for (PickupVO pickup : busPickuops) {
                if((!pickup.getmArea().isEmpty() && pickupVO.getmArea().equalsIgnoreCase(pickup.getmArea())) || pickup.getmName().equals(pickupVO.getmName()))
                    return true;
            }
        }
        return false;
    }

    /**
     * Sends the count in a Bundle under "DATA" through the AppModule event dispatcher.
     */
    static void dispatchItemAvailableCount(int count) {
        Bundle args = new Bundle();
        args.putInt("DATA", count);
        CoreEvent event = new CoreEvent("UPDATE_FILTER_ITEM_COUNT", args);
        AppModule.getmModule().dispatchEvent(event);
    }

    /**
     * Sets the 12-hour time fields of the passed calendar in place and returns its time in
     * milliseconds; the date carries over, and the calendar keeps the last limit set. Lower limits
     * are computed the same way.
     */
    private static long getUpperLimitDeparture(Calendar strippedCal, int hour,
                                               int min, boolean isPM) {
        strippedCal.set(Calendar.HOUR, hour);
        strippedCal.set(Calendar.MINUTE, min);
        if(isPM)
            strippedCal.set(Calendar.AM_PM, Calendar.PM);
        else
            strippedCal.set(Calendar.AM_PM, Calendar.AM);
        strippedCal.set(Calendar.SECOND, 0);
        strippedCal.set(Calendar.MILLISECOND, 0);

        return strippedCal.getTimeInMillis();
    }

    private static long getLowerLimitDeparture(Calendar strippedCal, int hour, int min, boolean isPM) {
        strippedCal.set(Calendar.HOUR, hour);
        strippedCal.set(Calendar.MINUTE, min);
        if(isPM)
            strippedCal.set(Calendar.AM_PM, Calendar.PM);
        else
            strippedCal.set(Calendar.AM_PM, Calendar.AM);
        strippedCal.set(Calendar.SECOND, 0);
        strippedCal.set(Calendar.MILLISECOND, 0);

        return strippedCal.getTimeInMillis();
    }

    /**
     * Both or neither of AC and non-AC selected passes every bus; with only AC chosen a bus needs
     * AC, with only non-AC it needs non-AC, so AC only and busAc false gives false.
     */
    static final boolean checkAc(boolean filterAc, boolean filterNonAc, boolean busAc, boolean busNonAc) {
        if(filterAc == filterNonAc)
            return true;

        if(filterAc != busAc && filterAc)
            return false;

        if(filterNonAc != busNonAc && filterNonAc)
            return false;

        return true;
    }

    /**
     * This and the GPS, m-ticket, covid-safe, deals and surety checks share one rule: an unset
     * filter passes all, a set one needs the bus flag true.
     */
    static final boolean checkFlexi(boolean filterFlexi, boolean busFlexi) {
        return !filterFlexi || busFlexi;
    }

    static final boolean checkGps(boolean filterGps, boolean busGps) {
        return !filterGps || busGps;
    }

    static final boolean checkMTicket(boolean filterMTicket, boolean busMTicket) {
        return !filterMTicket || busMTicket;
    }

    /**
     * Both or neither selected passes; premium only keeps premium buses, non-premium only keeps
     * the rest.
     */
    static final boolean checkPremium(boolean filterPremium, boolean filterNonPremium, boolean busPremium) {
        if(filterPremium == filterNonPremium)
            return true;

        if(filterPremium && !busPremium)
            return false;

        if(filterNonPremium && busPremium)
            return false;
        else  return true;
    }

    /**
     * Both or neither selected passes; otherwise the bus must offer the one selected type, so a
     * seater-only filter keeps a bus with busSeater true even if it also has sleepers.
     */
    static final boolean checkSleeperSeater(boolean filterSleeper, boolean busSleeper, boolean filterSeater, boolean busSeater) {
        if(filterSleeper == filterSeater)
            return true;

        if(filterSeater && busSeater)
            return true;

        if(filterSleeper && busSleeper)
            return true;

        return false;
    }

    static final boolean hasCovidSafe(boolean filterCovidSafe, boolean busCovidSafe) {
        return !filterCovidSafe || busCovidSafe;
    }

    static final boolean hasDeals(boolean filterDeals, boolean busDeals) {
        return !filterDeals || busDeals;
    }

    static final boolean hasSurity(boolean filterSurety, boolean busSurety) {
        return !filterSurety || busSurety;
    }
    /**
     * -1 means no lower bound; the bound is inclusive, so min 500 keeps a fare of 500 and drops
     * 499.5.
     */
    static final boolean isFareAboveMin(float min, float busFare) {
        return min == -1 || min <= busFare;
    }

    /**
     * -1 means no upper bound, and a fare equal to max passes.
     */
    static final boolean isFareBelowMax(float max, float busFare) {
        return max == -1 || max >= busFare;
    }

}
