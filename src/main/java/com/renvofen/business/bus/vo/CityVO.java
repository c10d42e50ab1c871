/*
 * Holds one city name and can turn a list of them into a JSON body of the form
 * {"success":true,"data":[names]}.
 */
package com.renvofen.business.bus.vo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityVO
{

    String CityName;

    public CityVO(String name)
    {
        super();
        this.CityName = name;

    }

    public static String getJSONBody(List<CityVO> cities)
    {
        JSONObject body = new JSONObject();

        try
        {
            body.put("success", true);
            JSONArray jsonArray = new JSONArray();

            // Names are added in list order; a null list throws NullPointerException, which the
            // JSONException catch does not handle.
            for (CityVO vo : cities)
            {
                jsonArray.put(vo.getCityName());
            }

            body.put("data", jsonArray);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return body.toString();
    }

    public String getCityName()
    {
        return CityName;
    }


    public void setCityName(String cityName)
    {
        CityName = cityName;
    }


    /**
     * Two CityVO objects are equal when their names are equal. Other objects fall back to
     * identity, and a null name on the other CityVO throws.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof CityVO)
        {
            return ((CityVO) o).CityName.equals(CityName);
        }

        return super.equals(o);
    }

}
