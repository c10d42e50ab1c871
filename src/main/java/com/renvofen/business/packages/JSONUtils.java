/*
 * Turns the raw package-service replies into view objects. Small replies held as Strings are
 * parsed with org.json, while the package list is read straight from the response stream with
 * Gson's JsonReader. The detail parser walks nested arrays through small helpers, description to
 * properties to content entries and price_option to price details, each returning an empty list
 * when its array is missing or empty. Missing scalar fields mostly fall back to -1, 0 or an empty
 * string, but a wrongly typed array element throws JSONException up to the ActivityTourAPI
 * observable.
 */
package com.renvofen.business.packages;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.renvofen.business.bus.vo.CityVOTransform;
import com.renvofen.business.hotels.Utils;
import com.renvofen.business.hotels.vo.BookRequestVO;
import com.renvofen.business.packages.vo.ActivitySubTypeVO;
import com.renvofen.business.packages.vo.ActivityTypeVO;
import com.renvofen.business.packages.vo.PackageDetailsVO;
import com.renvofen.business.packages.vo.PackagePriceDetailsVO;
import com.renvofen.business.packages.vo.PackagePropertiesVO;
import com.renvofen.business.packages.vo.PackageVO;
import com.renvofen.business.packages.vo.PropertiesContentVO;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JSONUtils {
    /**
     * Expects a top-level array of objects. Only the name is kept, and a missing name becomes an
     * empty string rather than skipping the city.
     */
    static final List<CityVOTransform> parseCityListJSON(String serverResponse) throws
            JSONException {
        JSONArray cityArray = new JSONArray(serverResponse);

        List<CityVOTransform> cities = new ArrayList<>(cityArray.length());
        for (int i = 0; i < cityArray.length(); i++) {
            CityVOTransform city = new CityVOTransform();
            city.setmCityName(cityArray.getJSONObject(i).optString("name", ""));
            cities.add(city);
        }
        return cities;
    }

    /**
     * Builds categories from a top-level array whose objects hold a name and a values array of
     * subtypes.
     */
    static final List<ActivityTypeVO> parseActivityTypeListJSON(String serverResponse) throws
            JSONException {
        JSONArray jsonArray = new JSONArray(serverResponse);

        List<ActivityTypeVO> activityTypeVOs = new ArrayList<>(jsonArray.length());
        JSONObject obj;
        for (int i = 0; i < jsonArray.length(); i++) {
            obj = jsonArray.getJSONObject(i);
            String name = obj.optString("name", "");
            // Unnamed categories are skipped before their values are read, so only named ones must
            // carry a values array; getJSONArray throws JSONException if it is absent.
            if (!name.isEmpty()) {
                ActivityTypeVO typeVO = new ActivityTypeVO();
                typeVO.setmCategory(name);

                List<ActivitySubTypeVO> activitySubTypeVOs = new ArrayList<>();
                ActivitySubTypeVO subTypeVO;
                JSONArray subTypeArray = obj.getJSONArray("values");
                JSONObject subObj;
                for (int j = 0; j < subTypeArray.length(); j++) {
                    subObj = subTypeArray.getJSONObject(j);

                    name = subObj.optString("name", "");
                    // Unnamed subtypes are dropped. Reusing the name variable here is harmless
                    // because the category name was already stored.
                    if (!name.isEmpty()) {

                        subTypeVO = new ActivitySubTypeVO();
                        subTypeVO.setmTitle(name);
                        activitySubTypeVOs.add(subTypeVO);
                    }
                }
                // A category is kept only if at least one named subtype survives. Subtypes are
                // sorted ignoring case, so values beach, Adventure and an unnamed one yield
                // Adventure then beach.
                if (!activitySubTypeVOs.isEmpty()) {
                    Collections.sort(activitySubTypeVOs, new Comparator<ActivitySubTypeVO>() {
                        @Override
                        public int compare(ActivitySubTypeVO lhs, ActivitySubTypeVO rhs) {
                            return String.CASE_INSENSITIVE_ORDER.compare(lhs.getmTitle(), rhs
                                    .getmTitle());
                        }
                    });
                    typeVO.setmSubCategoryList(activitySubTypeVOs);
                    activityTypeVOs.add(typeVO);
                }
            }
        }
        return activityTypeVOs;
    }

    /**
     * The stream must hold a single array of objects, and beginArray throws if it starts with
     * anything else. parsePackageJSON consumes each element fully, so the reader stays aligned for
     * the next hasNext.
     */
    static final List<PackageVO> parsePackageListJSON(InputStream inputStream) throws
            IOException, JSONException {
        JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
        reader.beginArray();
        List<PackageVO> packages = new ArrayList<>();
        PackageVO packageVO;
        while (reader.hasNext()) {
            packageVO = parsePackageJSON(reader);
            packages.add(packageVO);
        }
        reader.endArray();
        return packages;
    }

    /**
     * Absent fields keep defaults: price -1, duration 0, provider_id -1 stored as the id, and an
     * empty string wherever optString has no default.
     */
    static final PackageDetailsVO parsePackageDetailsJSON(String serverResponse) throws
            JSONException {
        JSONObject jo = new JSONObject(serverResponse);
        PackageDetailsVO packageDetailsVO = new PackageDetailsVO();
        packageDetailsVO.setmFare(jo.optInt("price", -1));
        packageDetailsVO.setmDuration(jo.optInt("duration", 0));
        packageDetailsVO.setmId(jo.optInt("provider_id", -1));
        packageDetailsVO.setmLocation(jo.optString("location"));
        packageDetailsVO.setmTitle(jo.optString("name"));
        packageDetailsVO.setmStartDate(jo.optString("start_date"));
        packageDetailsVO.setmEndDate(jo.optString("end_date"));
        // images is optional; without it setmImage is never called and the object keeps its own
        // default image.
        JSONObject joImage = jo.optJSONObject("images");
        if (joImage != null) {
            packageDetailsVO.setmImage(joImage.optString("mobile", ""));
        }
        packageDetailsVO.setmActiveDates(Utils.getStringArray(jo, "active_dates"));
        packageDetailsVO.setmProperties(parsePackageProperties(jo.optJSONArray("description")));
        packageDetailsVO.setmPriceDetails(parsePackagePriceDetailsList(jo.optJSONArray
                ("price_option")));
        return packageDetailsVO;
    }

    /**
     * Each element must be an object. An empty or absent array gives a fresh empty list, never
     * null.
     */
    private static final List<PackagePropertiesVO> parsePackageProperties(JSONArray ja) throws
            JSONException {
        if (ja == null || ja.length() == 0) {
            return new ArrayList<>(0);
        } else {
            List<PackagePropertiesVO> list = new ArrayList<>(ja.length());
            for (int i = 0; i < ja.length(); i++) {
                list.add(parsePackageProperty(ja.getJSONObject(i)));
            }
            return list;
        }
    }

    private static final PackagePropertiesVO parsePackageProperty(JSONObject jo) throws
            JSONException {
        PackagePropertiesVO vo = new PackagePropertiesVO();
        vo.setmId(jo.optInt("id", -1));
        vo.setmName(jo.optString("name", ""));
        vo.setmDescriptions(parsePropertiesContents(jo.optJSONArray("content")));
        return vo;
    }

    private static final List<PropertiesContentVO> parsePropertiesContents(JSONArray ja) throws
            JSONException {
        if (ja == null || ja.length() == 0) {
            return new ArrayList<>(0);
        } else {
            List<PropertiesContentVO> list = new ArrayList<>(ja.length());
            for (int i = 0; i < ja.length(); i++) {
                list.add(parsePropertiesContent(ja.getJSONObject(i)));
            }
            return list;
        }
    }

    private static final PropertiesContentVO parsePropertiesContent(JSONObject jo) throws
            JSONException {
        PropertiesContentVO vo = new PropertiesContentVO();
        vo.setmType(jo.optString("type", ""));
        vo.setmContents(Utils.getStringArray(jo, "list"));
        return vo;
    }

    private static final List<PackagePriceDetailsVO> parsePackagePriceDetailsList(JSONArray ja)
            throws JSONException {
        if (ja == null || ja.length() == 0) {
            return new ArrayList<>(0);
        } else {
            List<PackagePriceDetailsVO> list = new ArrayList<>(ja.length());
            for (int i = 0; i < ja.length(); i++) {
                list.add(parsePackagePriceDetails(ja.getJSONObject(i)));
            }
            return list;
        }
    }

    private static final PackagePriceDetailsVO parsePackagePriceDetails(JSONObject jo) throws
            JSONException {
        PackagePriceDetailsVO vo = new PackagePriceDetailsVO();
        vo.setmFare(jo.optInt("price", -1));
        vo.setmMaxCount(jo.optInt("max_pax_count", -1));
        vo.setmMinCount(jo.optInt("min_pax_count", -1));
        vo.setmName(jo.optString("name"));
        // The same description array is read twice: as property objects by parsePackageProperties,
        // and through getString(0), whose first element becomes the inclusion text.
        JSONArray ja = jo.optJSONArray("description");
        vo.setmProperties(parsePackageProperties(ja));
        if (ja != null && ja.length() > 0) {
            String s = ja.getString(0);
            vo.setmInclusion(s);
        }
        return vo;
    }

    /**
     * Reads one object from the stream. Fare, id and image get defaults before any key is read, so
     * a package without price, pid or image keeps -1, -1 and NA.
     */
    static PackageVO parsePackageJSON(JsonReader reader) throws IOException, JSONException {
        PackageVO packageVO = new PackageVO();

        reader.beginObject();
        packageVO.setmFare(-1);
        packageVO.setmId(-1);
        packageVO.setmImage("NA");
        // Every branch must consume exactly one value, either through a typed next call or through
        // skipValue, or the following nextName fails. The numeric and string keys need non-null
        // values, because nextInt and nextString throw on a JSON null.
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (key.equals("price")) {
                packageVO.setmFare(reader.nextInt());
            } else if (key.equals("duration")) {
                packageVO.setmDuration(reader.nextInt());
            } else if (key.equals("pid")) {
                packageVO.setmId(reader.nextInt());
            } else if (key.equals("image")) {
                packageVO.setmImage(reader.nextString());
            } else if (key.equals("location")) {
                packageVO.setmLocation(reader.nextString());
            } else if (key.equals("title")) {
                packageVO.setmTitle(reader.nextString());
            } else if (key.equals("map") && reader.peek() != JsonToken.NULL) {
                packageVO.setmMap(Utils.getStringArray(reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return packageVO;
    }

    /**
     * Returns null when success is missing or false. When success is true, data must hold an int
     * order_id and a string token, or JSONException is thrown.
     */
    static BookRequestVO parseBookRequestResponse(String serverResponse) throws JSONException {
        JSONObject jsonObject = new JSONObject(serverResponse);
        boolean success = jsonObject.optBoolean("success", false);
        if (success) {
            JSONObject data = jsonObject.getJSONObject("data");
            return new BookRequestVO(data.getInt("order_id"), data.getString("token"), false);
        }
        return null;
    }
}
