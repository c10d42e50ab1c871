/*
 * Keeps a bus booking's working state in AppLocalStore under fixed keys: chosen pickup and
 * drop-off points, passengers, coupon, checkout contact and GST details, two status flags and the
 * last search. Objects are stored as JSON text and parsed back on read, with null or an empty list
 * when nothing readable is stored. clearAllBusHoldData resets the hold state but keeps email,
 * phone, search cities, journey date and operator keys. saveBusSearch clears the stored operator
 * only when the route changes.
 */
package com.renvofen.utils;

import com.renvofen.AppLocalStore;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.seatchart.BusSeatVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusDataHoldUtils
{
    /**
     * The pickup must be non-null; unlike saveSelectedDropOff there is no null check, so a null
     * argument throws NullPointerException.
     */
    public static void saveSelectedPickup(PickupVO pickupVO)
    {
        AppLocalStore.put("BUS_SELECTED_PICKUP", pickupVO.getPickupJsonObject().toString());
    }

    public static void saveSelectedDropOff(PickupVO dropOffVO)
    {
        // A null drop-off leaves whatever drop-off was stored before in place.
        if(dropOffVO != null)
        {
            AppLocalStore.put("BUS_SELECTED_DROPOFF", dropOffVO.getPickupJsonObject().toString());
        }
    }

    /**
     * Writing empty strings makes both getters return null afterwards, because an empty string
     * does not parse as a JSON object.
     */
    public static void clearSelectedPickup()
    {
        AppLocalStore.put("BUS_SELECTED_PICKUP", "");
        AppLocalStore.put("BUS_SELECTED_DROPOFF", "");
    }

    /**
     * Returns null when nothing is stored, after a clear, or when the stored text is not a JSON
     * object; the parse error is only printed.
     */
    public static PickupVO getSelectedPickup()
    {
        String pickup = AppLocalStore.getString("BUS_SELECTED_PICKUP", "");
        JSONObject pickupJsonObject = null;
        try {
            pickupJsonObject = new JSONObject(pickup);
            return PickupVO.fromJsonObject(pickupJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static PickupVO getSelectedDropOff()
    {
        String dropoff = AppLocalStore.getString("BUS_SELECTED_DROPOFF", "");
        JSONObject dropoffJsonObject = null;
        try {
            dropoffJsonObject = new JSONObject(dropoff);
            return PickupVO.fromJsonObject(dropoffJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Each seat is stored as its own passenger string inside a JSON array, in list order; an empty
     * list stores "[]".
     */
    public static void saveSelectedPassengers(List<BusSeatVo> passengerList) {
        JSONArray jsonArray = new JSONArray();
        for (BusSeatVo busSeatVo : passengerList) {
            jsonArray.put(busSeatVo.getPassengerString());
        }

        AppLocalStore.put("BUS_PASSENGER_DETAIL", jsonArray.toString());
    }

    /**
     * Any failure, in parsing the array or in BusSeatVo.fromString, stops the loop; passengers
     * rebuilt before the failure are still returned.
     */
    public static List<BusSeatVo> getSavedPassengers() {
        List<BusSeatVo> passengerList = new ArrayList<>();
        try {
            String passengerString = AppLocalStore.getString("BUS_PASSENGER_DETAIL", "");
            JSONArray jsonArray = new JSONArray(passengerString);

            for (int i = 0; i < jsonArray.length(); i++) {
                passengerList.add(BusSeatVo.fromString(jsonArray.getString(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return passengerList;
    }

    /**
     * Removes the passenger at a zero-based position and saves the rest, returning them; with
     * three stored and position 1, entries 0 and 2 are kept. A position outside the array keeps
     * every entry, and unreadable stored text results in an empty list being saved.
     */
    public static List<BusSeatVo> deleteSavedPassenger(int position) {

        List<BusSeatVo> passengerList = new ArrayList<>();
        String passengerString = AppLocalStore.getString("BUS_PASSENGER_DETAIL", "");

        JSONArray newJsonArray = new JSONArray();
        try {
            JSONArray jsonArray = new JSONArray(passengerString);
            for ( int i = 0; i < jsonArray.length(); i++) {

                if (i != position) {
                    passengerList.add(BusSeatVo.fromString(jsonArray.getString(i)));
                    newJsonArray.put(jsonArray.get(i));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Saving goes through getPassengerString on the rebuilt objects, so the stored array is
        // re-serialized rather than copied element by element.
        BusDataHoldUtils.saveSelectedPassengers(passengerList);

        return passengerList;
    }

    public static void saveCoupon(String couponCode) {
        AppLocalStore.put("COUPON_APPLIED", couponCode);
    }

    public static String getCoupon() {
        return AppLocalStore.getString("COUPON_APPLIED", "");
    }

    public static void saveEmailAndPhone (String email, String phoneNumber) {
        AppLocalStore.put("CHECKOUT_EMAIL", email);
        AppLocalStore.put("CHECKOUT_PHONE", phoneNumber);
    }

    public static void saveGstDetails(boolean isChecked, String gstId, String company) {
        // The flag and both GST fields are written together, and clearAllBusHoldData resets all
        // three.
        AppLocalStore.put("CHECKOUT_HAS_GST", isChecked);
        AppLocalStore.put("CHECKOUT_GST_ID", gstId);
        AppLocalStore.put("CHECKOUT_GST_COMPANY", company);
    }

    public static String getSavedEmail() {
        return AppLocalStore.getString("CHECKOUT_EMAIL", "");
    }

    public static String getSavedPhone() {
        return AppLocalStore.getString("CHECKOUT_PHONE", "");
    }

    public static boolean getSavedHasGst() {
        return AppLocalStore.getBoolean("CHECKOUT_HAS_GST", false);
    }

    public static String getSavedGstId() {
        return AppLocalStore.getString("CHECKOUT_GST_ID", "");
    }

    public static String getSavedGstCompany() {
        return AppLocalStore.getString("CHECKOUT_GST_COMPANY", "");
    }

    public static void setHoldFailure(boolean status) {
        AppLocalStore.put("HOLD_FAILURE", status);
    }

    public static boolean checkIfHoldFailure() {
        return AppLocalStore.getBoolean("HOLD_FAILURE", false);
    }

    public static void setSeatChartReloadNeeded(boolean status) {
        AppLocalStore.put("SEAT_CHART_RELOAD", status);
    }

    public static boolean checkIfSeatChartReloadNeeded() {
        return AppLocalStore.getBoolean("SEAT_CHART_RELOAD", false);
    }

    /**
     * Email, phone, cities, journey date and operator keys are left untouched, so the next
     * checkout can prefill contact details and the search.
     */
    public static void clearAllBusHoldData() {
        AppLocalStore.put("COUPON_APPLIED", "");
        AppLocalStore.put("SEAT_CHART_RELOAD", false);
        AppLocalStore.put("HOLD_FAILURE", false);
        AppLocalStore.put("BUS_SELECTED_PICKUP", "");
        AppLocalStore.put("BUS_SELECTED_DROPOFF", "");
        AppLocalStore.put("BUS_PASSENGER_DETAIL", "");

        AppLocalStore.put("CHECKOUT_GST_ID", "");
        AppLocalStore.put("CHECKOUT_GST_COMPANY", "");
        AppLocalStore.put("CHECKOUT_HAS_GST", false);
    }

    public static void saveBusSearch(String fromCity, String toCity, String date) {
        // The previous cities must be read before they are overwritten below, or the route change
        // check would always compare equal.
        String previousFromCity = AppLocalStore.getString("FROM_CITY", "");
        String previousToCity = AppLocalStore.getString("TO_CITY", "");

        AppLocalStore.put("FROM_CITY", fromCity);
        AppLocalStore.put("TO_CITY", toCity);
        AppLocalStore.put("JOURNEY_DATE", date);

        // The comparison ignores case, so "Pune" then "pune" keeps the stored operator; a
        // different source or destination resets the operator name to empty and its id to -1.
        if(!previousFromCity.equalsIgnoreCase(fromCity) ||
                !previousToCity.equalsIgnoreCase(toCity)){
            AppLocalStore.put("OPERATOR_NAME", "");
            AppLocalStore.put("OPERATOR_RSID", -1);
        }
    }

    public static String getSavedFromCity() {
        return AppLocalStore.getString("FROM_CITY", "");
    }

    public static String getSavedToCity() {
        return AppLocalStore.getString("TO_CITY", "");
    }

    public static String getSavedJourneyDate() {
        return AppLocalStore.getString("JOURNEY_DATE", "");
    }
}
