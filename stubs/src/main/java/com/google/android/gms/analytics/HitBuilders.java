// Stand-in for Google Analytics' hit builders: a screen view hit as a map of parameters.
package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds a screen view hit as a flat map where each added product and the product action are
 * stored whole as one string each, unlike Google Analytics, which writes a separate parameter for
 * every field.
 */
public class HitBuilders {

    public static class ScreenViewBuilder {
        private final Map<String, String> mParams = new HashMap<>();
        private int mProducts;

        public ScreenViewBuilder addProduct(Product product) {
            mProducts++;
            mParams.put("pr" + mProducts, product.toString());
            return this;
        }

        public ScreenViewBuilder setProductAction(ProductAction action) {
            mParams.put("pa", action.toString());
            return this;
        }

        public ScreenViewBuilder setCustomDimension(int index, String dimension) {
            mParams.put("cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(mParams);
        }
    }
}
