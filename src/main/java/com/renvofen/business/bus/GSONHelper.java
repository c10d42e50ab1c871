/*
 * Turns server JSON for bus search, seat charts, cancellation rules, offers, city lists and
 * booking replies into the app's value objects. Most responses use org.json, city lists use Gson's
 * streaming reader and the handshake uses a Gson type adapter. Search results go from
 * parseBusSrpJSON or parseRTCBusSrpJSON into parseBusesJSON, which fills each bus and the shared
 * pickup, drop-off and operator lists. Seat charts go from parseBusSeatChartJSON through
 * parseDeckJSON once per deck, then into parseCancPolicyJSON on the same body. The only state kept
 * between calls is RTC_CATEGORY_ID in AppLocalStore: parseBusSrpJSON writes it and
 * parseRTCBusSrpJSON reads it, so a normal search parse must store a category first.
 */
package com.renvofen.business.bus;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.renvofen.AppLocalStore;
import com.renvofen.R;
import com.renvofen.buses.pickupDrop.PickupVO;
import com.renvofen.buses.seatchart.BusSeatVo;
import com.renvofen.buses.seatchart.DeckVO;
import com.renvofen.buses.seatchart.SeatChartVO;
import com.renvofen.buses.seatchart.bottomsheet.policy.CancellationPolicyVO;
import com.renvofen.buses.srp.AllEditsVO;
import com.renvofen.buses.srp.AmenityVO;
import com.renvofen.buses.srp.CategoryDetail;
import com.renvofen.buses.srp.ConcessionDetails;
import com.renvofen.buses.srp.CovidAmenityV0;
import com.renvofen.buses.srp.OperatorVO;
import com.renvofen.buses.srp.SRPBusVO;
import com.renvofen.buses.srp.SRPVO;
import com.renvofen.business.bus.vo.AppHandShakeResponse;
import com.renvofen.business.bus.vo.CityVO;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.business.bus.vo.OfferDataVO;
import com.renvofen.business.bus.vo.OfferVO;
import com.renvofen.business.checkout.vo.PreHoldRequestVO;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.tycorelib.ultlils.CoreLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Holds only static parsers and no fields, so each call depends on its own arguments plus the
 * AppLocalStore value noted above.
 */
public final class GSONHelper {

