/*
 * Rounds rupee amounts half-up to two places or to a whole number and formats them with an English
 * locale, optionally wrapped in the app's rupee string resource. Each public method builds on the
 * one before it: getAmount rounds, getAmountAsString rounds then formats, and getAmountWithSymbol
 * formats then inserts the text into the resource.
 */
package com.renvofen.utils;

import android.content.Context;

import com.renvofen.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class AmountFormatterUtil {

  public static double getAmount(double amount, boolean withDecimals) {

    return round(amount, withDecimals ? 2 : 0);
  }

  public static String getAmountAsString(double rawAmount, boolean withDecimals) {

    // The rounding happens before formatting, so 2.345 with decimals becomes 2.35 and then "2.35".
    double amount = getAmount(rawAmount, withDecimals);
    String format = formattingString(withDecimals);

    // Locale.ENGLISH keeps the decimal point a dot whatever the device locale is.
    return String.format(Locale.ENGLISH, format, amount);
  }

  public static String getAmountWithSymbol(Context context, double rawAmount,
      boolean withDecimals) {

    String formattedPrice = getAmountAsString(rawAmount, withDecimals);

    return context.getResources().getString(R.string.symbol_rupees, formattedPrice);
  }

  /**
   * BigDecimal.valueOf goes through the double's shortest decimal text, so 2.345 rounds to 2.35
   * and 2.5 with no decimals rounds to 3.
   */
  private static double round(double value, int decimals) {

    // Either infinity becomes 0 before conversion; NaN is not mapped, and BigDecimal.valueOf
    // throws NumberFormatException for it.
    if (value == Double.POSITIVE_INFINITY) value = 0;
    if (value == Double.NEGATIVE_INFINITY) value = 0;
    if (decimals < 0) throw new IllegalArgumentException();

    BigDecimal bd = BigDecimal.valueOf(value);
    bd = bd.setScale(decimals, RoundingMode.HALF_UP);

    return bd.doubleValue();
  }

  private static String formattingString(boolean withDecimals) {

    return withDecimals ? "%.2f" : "%.0f";
  }
}
