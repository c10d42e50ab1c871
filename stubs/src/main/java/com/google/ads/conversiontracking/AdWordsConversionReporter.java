// Stand-in for the AdWords conversion-tracking SDK (ads are not rebuilt here): a report is
// accepted and sent nowhere.
package com.google.ads.conversiontracking;

import android.content.Context;

public class AdWordsConversionReporter {

    public static void reportWithConversionId(Context context, String conversionId, String label,
                                              String value, boolean isRepeatable) {
    }
}
