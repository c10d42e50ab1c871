/*
 * Runs the hotel calls of HotelsAPI against the server held by BackendRule and checks them against
 * hotels.json. The city list must be exactly the cities that have hotels, a city's hotels must
 * come back in file order, and details and amenities must match their entries. A second city-list
 * call made after the server stops shows that the list is served from the HTTP cache. The last
 * test chains fares, a booking request and the order, with each fare derived from the hotel's
 * nightly rate.
 */
package com.renvofen.business.hotels;

import static com.renvofen.business.ApiTestSupport.data;
import static com.renvofen.business.ApiTestSupport.find;
import static com.renvofen.business.ApiTestSupport.result;
import static com.renvofen.business.ApiTestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renvofen.BackendRule;
import com.renvofen.Constants;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.hotels.vo.CityVO;
import com.renvofen.business.hotels.vo.HotelVO;
import com.renvofen.business.hotels.vo.SearchAttributes;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;

/**
 * The hotel calls of HotelsAPI against the backend stand-in: cities, hotels of a city, their
 * details and amenities, then fares, a booking request and the order.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelsApiTest {

    @Rule
    public final BackendRule mServer = new BackendRule();

    private static JsonArray hotels() {
        return data("hotels.json").getAsJsonArray("hotels");
    }

    @Test
    public void hotelsOfACityAreListedWithTheirDetails() {
        // Cities are compared as sets: a city with several hotels counts once, and a city with no
        // hotel must not be listed.
        Set<Integer> citiesWithHotels = new HashSet<>();
        for (JsonElement hotel : hotels()) {
            citiesWithHotels.add(hotel.getAsJsonObject().get("cityId").getAsInt());
        }
        Set<Integer> cities = new HashSet<>();
        for (CityVO city : result(HotelsAPI.getCityList())) {
            cities.add(city.getmId());
        }
        assertEquals(citiesWithHotels, cities);

        List<String> names = new ArrayList<>();
        for (HotelVO hotel : result(HotelsAPI.getHotelsInCity("1"))) {
            names.add(hotel.getmName());
        }
        // Hotels of city 1 are kept in file order, and list equality requires the server to return
        // them in that order.
        List<String> expected = new ArrayList<>();
        for (JsonElement hotel : hotels()) {
            if (hotel.getAsJsonObject().get("cityId").getAsInt() == 1) {
                expected.add(hotel.getAsJsonObject().get("Name").getAsString());
            }
        }
        assertEquals(expected, names);

        // Hotel 702 is checked field by field against its entry: name, zip code and number of
        // amenities.
        JsonObject data = find(hotels(), "HotelId", 702);
        HotelVO details = result(HotelsAPI.getHotelDetails("702"));
        assertEquals(data.get("Name").getAsString(), details.getmName());
        assertEquals(data.get("Zipcode").getAsString(), details.getmZipCode());
        assertEquals(data.getAsJsonArray("Amenities").size(), details.getmAmenities().length);

        // The amenity list must hold as many entries as the amenities array of hotels.json.
        assertEquals(data("hotels.json").getAsJsonArray("amenities").size(), result(HotelsAPI.getAmenities()).size());
    }

    @Test
    public void aListAskedForWithAMaxAgeIsServedFromTheHttpCache() {
        List<CityVO> cities = result(HotelsAPI.getCityList());

        // With the server stopped, the second call can only succeed from the HTTP cache, and it
        // must return as many cities.
        mServer.server().stop();
        assertEquals(cities.size(), result(HotelsAPI.getCityList()).size());
    }

    @Test
    public void fareOfAStayBecomesABookingRequestAndThenAnOrder() {
        // Check-in is a week ahead and check-out two days later, so the stay is two nights.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 7);
        String checkIn = Constants.STANDARD_DATE_FORMAT.format(day.getTime());
        day.add(Calendar.DATE, 2);
        String checkOut = Constants.STANDARD_DATE_FORMAT.format(day.getTime());
        SearchAttributes stay = new SearchAttributes(checkIn, checkOut, 2, 1, "Bangalore");
        List<HotelVO> hotels = result(HotelsAPI.getHotelsInCity("1"));

        // run with true collects the fare call's events; its first array has one entry per hotel,
        // and the fares are written into the HotelVO objects passed in.
        TestSubscriber<Integer[]> fares = run(HotelsAPI.getFareDetails(hotels, stay), true);
        fares.assertNoErrors();
        Integer[] changed = fares.getOnNextEvents().get(0);
        assertEquals(hotels.size(), changed.length);
        for (HotelVO hotel : hotels) {
            int rate = find(hotels(), "HotelId", hotel.getmId()).get("rate").getAsInt();
            // Fare is rate times nights times rooms; for example, a rate of 2500 for 2 nights and
            // 1 room gives 5000.
            assertEquals(rate * stay.getmNumberOfNights() * stay.getmNumberOfRooms(), hotel.getmFare());
            assertTrue(hotel.isAvailable());
        }

        // The first hotel's fare becomes a booking request, whose hash then names it when the
        // guest details are saved.
        BookRequestVO request = result(HotelsAPI.createBookRequest(hotels.get(0), stay));
        assertTrue(request.getmId() > 0);
        assertFalse(request.getmHash().isEmpty());

        Bundle guest = new Bundle();
        guest.putString("hash", request.getmHash());
        guest.putString("name", "Asha Rao");
        guest.putString("email", "asha@example.org");
        guest.putString("mobile", "9876543210");
        // Saving the guest details under the request hash turns the request into an order with its
        // own positive id and non-empty hash.
        BookRequestVO order = result(HotelsAPI.saveHotelOrderRequest(guest));
        assertTrue(order.getmId() > 0);
        assertFalse(order.getmHash().isEmpty());
    }
}
