/*
 * Checks ActivityTourAPI's answers against the JSON fixtures read through ApiTestSupport.data,
 * rebuilding each expected value from packages.json and cities.json so the assertions follow
 * whatever those files hold. The listing test compares cities, activity types with their sorted
 * kinds, and packages per city. The details test reads the package with pid 9001, books it with
 * its first price option and first active date, then sends its end_date and expects no order back.
 */
package com.renvofen.business.packages;

import static com.renvofen.business.ApiTestSupport.data;
import static com.renvofen.business.ApiTestSupport.find;
import static com.renvofen.business.ApiTestSupport.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvofen.BackendRule;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.packages.vo.ActivitySubTypeVO;
import com.renvofen.business.packages.vo.ActivityTypeVO;
import com.renvofen.business.packages.vo.PackageDetailsVO;
import com.renvofen.business.packages.vo.PackagePriceDetailsVO;
import com.renvofen.business.packages.vo.PackageSaveRequestVO;
import com.renvofen.business.packages.vo.PackageVO;


import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The activity and tour package calls of ActivityTourAPI against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityTourApiTest {

    /**
     * JUnit applies this rule around each test method, and each test runs on its own instance of
     * the class.
     */
    @Rule
    public final BackendRule mServer = new BackendRule();

    /**
     * Both tests take their expected packages from here; it is called again at each use rather
     * than kept in a field.
     */
    private static JsonArray packages() {
        return data("packages.json").getAsJsonArray("packages");
    }

    @Test
    public void packagesAreListedByCityAndActivity() {
        List<String> cities = new ArrayList<>();
        for (CityVOTransform city : result(ActivityTourAPI.obtainCityList())) {
            cities.add(city.getmCityName());
        }
        // A city is expected once, in cities.json order, if any package names its id as cityId;
        // the break stops two packages in the same city from adding it twice.
        List<String> expectedCities = new ArrayList<>();
        for (JsonElement city : data("cities.json").getAsJsonArray("cities")) {
            for (JsonElement item : packages()) {
                if (item.getAsJsonObject().get("cityId").getAsInt() == city.getAsJsonObject().get("id").getAsInt()) {
                    expectedCities.add(city.getAsJsonObject().get("name").getAsString());
                    break;
                }
            }
        }
        // List equality checks order too, so the API must return cities in the same order as
        // cities.json.
        assertEquals(expectedCities, cities);

        // Activities with no named kinds are left out, and the kinds are sorted ignoring case.
        List<ActivityTypeVO> types = result(ActivityTourAPI.obtainActivityTypeList());
        JsonArray activities = data("packages.json").getAsJsonArray("activities");
        // The expected count assumes exactly one fixture activity is dropped.
        assertEquals(activities.size() - 1, types.size());
        List<String> kinds = new ArrayList<>();
        // Only the first type is checked, and it is matched with the fixture's first activity.
        for (ActivitySubTypeVO kind : types.get(0).getmSubCategoryList()) {
            kinds.add(kind.getmTitle());
        }
        List<String> expected = new ArrayList<>();
        for (JsonElement kind : activities.get(0).getAsJsonObject().getAsJsonArray("values")) {
            expected.add(kind.getAsJsonObject().get("name").getAsString());
        }
        // For example, ["Zip", "apple"] becomes ["apple", "Zip"], whereas natural order would keep
        // "Zip" first because capitals sort before lowercase letters.
        expected.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(expected, kinds);

        List<PackageVO> inMysore = result(ActivityTourAPI.obtainPackageList(6));
        assertEquals(1, inMysore.size());
        assertEquals(find(packages(), "cityId", 6).get("title").getAsString(), inMysore.get(0).getmTitle());
        // City id 0 is expected to return every package, with no city filter.
        assertEquals(packages().size(), result(ActivityTourAPI.obtainPackageList(0)).size());
    }

    @Test
    public void packageDetailsGiveTheDaysAndPricesToBookIt() {
        JsonObject data = find(packages(), "pid", 9001);
        PackageDetailsVO details = result(ActivityTourAPI.getPackageDetails(9001));
        // The details id matches provider_id, not pid, which is why the booking takes its provider
        // id from getmId.
        assertEquals(data.get("provider_id").getAsInt(), details.getmId());
        assertEquals(data.get("price").getAsInt(), details.getmFare());
        assertEquals(data.getAsJsonArray("price_option").size(), details.getmPriceDetails().size());
        // At least one date is required because the booking below indexes element 0.
        assertTrue(details.getmActiveDates().length > 0);

        PackagePriceDetailsVO adult = details.getmPriceDetails().get(0);
        PackageSaveRequestVO trip = new PackageSaveRequestVO();
        trip.setpId(9001);
        trip.setProviderId(details.getmId());
        trip.setPackageName(details.getmTitle());
        trip.setPackageCaption(adult.getmName());
        trip.setPrice(adult.getmFare());
        // One more than the option's minimum keeps the count inside its lower bound.
        trip.setCount(adult.getmMinCount() + 1);
        trip.setJourneyDate(details.getmActiveDates()[0]);
        trip.setCustomerName("Asha Rao");
        trip.setCancelPolicy("No refund within a day of the trip");
        // toString must produce JSON, since it is parsed here and sent as the booking body.
        assertEquals("No refund within a day of the trip",
                JsonParser.parseString(trip.toString()).getAsJsonObject().get("cancelPolicy").getAsString());
        BookRequestVO order = result(ActivityTourAPI.getBookPackageObservable(trip.toString()));
        assertNotNull(order);
        // A positive order id is what marks the booking as made.
        assertTrue(order.getmId() > 0);

        // A day the package does not run is refused: the parse gives no order.
        PackageSaveRequestVO late = new PackageSaveRequestVO();
        late.setpId(9001);
        late.setPackageCaption(adult.getmName());
        late.setPrice(adult.getmFare());
        late.setCount(1);
        late.setJourneyDate(data.get("end_date").getAsString());
        assertNull(result(ActivityTourAPI.getBookPackageObservable(late.toString())));
    }
}