    /**
     * Walks the body token by token with Gson's JsonReader instead of building a tree. It expects
     * an object whose "data" member is an array of city-name strings, and each string becomes one
     * CityVO in array order; "success" and any other member are skipped. Parse errors inside the
     * try are caught and printed, so the caller gets the cities read up to that point, possibly
     * none, instead of an exception.
     */
    public static List<CityVO> parseCityJSON(InputStream reader) throws IOException {

        CoreLogger.log("Parsing Started", System.currentTimeMillis() + "");
        // Closing this reader in the finally block also closes the wrapped InputStream, so the
        // caller cannot read from that stream again afterwards.
        JsonReader jsonReader = new JsonReader(new InputStreamReader(reader));
        List<CityVO> cityVOS = new ArrayList<>();
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String n = jsonReader.nextName();
                if (n.equals("success")) {
                    jsonReader.skipValue();
                } else if (n.equals("data")) {
                    // Entries must be strings; nextString also accepts numbers and returns their
                    // text, but an object or array entry throws, and the catch below then ends the
                    // list early.
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        String cityName = jsonReader.nextString();
                        CityVO city = new CityVO(cityName);
                        cityVOS.add(city);
                    }
                    jsonReader.endArray();
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            CoreLogger.log("Parsing Started", System.currentTimeMillis() + "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jsonReader.close();
        }
        return cityVOS;
    }
    /**
     * Uses the same token walk as parseCityJSON, but stores each name in a CityVOTransform through
     * setmCityName. Errors are likewise caught and printed, so a partial list is returned rather
     * than thrown.
     */
    public static List<CityVOTransform> parseRecentCityJSON(InputStream reader) throws IOException {

        CoreLogger.log("Parsing Started", System.currentTimeMillis() + "");
        JsonReader jsonReader = new JsonReader(new InputStreamReader(reader));
        List<CityVOTransform> cityVOS = new ArrayList<>();
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                String n = jsonReader.nextName();
                if (n.equals("success")) {
                    jsonReader.skipValue();
                } else if (n.equals("data")) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        String cityName = jsonReader.nextString();
                        CityVOTransform city = new CityVOTransform();
                        city.setmCityName(cityName);
                        cityVOS.add(city);

                    }
                    jsonReader.endArray();
                }
            }
            jsonReader.endObject();
            CoreLogger.log("Parsing Started", System.currentTimeMillis() + "");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            jsonReader.close();
        }
        return cityVOS;
    }

    /**
     * Reads one AppHandShakeResponse in a single pass with the type adapter Gson resolves for that
     * class, fed by a JsonReader over the caller's Reader. Field mapping therefore follows how
     * AppHandShakeResponse is declared. Parse errors propagate to the caller, and after a
     * successful read the JsonReader is closed, which also closes the given Reader.
     */
    public static AppHandShakeResponse parseAppHandShakeResponse(Reader reader) throws IOException {
        CoreLogger.log("Parsing Started", System.currentTimeMillis() + "");
        Gson gson = new Gson();
        TypeAdapter<AppHandShakeResponse> adapter = gson.getAdapter(AppHandShakeResponse.class);
        JsonReader jReader = gson.newJsonReader(reader);
        AppHandShakeResponse handShakeResponse = adapter.read(jReader);
        jReader.close();

        return handShakeResponse;
    }

    /**
     * Builds display rows for the cancellation table from data.Canc, an array of slabs with Mins,
     * Pct and Amt. Each slab becomes one row whose time text runs from its own hour mark to the
     * next slab's, and the last slab reads "Before N hrs". A header row goes in at index 0 once
     * all slabs are done. Without a Canc member the list comes back empty, header included; a
     * missing data object throws JSONException.
     */
    public static List<CancellationPolicyVO> parseCancPolicyJSON(String cancPolicyResponse) throws JSONException {

        JSONObject result = new JSONObject(cancPolicyResponse);
        JSONObject data = result.getJSONObject("data");
        JSONArray canc;
        List<CancellationPolicyVO> cancArray = new ArrayList<>();
        if (data.has("Canc")) {
            canc = data.getJSONArray("Canc");
            String cost = "";
            for (int i = 0; i < canc.length(); i++) {
                JSONObject slab = canc.getJSONObject(i);
                int pct = slab.getInt("Pct");
                // Prefix and suffix are reset for every slab, so each branch only blanks the part
                // it does not want.
                String percentageMsg = "%", currencyMsg = "\u20B9";
                // The charge text depends on which parts are positive. Pct 10 with Amt 100 gives
                // "₹100 + 10%". Pct 25 with Amt 0 gives "25%". Pct 0 with Amt 200 gives "₹200".
                // Pct 0 with Amt 0 falls to the last branch and gives "0%".
                if (pct > 0 && slab.getInt("Amt") > 0) {
                    cost = "" + slab.getInt("Amt");
                    percentageMsg = " + " + slab.getInt("Pct") + "%";
                } else if (slab.getInt("Pct") > 0) {
                    cost = "" + slab.getInt("Pct");
                    currencyMsg = "";
                } else if (slab.getInt("Pct") <= 0 && slab.getInt("Amt") != 0) {
                    cost = "" + slab.getInt("Amt");
                    percentageMsg = "";
                } else {
                    cost = "" + slab.getInt("Pct");
                    currencyMsg = "";
                }
                // Divide by 60 because it returns time in minutes
                if (i == canc.length() - 1) {
                    // For the last slab, Mins 720 gives 720 / 60 = 12, so the row reads "Before 12
                    // hrs". Integer division drops partial hours, so 90 minutes shows as 1 hr.
                    int hours = slab.getInt("Mins") / 60;
                    String timeString = "Before " + hours + " hrs";
                    cancArray.add(new CancellationPolicyVO(timeString, currencyMsg + cost + percentageMsg));
                } else {
                    // Pairs this slab with the next one: Mins 2880 then 1440 give "From 48 hrs to
                    // 24 hrs". Slabs are read in the order the server sends them and are not
                    // sorted here.
                    int fromTime = slab.getInt("Mins") / 60;
                    int toTime = canc.getJSONObject(i + 1).getInt("Mins") / 60;
                    String timeString = "From " + fromTime + " hrs to " + toTime + " hrs";
                    cancArray.add(new CancellationPolicyVO(timeString, currencyMsg + cost + percentageMsg));
                }
            }
            // Inserted only after the loop, so slab rows keep their order below the header.
            cancArray.add(0, new CancellationPolicyVO("Time before travel", "Cancellation Charges"));
        }
        return cancArray;
    }

    /**
     * Takes a JSON array of offers, keeps those whose "vertical" list contains "bus", and
     * condenses them into a title and subtitle for an offers banner. Only the number of kept
     * offers and the largest discounts found in t3 reach the returned OfferDataVO. Every offer,
     * bus or not, must carry a "vertical" array.
     */
    public static OfferDataVO parseOffersJSON(String response) throws JSONException {
        String subtitle = "";
        String title = "";
        List<OfferVO> offerArray = new ArrayList<>();
        JSONArray offersJSONArray = new JSONArray(response);
        int maxDiscAmount = 0;
        int maxDiscountpct = 0;
        for (int index = 0; index < offersJSONArray.length(); index++) {
            OfferVO offerVO = new OfferVO();
            List<String> list = new ArrayList<>();
            JSONObject object = offersJSONArray.getJSONObject(index);
            JSONArray jsonArray = object.getJSONArray("vertical");
            for (int i = 0; i < jsonArray.length(); i++) {
                list.add(jsonArray.getString(i));
            }

            if (list.contains("bus")) {
                // For bus offers vf, vt and tnc are optional, while active, sub, cc and t1 to t4
                // are required; a missing one throws and aborts the whole parse. active equal to 1
                // maps to true and any other number to false.
                offerVO.setmValidFrom(object.optString("vf"));
                offerVO.setmValidTo(object.optString("vt"));
                offerVO.setmActive(object.getInt("active") == 1);
                offerVO.setmSubtitle(object.getString("sub"));
                offerVO.formatAndSetTnC(object.optString("tnc", ""));
                offerVO.setmCouponCode(object.getString("cc"));
                offerVO.setmText1(object.getString("t1"));
                offerVO.setmText2(object.getString("t2"));
                offerVO.setmText3(object.getString("t3"));
                offerVO.setmText4(object.getString("t4"));
                try {
                    // t3 holds the discount. With a percent sign it competes for the largest
                    // percentage ("20%" gives 20); otherwise it competes for the largest flat
                    // amount ("150" gives 150). Text that is not a plain integer, such as "10.5%"
                    // or "Flat 100", throws inside the try and is ignored: the maxima stay
                    // unchanged but the offer is still kept.
                    if (offerVO.getmText3().contains("%")) {
                        int disc = Integer.valueOf(offerVO.getmText3().replace("%", ""));
                        if (disc > maxDiscountpct) {
                            maxDiscountpct = disc;
                        }
                    } else {
                        int disc = Integer.valueOf(offerVO.getmText3());
                        if (disc > maxDiscAmount) {
                            maxDiscAmount = disc;
                        }
                    }
                } catch (Exception ignored) {
                }
                offerArray.add(offerVO);
            }
        }

        // Two bus offers with t3 "150" and "20%" give the title "2 offers inside" and the subtitle
        // "Upto Rs.150 + 20% + wallet cashbacks". The replace then turns that into "Upto Rs.150 +
        // 20% & wallet cashbacks". With only "150" the result is "Upto Rs.150 & wallet cashbacks".
        if (offerArray.size() > 0) {
            title = offerArray.size() + " offers inside";
            subtitle = "Upto ";
            if (maxDiscAmount > 0) {
                subtitle = subtitle + "Rs." + maxDiscAmount + " + ";
            }
            if (maxDiscountpct > 0) {
                subtitle = subtitle + maxDiscountpct + "% + ";
            }
            subtitle = subtitle + "wallet cashbacks";
            subtitle = subtitle.replace("+ wallet", "& wallet");
        } else {
            title = "Offers Inside";
        }
        // When no offer gave a positive discount, this generic line replaces the "Upto" text built
        // above, including when offers exist but their t3 could not be parsed. With zero offers it
        // is the only subtitle set, since the else branch sets only the title.
        if (maxDiscAmount == 0 && maxDiscountpct == 0) {
            subtitle = "Coupons, deals and cashback offers";
        }

        return new OfferDataVO(title, subtitle);
    }

    /**
     * Builds a SeatChartVO from one seat-chart response. Pickups, drop-offs, measures, flags and
     * fare lists come first, then each deck present in ChartLayout.Layout goes through
     * parseDeckJSON, then the cancellation table through parseCancPolicyJSON on the same raw
     * string. Every per-seat array in SeatsStatus is indexed by the seat's position in
     * ChartSeats.Seats, which is how parseDeckJSON joins them. A body without data whose success
     * is false or missing throws JSONException with the whole body as its message.
     */
    public static SeatChartVO parseBusSeatChartJSON(String response, boolean isRtc) throws JSONException {

        SeatChartVO result = new SeatChartVO();
        JSONObject mainObject = new JSONObject(response);
        JSONObject data = mainObject.optJSONObject("data");


        if (data != null) {
            result.setRTC(isRtc);
            result.setmPickups(parseBusPickupsJSON(data.getJSONArray("Pickups")));
            result.setmDropOffs(parseBusDropOffsJSON(data.getJSONArray("Dropoffs")));
            data.getJSONArray("Canc");
            JSONArray measureArray;
            // Both measure lists are optional; when one is absent its setter is not called at all.
            measureArray = data.optJSONArray("OperatorMeasures");
            if (measureArray != null) {
                result.setmOpMeasures(parseOperatorMeasures(measureArray));
            }
            measureArray = data.optJSONArray("TravellerMeasures");
            if (measureArray != null) {
                result.setmTravelMeasures(parseTravelMeasures(measureArray));
            }

            String layoutId = data.optString("LayoutId");
            String chartCode = data.optString("ChartCode");
            if (layoutId != null) {
                result.setLayoutID(layoutId);
            }
            if (chartCode != null) {
                result.setChartCode(chartCode);
            }
            // GstEnabled, HasPGCharges and MaxAllowedSeats are required and throw when missing,
            // while PaxVerify defaults to false.
            result.setmGstEnabled(data.getBoolean("GstEnabled"));
            result.setHasPGCharges(data.getBoolean("HasPGCharges"));
            result.setmPaxVerify(data.optBoolean("PaxVerify", false));
            result.setMaxAllowedSeats(data.getInt("MaxAllowedSeats"));

            // Seats, Status, Fares and UniqFares are required. ChildFares, Charges, ChildCharges
            // and CovidBlockStatus may be absent and are then passed on as null; parseDeckJSON
            // answers null with zero fees or by skipping the covid check.
            JSONArray chartSeats = data.getJSONObject("ChartSeats").getJSONArray("Seats");
            JSONArray seatsStatus = data.getJSONObject("SeatsStatus").getJSONArray("Status");
            JSONArray fares = data.getJSONObject("SeatsStatus").getJSONArray("Fares");
            JSONArray childFares = data.optJSONObject("SeatsStatus").optJSONArray("ChildFares");
            JSONArray conditionalFees = data.optJSONObject("SeatsStatus").optJSONArray("Charges");
            JSONArray childConditionalFees = data.optJSONObject("SeatsStatus").optJSONArray("ChildCharges");
            JSONArray covid = data.getJSONObject("SeatsStatus").optJSONArray("CovidBlockStatus");
            // The EditPolicy ids are kept as their raw JSON text, for example "[0,1,5]", not as a
            // list.
            if (data.has("EditPolicy")) {
                JSONArray allEditsId = data.optJSONObject("EditPolicy").optJSONArray("ids");
                if (allEditsId != null)
                    result.setmAllEditsPolicy(allEditsId.toString());
            }
            // UniqFares must be an array of numbers; getInt throws on a non-numeric entry.
            JSONArray uniqueFares = data.getJSONObject("SeatsStatus").getJSONArray("UniqFares");
            List<Integer> uniqueFaresList = new ArrayList<>();
            for (int i = 0; i < uniqueFares.length(); i++) {
                uniqueFaresList.add(uniqueFares.getInt(i));
            }
            result.setmUniqueFares(uniqueFaresList);

            JSONObject chartLayout = data.getJSONObject("ChartLayout");
            JSONObject layout = chartLayout.getJSONObject("Layout");
            JSONObject info = chartLayout.getJSONObject("Info");
            // The available total sums the per-deck counts from AvailSeats instead of counting
            // seats in the layout, so Lower 12 and Upper 8 end at 20. A deck listed in Layout must
            // have matching entries in Info and AvailSeats, or the lookup throws.
            int available = 0;
            JSONObject avilSeat = data.getJSONObject("AvailSeats");
            if (layout.has("Lower")) {
                JSONArray deckLayout = layout.getJSONArray("Lower");
                JSONObject deckInfo = info.getJSONObject("Lower");
                DeckVO deckVO = new DeckVO();
                deckVO.setmLowerDeck(true);
                deckVO.setmAvailableSeats(avilSeat.getInt("Lower"));
                available = available + deckVO.getmAvailableSeats();
                parseDeckJSON(deckVO, deckLayout, chartSeats, fares, seatsStatus, deckInfo,
                        conditionalFees, childFares, childConditionalFees, isRtc, covid);
                result.setmLowerDeck(deckVO);
            }

            // setmShowTitle is called on both decks only when an upper deck exists, so it is never
            // called for a single-deck chart.
            if (layout.has("Upper")) {
                JSONArray deckLayout = layout.getJSONArray("Upper");
                JSONObject deckInfo = info.getJSONObject("Upper");
                DeckVO deckVO = new DeckVO();
                deckVO.setmLowerDeck(false);
                deckVO.setmAvailableSeats(avilSeat.getInt("Upper"));
                available = available + deckVO.getmAvailableSeats();
                parseDeckJSON(deckVO, deckLayout, chartSeats, fares, seatsStatus, deckInfo,
                        conditionalFees, childFares, childConditionalFees, isRtc, covid);
                result.setmUpperDeck(deckVO);
                result.getmUpperDeck().setmShowTitle(true);
                result.getmLowerDeck().setmShowTitle(true);
            }

            // TotalSeats is optional and becomes 0 when missing; the available count is the sum
            // built above.
            result.setmTotalSeats(info.optInt("TotalSeats"));
            result.setmAvailableSeats(available);
        } else if (!mainObject.optBoolean("success", false)) {
            throw new JSONException(mainObject.toString());
        }

        // Runs after the deck parse on the full response text, so data is parsed a second time
        // into a new tree. An absent Canc yields an empty policy list.
        result.setmCancellationPolicy(parseCancPolicyJSON(response));

        return result;
    }

    /**
     * Fills one deck from its layout rows, each an array of [seat index, row, col, width, height,
     * seat type]. The seat index picks the seat name from chartSeats and the same slot in the
     * status, fare, fee and covid arrays. Seats are stored in layout order with their position in
     * mDeckIndex. The deck records its grid size from info and the row of the first available seat
     * in that order, or -1 when no seat is available.
     */
    public static void parseDeckJSON(DeckVO deck, JSONArray deckLayout, JSONArray chartSeats,
                                     JSONArray fareArray, JSONArray statusArray, JSONObject info,
                                     JSONArray conditialFees,
                                     JSONArray childFareArray, JSONArray childConditialFees, boolean isRtc, JSONArray covidStatusArray)
            throws JSONException {
        JSONArray availItem;
        BusSeatVo seatVo;
        JSONArray seatFare;
        JSONArray seatConditionalFee;
        JSONArray childSeatFare;
        JSONArray childSeatConditionalFees;

        // MaxCols and MaxRows come from this deck's Info object and are required.
        deck.setmMaxColumns(info.getInt("MaxCols"));
        deck.setmMaxRows(info.getInt("MaxRows"));

        List<BusSeatVo> seats = new ArrayList<>();
        int firstAvailableSeatRow = -1;

        for (int i = 0; i < deckLayout.length(); i++) {
            availItem = deckLayout.getJSONArray(i);
            // seatNo is the seat's slot in chartSeats and in every per-seat array; an index past
            // the end of chartSeats or statusArray throws JSONException.
            int seatNo = availItem.getInt(0);

            seatVo = new BusSeatVo();
            seatVo.setmSeatNo(chartSeats.getString(seatNo));
            seatVo.setmRow(availItem.getInt(1));
            seatVo.setmCol(availItem.getInt(2));
            seatVo.setmHeight(availItem.getInt(4));
            seatVo.setmWidth(availItem.getInt(3));
            seatVo.setmSeatTypeId(availItem.getInt(5));
            // A seat spanning more than one cell in either direction counts as a sleeper: width 1
            // with height 2 gives true, 1 by 1 gives false.
            seatVo.setmSleeper(seatVo.getmHeight() > 1 || seatVo.getmWidth() > 1);
            // Deck 1 means lower and 2 upper, read from the flag the caller set on deck before
            // this call.
            seatVo.setmDeck(deck.ismLowerDeck() ? 1 : 2);
            seatVo.setmDeckIndex(i);
            int stat = statusArray.getInt(seatNo);
            // Status 1 is available to anyone, 2 is available with gender "MALE", 3 is available
            // with gender "FEMALE", and 0 is not available. default sits above case 0 and falls
            // into its body, so any other code is also treated as not available.
            switch (stat) {
                default:
                case 0: {
                    seatVo.setmAvailable(false);
                    seatVo.setmGender("");
                    break;
                }
                case 1: {
                    seatVo.setmAvailable(true);
                    seatVo.setmGender("");
                    break;
                }
                case 2: {
                    seatVo.setmAvailable(true);
                    seatVo.setmGender("MALE");
                    break;
                }
                case 3: {
                    seatVo.setmAvailable(true);
                    seatVo.setmGender("FEMALE");
                    break;
                }

            }

            //set covid blocked seats only if seats are unavailble
            if ((!seatVo.ismAvailable()) && covidStatusArray != null) {

                // optInt returns 0 for a missing or non-numeric slot, so only an explicit 1 marks
                // the seat as covid-blocked.
                if (covidStatusArray.optInt(seatNo) == 1) {
                    seatVo.setmCovid(true);
                }
            }

            seatFare = fareArray.optJSONArray(seatNo);
            childSeatFare = childFareArray != null ? childFareArray.optJSONArray(seatNo) : null;
            seatConditionalFee = conditialFees != null ? conditialFees.optJSONArray(seatNo) : null;
            childSeatConditionalFees = childConditialFees != null ? childConditialFees.optJSONArray(seatNo): null;
            // An available seat must have a fare array in its slot. Index 0 is the total, 1 the
            // base, 2 service tax, 3 API charge, 4 the discounted fare and 7 the concession;
            // getInt throws if any of these is missing. Indexes 5 and 6 are not read.
            if (seatVo.ismAvailable()) {
                seatVo.setmBaseFare(seatFare.getInt(1));
                seatVo.setmDiscountedFare(seatFare.getInt(4));
                int serviceTax = seatFare.getInt(2);
                int apiCharge = seatFare.getInt(3);
                seatVo.setConcession(seatFare.getInt(7));
                seatVo.setmServiceTax(serviceTax);
                seatVo.setmApiCharges(apiCharge);
                seatVo.setmTotalFare(seatFare.getInt(0));

                // This is the child ticket Possible condition
                if (childSeatFare != null) {
                    seatVo.setChildBaseFare(childSeatFare.getInt(1));
                    int totalChildTicketFare = childSeatFare.getInt(0);
                    seatVo.setChildFare(totalChildTicketFare);
                }
                // Child reservation fee, toll fee and leavy fee
                if (childSeatConditionalFees != null) {
                    // Child fees use optInt, so missing positions become 0, while the adult fee
                    // slots below use getInt and throw when the array is short.
                    seatVo.setChildReservationFee(childSeatConditionalFees.optInt(0));
                    seatVo.setChildTollFee(childSeatConditionalFees.optInt(1));
                    seatVo.setChildleavyFee(childSeatConditionalFees.optInt(2));
                }else {
                    seatVo.setChildReservationFee(0);
                    seatVo.setChildTollFee(0);
                    seatVo.setChildleavyFee(0);
                }
                if (seatConditionalFee != null) {
                    seatVo.setReservationFee(seatConditionalFee.getInt(0));
                    seatVo.setTollFee(seatConditionalFee.getInt(1));
                    seatVo.setLeavyFee(seatConditionalFee.getInt(2));
                }else {
                    seatVo.setReservationFee(0);
                    seatVo.setTollFee(0);
                    seatVo.setLeavyFee(0);
                }
            } else {
                // In this branch child fare and child fee fields are not set, so they keep
                // whatever BusSeatVo starts with.
                seatVo.setmTotalFare(0);
                seatVo.setmBaseFare(0);
                seatVo.setmDiscountedFare(0);
                seatVo.setConcession(0);
                seatVo.setReservationFee(0);
                seatVo.setTollFee(0);
                seatVo.setLeavyFee(0);
            }

            seats.add(seatVo);
            // Layout order, not row number, decides which available seat counts as first: a later
            // entry with a smaller row does not replace it.
            if (firstAvailableSeatRow == -1 && seatVo.ismAvailable()) {
                firstAvailableSeatRow = seatVo.getmRow();
            }

        }
        deck.setmFirstAvailableSeatRow(firstAvailableSeatRow);
        deck.setmSeats(seats);
    }

    /**
     * Parses a normal search response into an SRPVO. On success it reads category ids and their
     * details first, then hands the buses to parseBusesJSON along with the amenity table built
     * from AllAmenities. On failure only the success flag is set.
     */
    public static SRPVO parseBusSrpJSON(String response) throws JSONException {

        SRPVO result = new SRPVO();

        JSONObject mainJSONObject = new JSONObject(response);
        // success is required; a missing key throws before anything else is read.
        result.setSuccess(mainJSONObject.getBoolean("success"));

        if (result.isSuccess()) {
            JSONObject data = mainJSONObject.getJSONObject("data");
            JSONArray busesJSONArray = data.getJSONArray("Buses");
            JSONArray categories = data.optJSONArray("Categories");
            JSONObject categoryDetail = data.optJSONObject("CategoryDetailList");

            // To add the categories for Special buses
            List<Integer> categoryArray = new ArrayList<>();
            List<CategoryDetail> categoryDetailList = new ArrayList<>();
            if (categories != null) {
                // An empty Categories array still sets an empty category list, while an absent one
                // leaves it unset; parseBusesJSON checks for null before copying it to buses.
                if (categories.length() == 0) {
                    result.setmCategoryArray(categoryArray);
                } else {
                    // Each id overwrites RTC_CATEGORY_ID, so after the loop the store holds the
                    // last id in the array, and parseRTCBusSrpJSON later uses it to pick
                    // concession details. Each id needs an object in CategoryDetailList, where a
                    // missing Fare, BusCount or Name becomes 0 or "".
                    for (int i = 0; i < categories.length(); i++) {
                        int categoryId = categories.getInt(i);
                        AppLocalStore.put("RTC_CATEGORY_ID", categoryId);
                        categoryArray.add(categoryId);

                        JSONObject categoryDetails = categoryDetail.optJSONObject(String.valueOf(categoryId));
                        int fare = categoryDetails.optInt("Fare");
                        int busCount = categoryDetails.optInt("BusCount");
                        String name = categoryDetails.optString("Name");

                        categoryDetailList.add(new CategoryDetail(fare, busCount, name, categoryId));
                    }
                    result.setmCategoryArray(categoryArray);
                    result.setmCategoryDetailList(categoryDetailList);
                }
            }

            result.setRTCbus(false);
            // With no buses all four lists are set empty, and the amenity table, city ids and
            // special-category flag stay unset.
            if (busesJSONArray.length() == 0) {
                result.setmBuses(new ArrayList<SRPBusVO>());
                result.setmOperators(new ArrayList<OperatorVO>());
                result.setmPickupList(new ArrayList<PickupVO>());
                result.setmDropList(new ArrayList<PickupVO>());
            } else {
                AmenityVO[] amenityLabelArray = getAmenityResourceArray(data.optJSONArray("AllAmenities"));
                result.setmFromCityId(data.optInt("FromCityId"));
                result.setmToCityId(data.optInt("ToCityId"));
                // Set before parseBusesJSON, which copies the special-category flag and the
                // category lists into every bus; moving this after the call would leave buses with
                // default values.
                result.setmHasSpecialCategory(data.optBoolean("HasSpecialCategory"));

                parseBusesJSON(busesJSONArray, result, amenityLabelArray, false);
                result.setmAllAmenityArray(amenityLabelArray);
            }
        }
        return result;
    }

    /**
     * Parses an RTC search response. Concession labels come from ConcessionDtl under the category
     * id that parseBusSrpJSON last stored; with nothing stored the key is "-1". When buses exist,
     * AllAmenities, FromCityId and ToCityId are required, and an empty result leaves the pickup
     * and drop lists unset.
     */
    public static SRPVO parseRTCBusSrpJSON(String response) throws JSONException {

        SRPVO result = new SRPVO();

        JSONObject mainJSONObject = new JSONObject(response);
        result.setSuccess(mainJSONObject.getBoolean("success"));

        if (result.isSuccess()) {
            JSONObject data = mainJSONObject.getJSONObject("data");
            JSONArray busesJSONArray = data.getJSONArray("Buses");

            // Throws if ConcessionDtl is missing or lacks the stored id; stored id 7, for example,
            // requires ConcessionDtl["7"].Details. Each detail needs an id and a label.
            JSONArray concessionDetails = data.getJSONObject("ConcessionDtl").
                    getJSONObject(String.valueOf(AppLocalStore.getInteger("RTC_CATEGORY_ID", -1))).getJSONArray("Details");

            //To add the concessions for RTC buses
            List<ConcessionDetails> concessionDetailsList = new ArrayList<>();
            for (int i = 0; i < concessionDetails.length(); i++) {
                JSONObject details = concessionDetails.getJSONObject(i);

                int concessionId = details.getInt("id");
                String concessionLabel = details.getString("label");

                concessionDetailsList.add(new ConcessionDetails(concessionId, concessionLabel));
            }

            result.setmConcessionDetailList(concessionDetailsList);

            // Marks the result only; each bus gets its own flag from the isRTC argument passed to
            // parseBusesJSON.
            result.setRTCbus(true);
            if (busesJSONArray.length() == 0) {
                result.setmBuses(new ArrayList<SRPBusVO>());
                result.setmOperators(new ArrayList<OperatorVO>());
            } else {
                AmenityVO[] amenityLabelArray = getAmenityResourceArray(data.getJSONArray("AllAmenities"));
                // AllEdits is kept both as mapped AllEditsVO labels and as raw JSON text.
                if (data.has("AllEdits")) {
                    AllEditsVO[] allEdits = getAllEditsArray(data.optJSONArray("AllEdits"));
                    JSONArray allEditsJSONArray = data.optJSONArray("AllEdits");
                    if (allEdits != null)
                        result.setmAllEditsPolicy(allEdits);
                    if (allEditsJSONArray != null)
                        result.setEditjsonArray(allEditsJSONArray.toString());
                }
                result.setmFromCityId(data.getInt("FromCityId"));
                result.setmToCityId(data.getInt("ToCityId"));

                // Passing true makes parseBusesJSON read concessions and build the per-bus RTC
                // pickup and drop lists.
                parseBusesJSON(busesJSONArray, result, amenityLabelArray, true);
                result.setmAllAmenityArray(amenityLabelArray);
            }
        }
        return result;
    }

    /**
     * Maps each edit id string to its AllEditsVO from getEditMap, keeping array order, so
     * ["1","5"] yields Name then Mobile. Ids outside "0" to "7" get a placeholder with empty label
     * and id and a false flag. The map is rebuilt per call, so results from separate calls never
     * share objects.
     */
    public static AllEditsVO[] getAllEditsArray(JSONArray allEditsJSONArray) throws JSONException {
        HashMap<String, AllEditsVO> allEditMap = getEditMap();
        AllEditsVO[] allEditsVOS = new AllEditsVO[allEditsJSONArray.length() + 1];
        for (int i = 0; i < allEditsJSONArray.length(); i++) {
            if (allEditMap.containsKey(allEditsJSONArray.getString(i))) {
                allEditsVOS[i] = allEditMap.get(allEditsJSONArray.getString(i));

            } else {
                allEditsVOS[i] = new AllEditsVO("", "", false);
            }
        }
        return allEditsVOS;
    }


    /**
     * Builds the table that bus amenity lists index into. Slot i holds the AmenityVO for the i-th
     * key of AllAmenities, or a placeholder with icon -1 when the key is unknown; parseBusesJSON
     * filters those out. For example, ["WiFi","Foo"] puts the WiFi entry at 0 and a placeholder at
     * 1. Position matters because buses carry these indexes, not keys.
     */
    public static AmenityVO[] getAmenityResourceArray(JSONArray amenitiesArray) throws JSONException {

        HashMap<String, AmenityVO> amenityMap = getAmenityMap();
        AmenityVO[] amenities = new AmenityVO[amenitiesArray.length() + 1];
        for (int i = 0; i < amenitiesArray.length(); i++) {
            if (amenityMap.containsKey(amenitiesArray.getString(i))) {
                amenities[i] = amenityMap.get(amenitiesArray.getString(i));

            } else {
                amenities[i] = new AmenityVO(-1, "", "");
            }
        }
        return amenities;
    }


    /**
     * Keys are edit ids as strings, and each value pairs a label with the same id and a false
     * flag. A new map with new objects is built on every call.
     */
    public static HashMap<String, AllEditsVO> getEditMap() {

        HashMap<String, AllEditsVO> allEditsMap = new HashMap<>();
        allEditsMap.put("0", new AllEditsVO("Seat", "0", false));
        allEditsMap.put("1", new AllEditsVO("Name", "1", false));
        allEditsMap.put("2", new AllEditsVO("Gender", "2", false));
        allEditsMap.put("3", new AllEditsVO("Age", "3", false));
        allEditsMap.put("4", new AllEditsVO("Email", "4", false));
        allEditsMap.put("5", new AllEditsVO("Mobile", "5", false));
        allEditsMap.put("6", new AllEditsVO("Pickup", "6", false));
        allEditsMap.put("7", new AllEditsVO("Dropoff", "7", false));
        return allEditsMap;
    }

    /**
     * Maps each server amenity key to an AmenityVO holding its drawable, display label and the key
     * itself. Keys must match the server's spelling exactly, as HashMap lookup is case-sensitive.
     * The covid-related entries share the same type; parseBusesJSON tells them apart only by which
     * bus array references them.
     */
    public static HashMap<String, AmenityVO> getAmenityMap() {

        HashMap<String, AmenityVO> amenityVOHashMap = new HashMap<>();
        amenityVOHashMap.put("Central_TV", new AmenityVO(R.drawable.ic_amenity_tv, "TV", "Central_TV"));
        amenityVOHashMap.put("Water_Bottle", new AmenityVO(R.drawable.ic_amenity_bottle, "Water bottle", "Water_Bottle"));
        amenityVOHashMap.put("Charging_Point", new AmenityVO(R.drawable.ic_amenity_charge_plug, "Plug", "Charging_Point"));
        amenityVOHashMap.put("Blanket", new AmenityVO(R.drawable.ic_amenity_blanket, "Blanket", "Blanket"));
        amenityVOHashMap.put("Snacks", new AmenityVO(R.drawable.ic_amenity_snacks, "Snacks", "Snacks"));
        amenityVOHashMap.put("WiFi", new AmenityVO(R.drawable.ic_amenity_wifi, "Wifi", "WiFi"));
        amenityVOHashMap.put("Toilet", new AmenityVO(R.drawable.ic_amenity_toilet, "Toilet", "Toilet"));
        amenityVOHashMap.put("Newspaper", new AmenityVO(R.drawable.ic_amenity_newspaper, "News Paper", "Newspaper"));
        amenityVOHashMap.put("GPS", new AmenityVO(R.drawable.ic_amenity_gps, "GPS", "GPS"));
        amenityVOHashMap.put("Personal_TV", new AmenityVO(R.drawable.ic_amenity_personal_tv, "Personal TV", "Personal_TV"));
        amenityVOHashMap.put("Hammer", new AmenityVO(R.drawable.ic_amenity_hammer, "Hammer", "Hammer"));
        amenityVOHashMap.put("Fire_Extinguisher", new AmenityVO(R.drawable.ic_amenity_fire_extinguisher, "Fire Extinguisher", "Fire_Extinguisher"));
        amenityVOHashMap.put("Headsets", new AmenityVO(R.drawable.ic_amenity_headset, "Headsets", "Headsets"));
        amenityVOHashMap.put("Emergency_Exit", new AmenityVO(R.drawable.ic_amenity_emergency_exit, "Emergency Exit", "Emergency_Exit"));
        amenityVOHashMap.put("Facial_Tissues", new AmenityVO(R.drawable.ic_amenity_facial_tissue, "Facial Tissues", "Facial_Tissues"));
        amenityVOHashMap.put("Reading_Light", new AmenityVO(R.drawable.ic_amenity_reading_light, "Reading Light", "Reading_Light"));
        amenityVOHashMap.put("Pillow", new AmenityVO(R.drawable.ic_amenity_pillow, "Pillow", "Pillow"));
        amenityVOHashMap.put("Vomiting_Bag", new AmenityVO(R.drawable.ic_amenity_vomiting_bag, "Vomiting Bag", "Vomiting_Bag"));
        amenityVOHashMap.put("Novel", new AmenityVO(R.drawable.ic_amenity_novel, "Novel", "Novel"));
        amenityVOHashMap.put("Heater", new AmenityVO(R.drawable.ic_amenity_heater, "Heater", "Heater"));
        amenityVOHashMap.put("CCTV", new AmenityVO(R.drawable.ic_amenity_cctv, "CCTV", "CCTV"));
        amenityVOHashMap.put("Fan", new AmenityVO(R.drawable.ic_amenity_fan, "Fan", "Fan"));
        amenityVOHashMap.put("Water_Bottle_Holder", new AmenityVO(R.drawable.ic_amenity_bottle_holder, "Bottle Holder", "Water_Bottle_Holder"));
        amenityVOHashMap.put("First_Aid_Box", new AmenityVO(R.drawable.ic_amenity_first_aid, "First Aid Box", "First_Aid_Box"));
        amenityVOHashMap.put("Social_Distancing", new AmenityVO(R.drawable.ic_covid_amenity_social_distance, "Social distance", "Social_Distancing"));
        amenityVOHashMap.put("Staffs_with_facemask", new AmenityVO(R.drawable.ic_covid_amenity_face_mask, "Face Mask", "Staffs_with_facemask"));
        amenityVOHashMap.put("Hand_sanitizer", new AmenityVO(R.drawable.ic_coivd_amenity_hand_sanitizer, "Hand Sanitizer", "Hand_sanitizer"));
        amenityVOHashMap.put("Thermometer", new AmenityVO(R.drawable.ic_covid_amenity_fever_check, "Thermometer", "Thermometer"));
        amenityVOHashMap.put("Bus_Sanitization", new AmenityVO(R.drawable.ic_covid_amenity_bus_sanitization, "Bus Sanitization", "Bus_Sanitization"));
        amenityVOHashMap.put("Bus_Crew_Covid_Test_Conducted", new AmenityVO(R.drawable.ic_covid_amenity_driver_test, "Covid test for Bus Crew", "Bus_Crew_Covid_Test_Conducted"));
        return amenityVOHashMap;
    }

    /**
     * Reads a save-booking reply. On success the order id, the required token and a hasPGCharges
     * flag go into a BookRequestVO. The flag is read from
     * data.order.order_summary.bus_booking.onwards.hasPgCharge, and any gap in that path is logged
     * with Timber while the flag stays false. On failure errorType and errorMsg are required and
     * copied onto the error-form BookRequestVO.
     */
    public static BookRequestVO parseSaveBusResponse(String dataToParse) throws JSONException {
        BookRequestVO result;
        JSONObject mainObject = new JSONObject(dataToParse);
        boolean isSuccess = mainObject.getBoolean("success");
        if (isSuccess) {
            JSONObject data = mainObject.getJSONObject("data");
            boolean hasPGCharges = false;
            try {
                JSONObject onwards = data.getJSONObject("order").getJSONObject("order_summary").getJSONObject("bus_booking").getJSONObject("onwards");
                // has() is checked first, so a missing key means false without throwing; a value
                // that is present but not boolean throws and is caught below.
                if(onwards.has("hasPgCharge")&& onwards.getBoolean("hasPgCharge")){
                    hasPGCharges = true;
                }
            } catch (Exception e) {
                Timber.e(e);
            }
            // optInt falls back to 0 when order_id is missing, while token is required and throws
            // if absent.
            result = new BookRequestVO(data.optInt("order_id", 0), data.getString("token"),hasPGCharges);
        } else {
            result = new BookRequestVO(isSuccess);
            result.setmErrorType(mainObject.getString("errorType"));
            result.setmErrorMessage(mainObject.getString("errorMsg"));
        }
        return result;
    }

    /**
     * Both outcomes build the PreHoldRequestVO from the success flag; only a failure also needs a
     * msg string, and its absence throws.
     */
    public static PreHoldRequestVO parsePreHoldBusResponse(String dataToParse) throws JSONException {
        PreHoldRequestVO result;
        JSONObject mainObject = new JSONObject(dataToParse);

        boolean isSuccess = mainObject.getBoolean("success");
        if (isSuccess) {
            result = new PreHoldRequestVO(isSuccess);
        } else {
            result = new PreHoldRequestVO(isSuccess);
            result.setmErrorMessage(mainObject.getString("msg"));
        }
        return result;
    }

    /**
     * A missing or unreadable success value yields false; only malformed JSON throws.
     */
    public static Boolean parseTrackEventResponse(String dataToParse) throws JSONException {

        JSONObject mainObject = new JSONObject(dataToParse);
        return mainObject.optBoolean("success",false);
    }

    /**
     * Reads the body the same way as parseTrackEventResponse; only the success flag is used.
     */
    public static Boolean parseSubmitFeedbackResponse(String response) throws JSONException {

        JSONObject mainObject = new JSONObject(response);
        return mainObject.optBoolean("success",false);
    }

    /**
     * Turns each bus object into an SRPBusVO. In the same pass it builds the shared filters on
     * result: pickup and drop-off points merged across buses and sorted by name, operators
     * deduplicated by name and sorted, and the min and max discounted fares. Category data and the
     * special-category flag are copied from result, so the caller must set them first.
     */
    public static void parseBusesJSON(JSONArray busesJSONArray, SRPVO result, AmenityVO[] amenityVOS, boolean isRTC) throws JSONException {
        JSONArray pickupsJSONArray;
        JSONArray dropoffsJSONArray;
        JSONObject busObject, busStatus, busType;
        OperatorVO operator;
        SRPBusVO bus;
        List<SRPBusVO> busVOList = new ArrayList<>();
        List<PickupVO> pickupList = new ArrayList<>();
        List<PickupVO> dropOffList = new ArrayList<>();
        List<OperatorVO> operatorList = new ArrayList<>();
        List<String> operatorNameList = new ArrayList<>();
        // minFare starts high so the first bus with seats lowers it; buses with no seats never
        // lower it, but any bus can raise maxFare. Fares 800 with 5 seats, 600 with 0 seats and
        // 1200 with 3 seats give min 800 and max 1200. If no bus has seats, min stays 50000.
        float minFare = 50000f, maxFare = 0f;

        for (int i = 0; i < busesJSONArray.length(); i++) {
            busObject = busesJSONArray.getJSONObject(i);
            bus = new SRPBusVO();
            // count records the bus's position in the response array.
            bus.setCount(i);
            bus.setmRouteBusId(busObject.getInt("RouteBusId"));
            bus.setmOperatorId(busObject.getInt("CompanyId"));
            bus.setmProviderId(busObject.getInt("ProvId"));
            bus.setmOperatorName(busObject.getString("CompanyName"));
            bus.setmNameSuffix(busObject.optString("CompanySuffix", ""));
            bus.setmBusLabel(busObject.getString("BusLabel"));
            bus.setmDepartureTime(busObject.getString("DeptTime"));
            bus.setmArrivalTime(busObject.getString("ArrTime"));
            bus.setSurety(busObject.optBoolean("IsSurety"));
            bus.setSuretyScore(busObject.optInt("SuretyScore"));
            bus.setGPSAvailable(busObject.getBoolean("IsGPS"));
            bus.setFlexi(busObject.getBoolean("IsFlexi"));
            bus.setPremium(busObject.getBoolean("IsPremium"));
            bus.setmHasDiscount(busObject.optBoolean("HasDiscount", false));
            bus.setIsCovidSafe(busObject.optBoolean("IsCovidSafe"));

            //to Set that the results has category buses
            bus.setmHasSpecialCategory(result.ismHasSpecialCategory());
            // The null checks matter because parseRTCBusSrpJSON never sets category data, and
            // parseBusSrpJSON skips it when Categories is absent.
            if (result.getmCategoryArray() != null) {
                bus.setmCategoryArray(result.getmCategoryArray());
            }
            if (result.getmCategoryDetailList() != null) {
                bus.setmCategoryDetailList(result.getmCategoryDetailList());
            }
            bus.setRTCbus(isRTC);

            // BusStatus, Availability, BaseFares and DiscFares are required.
            busStatus = busObject.getJSONObject("BusStatus");
            bus.setmAvailableSeats(busStatus.getInt("Availability"));
            JSONArray fare = busStatus.getJSONArray("BaseFares");
            // BaseFares is read only when it has at least two entries, as [total, base]; with
            // fewer, neither fare is set. DiscFares uses only its first entry.
            if (fare.length() > 1) {
                bus.setmTotalFare(fare.getInt(0));
                bus.setmBaseFare(fare.getInt(1));
            }
            fare = busStatus.getJSONArray("DiscFares");

            if (fare.length() > 0) {
                bus.setmDiscountedFare(fare.getInt(0));
            }
            // APICharge, ServiceTax and DiscountPct are required; getDouble and getInt throw if
            // any is missing.
            bus.setmApiCharges(busStatus.getDouble("APICharge"));
            bus.setmServiceTax(busStatus.getDouble("ServiceTax"));
            bus.setmDiscountPer(busObject.getInt("DiscountPct"));

            busType = busObject.getJSONObject("BusType");
            // Make and IsAC are substring checks with defaults, so a missing IsAC counts as
            // non-AC: hasAC false, hasNonAC true. Any IsAC value that does not contain "NON_AC",
            // such as "AC", sets hasAC.
            bus.setmVolvo(busType.optString("Make", "NORMAL").contains("VOLVO"));
            bus.setmHasAC(!busType.optString("IsAC", "NON_AC").contains("NON_AC"));
            bus.setmHasNonAC(busType.optString("IsAC", "NON_AC").contains("NON_AC"));

            // The semi-sleeper kinds count as seater only, and SEMI_SLEEPER_SLEEPER counts as
            // both. Any other value calls neither setter, and a missing Seating throws.
            switch (busType.getString("Seating")) {
                case "SEATER_SLEEPER":
                    bus.setmHasSeater(true);
                    bus.setmHasSleeper(true);
                    break;
                case "SLEEPER":
                    bus.setmHasSeater(false);
                    bus.setmHasSleeper(true);
                    break;
                case "SEATER":
                    bus.setmHasSeater(true);
                    bus.setmHasSleeper(false);
                    break;
                case "SEATER_SEMI_SLEEPER":
                    bus.setmHasSeater(true);
                    bus.setmHasSleeper(false);
                    break;
                case "SEMI_SLEEPER":
                    bus.setmHasSeater(true);
                    bus.setmHasSleeper(false);
                    break;
                case "SEMI_SLEEPER_SLEEPER":
                    bus.setmHasSeater(true);
                    bus.setmHasSleeper(true);
                    break;
            }
            // MTicket is required; the display bus type and the three till dates default to "".
            bus.setmMobileTicketAllowed(busObject.getBoolean("MTicket"));
            bus.setmBusTypeName(busObject.optString("DisplayBusType", ""));
            bus.setPostPoneTillDate(busObject.optString("PostponeTill", ""));
            bus.setPrePoneTillDate(busObject.optString("PreponeTill", ""));
            bus.setEditTillDate(busObject.optString("EditTill", ""));
            if (minFare > bus.getmDiscountedFare() && bus.getmAvailableSeats() > 0) {
                minFare = bus.getmDiscountedFare();
            }
            if (maxFare < bus.getmDiscountedFare()) {
                maxFare = bus.getmDiscountedFare();
            }

            // Operators are deduplicated by name, so two company ids sharing a name keep only the
            // first id seen.
            operator = new OperatorVO(bus.getmOperatorId(), bus.getmOperatorName());
            if (!operatorNameList.contains(operator.getmName())) {
                operatorList.add(operator);
                operatorNameList.add(operator.getmName());
            }

            // Amenities holds indexes into amenityVOS, so [0,2] picks the first and third entries
            // of AllAmenities. Indexes past the table, or pointing at placeholders with icon -1,
            // are dropped. The raw array text is also stored on the bus.
            JSONArray amenityArray = busObject.optJSONArray("Amenities");
            if (amenityArray != null) {
                bus.setmAmenityString(busObject.getString("Amenities"));
                List<AmenityVO> amenityList = new ArrayList<>();
                for (int j = 0; j < amenityArray.length(); j++) {
                    int index = amenityArray.getInt(j);
                    if (index < amenityVOS.length && amenityVOS[index].getmResIcon() != -1) {
                        amenityList.add(amenityVOS[index]);
                    }
                }
                bus.setmAmenityList(amenityList);
            }
            // Uses the same index table, but each hit is copied into a new CovidAmenityV0 instead
            // of sharing the AmenityVO.
            JSONArray covidAmenityArray = busObject.optJSONArray("SocialDistancingAmenities");
            if (covidAmenityArray != null) {
                bus.setmCovidAmenityString(busObject.getString("SocialDistancingAmenities"));
                List<CovidAmenityV0> covidAmenityList = new ArrayList<>();
                for (int j = 0; j < covidAmenityArray.length(); j++) {
                    int index = covidAmenityArray.getInt(j);
                    if (index < amenityVOS.length && amenityVOS[index].getmResIcon() != -1) {
                        covidAmenityList.add(new CovidAmenityV0(amenityVOS[index].getmResIcon(), amenityVOS[index].getmTitle(), amenityVOS[index].getmKey()));
                    }
                }
                bus.setmCovidAmenityList(covidAmenityList);
            }


            //Pickups
            pickupsJSONArray = busObject.getJSONArray("Pickups");
            dropoffsJSONArray = busObject.getJSONArray("Dropoffs");
            // Pickups and Dropoffs are required on every bus. In the RTC branch the lists returned
            // by parseAndAddPickup are discarded; only their effect on the shared lists is used,
            // because the bus gets separate lists.
            if (!isRTC) {
                //Common pickup/dropoff array
                bus.setmPickups(parseAndAddPickup(pickupList, pickupsJSONArray, "PickupCode", "PickupName", "PickupArea"));
                bus.setmDropOffs(parseAndAddPickup(dropOffList, dropoffsJSONArray, "DropoffCode", "DropoffName", "DropoffArea"));
            } else {
                // Concessions are optional ids; without them setConcessionList is not called.
                JSONArray concessionArray = busObject.optJSONArray("Concessions");
                if (concessionArray != null) {
                    bus.setConcessionList(parseConcessions(concessionArray));
                }
                //Common pickup/dropoff array
                parseAndAddPickup(pickupList, pickupsJSONArray, "PickupCode", "PickupName", "PickupArea");
                parseAndAddPickup(dropOffList, dropoffsJSONArray, "DropoffCode", "DropoffName", "DropoffArea");

                // RTC buses keep their own pickup/dropoff lists with the extra fields
                bus.setmPickups(parseRtcBusPickupsJSON(pickupsJSONArray));
                bus.setmDropOffs(parseRTCBusDropOffsJSON(dropoffsJSONArray));


            }


            busVOList.add(bus);
        }
        // String.compareTo is case-sensitive, so uppercase names sort before lowercase ones ("Zed"
        // before "alpha"); names were already trimmed by parseAndAddPickup.
        Comparator<PickupVO> comparator = new Comparator<PickupVO>() {
            @Override
            public int compare(PickupVO o1, PickupVO o2) {
                return o1.getmName().compareTo(o2.getmName());
            }
        };
        Collections.sort(pickupList, comparator);
        Collections.sort(dropOffList, comparator);

        result.setmPickupList(pickupList);
        result.setmDropList(dropOffList);


        operatorNameList.clear();
        result.setmBuses(busVOList);
        // Operators get the same case-sensitive ordering by name.
        Collections.sort(operatorList, new Comparator<OperatorVO>() {
            @Override
            public int compare(OperatorVO o1, OperatorVO o2) {
                return o1.getmName().compareTo(o2.getmName());
            }
        });
        result.setmOperators(operatorList);
        result.setmMinFare(minFare);
        result.setmMaxFare(maxFare);
    }

    /**
     * Copies a JSON array of concession ids into a list in order; a non-numeric entry throws.
     */
    static List<Integer> parseConcessions(JSONArray array) throws JSONException {
        List<Integer> newConcessionList = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            newConcessionList.add(array.getInt(i));
        }

        return newConcessionList;

    }

    /**
     * Parses one bus's pickup or drop-off array using the key names passed in, so the same code
     * serves both kinds. It returns a new list of every point for this bus. Each point is also
     * appended to the shared pickupVOS list when contains() finds no equal entry, so duplicate
     * detection follows PickupVO.equals. Names are trimmed, code and name are required, and area
     * defaults to "".
     */
    static List<PickupVO> parseAndAddPickup(List<PickupVO> pickupVOS, JSONArray pickupJSONArray,
                                            String code, String name, String area) throws JSONException {
        JSONObject pickupObject;
        List<PickupVO> busPickups = new ArrayList<>();
        for (int i = 0; i < pickupJSONArray.length(); i++) {
            pickupObject = pickupJSONArray.getJSONObject(i);
            String nameStr = pickupObject.getString(name).trim();
            PickupVO pickupVO = new PickupVO();
            pickupVO.setmCode(pickupObject.getString(code));
            pickupVO.setmName(nameStr);
            pickupVO.setmArea(pickupObject.optString(area, ""));
            busPickups.add(pickupVO);

            if (!pickupVOS.contains(pickupVO)) {
                pickupVOS.add(pickupVO);
            }
        }
        return busPickups;
    }

    /**
     * Seat-chart pickups use the full parser, which requires PickupCode, PickupName, PickupTime
     * and Address.
     */
    public static List<PickupVO> parseBusPickupsJSON(JSONArray pickupsJSONArray) throws JSONException {
        JSONObject pickupObject;
        List<PickupVO> pickupList = new ArrayList<>(pickupsJSONArray.length());
        for (int i = 0; i < pickupsJSONArray.length(); i++) {
            pickupObject = pickupsJSONArray.getJSONObject(i);
            pickupList.add(parsePickupJSON(pickupObject));
        }
        return pickupList;
    }

    //Create different parsers for RTC buses
    public static List<PickupVO> parseRtcBusPickupsJSON(JSONArray pickupsJsonArray) throws JSONException {
        // Works like parseBusPickupsJSON but goes through parseRtcPickupJSON, where Address is
        // optional.
        JSONObject rtcPickupObject;
        List<PickupVO> pickupList = new ArrayList<>(pickupsJsonArray.length());
        for (int i = 0; i < pickupsJsonArray.length(); i++) {
            rtcPickupObject = pickupsJsonArray.getJSONObject(i);
            pickupList.add(parseRtcPickupJSON(rtcPickupObject));
        }
        return pickupList;
    }


    /**
     * Drop-offs are also held as PickupVO; parseDropOffJSON requires code, name and DropoffTime.
     */
    public static List<PickupVO> parseBusDropOffsJSON(JSONArray dropOffsJSONArray) throws JSONException {
        JSONObject dropOffObject;
        List<PickupVO> dropOffList = new ArrayList<>(dropOffsJSONArray.length());
        for (int i = 0; i < dropOffsJSONArray.length(); i++) {
            dropOffObject = dropOffsJSONArray.getJSONObject(i);
            dropOffList.add(parseDropOffJSON(dropOffObject));
        }
        return dropOffList;
    }
    //Create different parsers for RTC buses

    public static List<PickupVO> parseRTCBusDropOffsJSON(JSONArray dropOffsJsonArray) throws JSONException {
        // Same loop as parseBusDropOffsJSON, but through parseRTCDropOffJSON, which reads the same
        // keys under the same rules.
        JSONObject dropOffObject;
        List<PickupVO> dropOffList = new ArrayList<>(dropOffsJsonArray.length());
        for (int i = 0; i < dropOffsJsonArray.length(); i++) {
            dropOffObject = dropOffsJsonArray.getJSONObject(i);
            dropOffList.add(parseRTCDropOffJSON(dropOffObject));
        }
        return dropOffList;
    }


    /**
     * Copies each measure entry as text, keeping order.
     */
    public static List<String> parseOperatorMeasures(JSONArray measuresArray) throws JSONException {
        List<String> response = new ArrayList<>(measuresArray.length());
        for (int i = 0; i < measuresArray.length(); i++) {
            response.add(measuresArray.getString(i));
        }
        return response;
    }

    /**
     * Same copy as parseOperatorMeasures, applied to traveller measures.
     */
    public static List<String> parseTravelMeasures(JSONArray measuresArray) throws JSONException {
        List<String> response = new ArrayList<>(measuresArray.length());
        for (int i = 0; i < measuresArray.length(); i++) {
            response.add(measuresArray.getString(i));
        }
        return response;
    }

    /**
     * The address is taken from strDropoffArea and defaults to ""; code, name and time are
     * required.
     */
    public static PickupVO parseDropOffJSON(JSONObject dropOffObject) throws JSONException {
        PickupVO dropOffVO = new PickupVO();
        dropOffVO.setmCode(dropOffObject.getString("DropoffCode"));
        dropOffVO.setmName(dropOffObject.getString("DropoffName"));
        dropOffVO.setmTime(dropOffObject.getString("DropoffTime"));
        dropOffVO.setmArea(dropOffObject.optString("DropoffArea", ""));
        dropOffVO.setmAddress(dropOffObject.optString("strDropoffArea", ""));
        return dropOffVO;
    }

    /**
     * Reads exactly the same keys with the same required and optional split as parseDropOffJSON.
     */
    public static PickupVO parseRTCDropOffJSON(JSONObject dropOffObject) throws JSONException {
        PickupVO dropOffVO = new PickupVO();
        dropOffVO.setmCode(dropOffObject.getString("DropoffCode"));
        dropOffVO.setmName(dropOffObject.getString("DropoffName"));
        dropOffVO.setmTime(dropOffObject.getString("DropoffTime"));
        dropOffVO.setmArea(dropOffObject.optString("DropoffArea", ""));
        dropOffVO.setmAddress(dropOffObject.optString("strDropoffArea", ""));
        return dropOffVO;
    }

    /**
     * Address is read with getString and throws if absent; landmark and contact default to "".
     */
    public static PickupVO parsePickupJSON(JSONObject pickupObject) throws JSONException {
        PickupVO pickup = new PickupVO();
        pickup.setmCode(pickupObject.getString("PickupCode"));
        pickup.setmName(pickupObject.getString("PickupName"));
        pickup.setmTime(pickupObject.getString("PickupTime"));
        pickup.setmArea(pickupObject.optString("PickupArea", ""));
        pickup.setmAddress(pickupObject.getString("Address"));
        pickup.setmLandmark(pickupObject.optString("Landmark", ""));
        pickup.setmPhone(pickupObject.optString("Contact", ""));
        return pickup;
    }
    /**
     * Differs from parsePickupJSON only in reading Address with optString, so a missing address
     * becomes "" instead of throwing.
     */
    public static PickupVO parseRtcPickupJSON(JSONObject pickupObject) throws JSONException {
        PickupVO pickup = new PickupVO();
        pickup.setmCode(pickupObject.getString("PickupCode"));
        pickup.setmName(pickupObject.getString("PickupName"));
        pickup.setmTime(pickupObject.getString("PickupTime"));
        pickup.setmArea(pickupObject.optString("PickupArea", ""));
        pickup.setmAddress(pickupObject.optString("Address"));
        pickup.setmLandmark(pickupObject.optString("Landmark", ""));
        pickup.setmPhone(pickupObject.optString("Contact", ""));
        return pickup;
    }
}
