/*
 * Card payment request: it fills the card fields, normalizes expiry values, and checks the number
 * by brand and length before the base required-key check. The nested Validations guesses a brand
 * from the number's prefix, with ordered checks where the first match wins and a RuPay range
 * table, then applies a length rule for each brand.
 */
package in.dortarix.ec.sdk.api.core;

import in.dortarix.ec.sdk.api.PaymentInstrument;
import in.dortarix.ec.sdk.exceptions.DortarixInvalidFieldException;

import java.util.regex.Pattern;

public class CardPayment extends AbstractPayment {

    private String[] requiredKeys = {"card_number", "save_to_locker"};

    public CardPayment() {
        apiRequestFields.put("payment_method_type", PaymentInstrument.CARD.getPaymentInstrument());
        apiRequestFields.put("save_to_locker", "false");
        // Presets expiry month 12, year 49 and security code 111; the caller's setters overwrite
        // them.
        setCardExpDate("12", "49");
        setCardSecurityCode("111");
    }

    public CardPayment setNameOnCard(String name) {
        apiRequestFields.put("name_on_card", name);
        return this;
    }

    public CardPayment setCardNumber(String number) {
        apiRequestFields.put("card_number", number);
        return this;
    }

    public CardPayment setAuthType(String type) {
        apiRequestFields.put("auth_type", type);
        return this;
    }

    public CardPayment setCardSecurityCode(String cvv) {
        apiRequestFields.put("card_security_code", cvv);
        return this;
    }

    public CardPayment setCardExpMonth(String month) {
        // Single-digit months get a leading zero, so "3" becomes "03"; longer values pass
        // unchanged.
        if (month.length() == 1) {
            month = "0" + month;
        }

        apiRequestFields.put("card_exp_month", month);
        return this;
    }

    public CardPayment setCardExpYear(String year) {
        // Keeps the last two characters, so "2031" gives "31" and "31" stays "31". A value shorter
        // than two characters throws StringIndexOutOfBoundsException.
        final String centuryDigit = ""+year.charAt(year.length()-2);
        final String decadeDigit = ""+year.charAt(year.length()-1);
        year = centuryDigit + decadeDigit;
        apiRequestFields.put("card_exp_year", year);
        return this;
    }

    public CardPayment setCardExpDate(String month, String year) {
        setCardExpMonth(month);
        setCardExpYear(year);
        return this;
    }

    public CardPayment shouldSaveCard(boolean isSave) {
        apiRequestFields.put("save_to_locker", String.valueOf(isSave));
        return this;
    }

    @Override
    public CardPayment setMerchantId(String merchantId) {
        super.setMerchantId(merchantId);
        return this;
    }

    @Override
    public CardPayment setOrderId(String orderId) {
        super.setOrderId(orderId);
        return this;
    }

    @Override
    public CardPayment useJsonFormat(boolean use) {
        super.useJsonFormat(use);
        return this;
    }

    @Override
    public CardPayment setRedirect(boolean use) {
        super.setRedirect(use);
        return this;
    }


    @Override
    public CardPayment setAuthMethod(@AuthMethod String method) {
        super.setAuthMethod(method);
        return this;
    }

    @Override
    public CardPayment setEndUrlRegexes(String[] endUrlRegexes) {
        super.setEndUrlRegexes(endUrlRegexes);
        return this;
    }

    @Override
    public void validate() throws DortarixInvalidFieldException {
        // A missing number fails here with DortarixInvalidFieldException, before the required-key
        // check can name it.
        if (apiRequestFields.get("card_number") == null
                || !Validations.isCardValid(apiRequestFields.get("card_number"))) {
            throw new DortarixInvalidFieldException("Invalid card number");
        }
        super.validate(requiredKeys);
    }

    public static final class Validations {

        public static final String maestroPattern = "^(5018|5081|5044|504681|5020|5038|603845|603123|6304|6759|676[1-3]|6220|504834|504817|504645)\\d*";

