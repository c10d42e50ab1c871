// Stand-in for Google Analytics' e-commerce product action: its fields, as the app sets them.
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Starts from the action under "pa", adds each set field in insertion order, and toString gives
 * the whole map as one string.
 */
public class ProductAction {
    private final Map<String, Object> mFields = new LinkedHashMap<>();

    public ProductAction(String action) {
        mFields.put("pa", action);
    }

    private ProductAction put(String key, Object value) {
        mFields.put(key, value);
        return this;
    }

    public ProductAction setTransactionId(String id) { return put("ti", id); }
    public ProductAction setTransactionRevenue(double revenue) { return put("tr", revenue); }
    public ProductAction setTransactionTax(double tax) { return put("tt", tax); }
    public ProductAction setTransactionShipping(double shipping) { return put("ts", shipping); }
    public ProductAction setTransactionCouponCode(String couponCode) { return put("tcc", couponCode); }
    public ProductAction setCheckoutStep(int step) { return put("cos", step); }
    public ProductAction setProductActionList(String list) { return put("pal", list); }

    @Override
    public String toString() {
        return mFields.toString();
    }
}
