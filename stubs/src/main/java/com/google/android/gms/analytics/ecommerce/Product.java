// Stand-in for Google Analytics' e-commerce product: its fields, as the app sets them.
package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps each set field under its short key in insertion order, and toString gives that map as one
 * string.
 */
public class Product {
    private final Map<String, Object> mFields = new LinkedHashMap<>();

    private Product put(String key, Object value) {
        mFields.put(key, value);
        return this;
    }

    public Product setId(String id) { return put("id", id); }
    public Product setName(String name) { return put("nm", name); }
    public Product setCategory(String category) { return put("ca", category); }
    public Product setBrand(String brand) { return put("br", brand); }
    public Product setVariant(String variant) { return put("va", variant); }
    public Product setPrice(double price) { return put("pr", price); }
    public Product setCouponCode(String couponCode) { return put("cc", couponCode); }
    public Product setQuantity(int quantity) { return put("qt", quantity); }
    public Product setPosition(int position) { return put("ps", position); }

    @Override
    public String toString() {
        return mFields.toString();
    }
}