        public static int[][] rupayRanges = {
                {508500, 508999},
                {606985, 607384},
                {607385, 607484},
                {607485, 607984},
                {608001, 608100},
                {608101, 608200},
                {608201, 608300},
                {608301, 608350},
                {608351, 608500},
                {652150, 652849},
                {652850, 653049},
                {653050, 653149},
        };

        public static boolean doesFallInRupayRange(String cardNumber) {
            // Non-digits are removed and the first six digits are used; fewer than six digits
            // fall in no range.
            cardNumber = cardNumber.replaceAll("[^\\d]", "");
            if (cardNumber.length() < 6) {
                return false;
            }
            cardNumber = cardNumber.substring(0, 6);
            // Six digits always fit in an int, so this cannot overflow.
            Integer binInt = Integer.parseInt(cardNumber);

            // Both bounds of each range are inclusive
            for (int[] rupayRange : rupayRanges) {
                if (binInt >= rupayRange[0] && binInt <= rupayRange[1]) {
                    return true;
                }
            }
            return false;
        }

        public static String getCardBrand(String cardNumber) {
            String cardBrand = null;

            // Patterns are compiled on each call. In each pattern ^ binds only to the first
            // alternative, but matches() needs the whole string anyway, so every alternative is
            // anchored in effect.
            Pattern MAESTRO_REGEX = Pattern.compile(maestroPattern);
            Pattern DINERS_REGEX = Pattern.compile("^36\\d*|38\\d*|30[0-5]\\d*");
            Pattern DISCOVER_REGEX = Pattern.compile("^6011\\d*|65\\d*|64[4-9]\\d*|622\\d*");

            // Takes the first two characters; a number shorter than that is no Mastercard.
            boolean isMASTERCARDInRange = cardNumber.length() >= 2 && cardNumber.substring(0, 2).matches("51|52|53|54|55");

            // Order settles overlaps. For example, "6220..." matches Maestro before Discover's
            // 622, so it is MAESTRO. "652150..." matches Discover's 65 before the RuPay table is
            // checked, so it is DISCOVER.
            if (isMASTERCARDInRange) {
                cardBrand = "MASTERCARD";
            } else if (cardNumber.startsWith("4")) {
                cardBrand = "VISA";
            } else if (cardNumber.startsWith("34") || cardNumber.startsWith("37")) {
                cardBrand = "AMEX";
            } else if (MAESTRO_REGEX.matcher(cardNumber).matches()) {
                cardBrand = "MAESTRO";
            } else if (DINERS_REGEX.matcher(cardNumber).matches()) {
                cardBrand = "DINERS";
            } else if (DISCOVER_REGEX.matcher(cardNumber).matches()) {
                cardBrand = "DISCOVER";
            } else if (doesFallInRupayRange(cardNumber)) {
                cardBrand = "RUPAY";
            } else if (cardNumber.startsWith("35")) {
                cardBrand = "JCB";
            }

            return cardBrand;
        }

        public static boolean isCardValid(String cardNumber) {
            String cardBrand = getCardBrand(cardNumber);

            if (cardBrand == null)
                cardBrand = "";

            // equalsIgnoreCase lets "MasterCard" match the brand string "MASTERCARD".
            if (cardBrand.equalsIgnoreCase("VISA")
                    || cardBrand.equalsIgnoreCase("MasterCard")) {
                return cardNumber.length() == 16;
            }

            if (cardBrand.equalsIgnoreCase("AMEX")) {
                return cardNumber.length() == 15;
            }

            if (cardBrand.equalsIgnoreCase("MAESTRO")) {
                return cardNumber.length() == 16 || cardNumber.length() == 19;
            }

            if (cardBrand.equalsIgnoreCase("DINERS")) {
                return cardNumber.length() == 14;
            }

            // Unknown brands and DISCOVER, RUPAY and JCB need only 12 or more characters; for
            // example, a 13-character number starting with 35 passes.
            return cardNumber.length() >= 12;
        }
    }
}
