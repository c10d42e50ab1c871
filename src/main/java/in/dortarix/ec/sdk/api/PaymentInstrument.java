/*
 * Maps each payment instrument to the type string sent as payment_method_type; CARD and SAVED_CARD
 * both send "CARD".
 */
package in.dortarix.ec.sdk.api;

import java.io.Serializable;

public enum PaymentInstrument implements Serializable {

    NB("NB"),
    CARD("CARD"),
    SAVED_CARD("CARD"),
    WALLET("WALLET"),
    UPI("UPI");

    private String paymentInstrument;

    PaymentInstrument(String paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    public String getPaymentInstrument() {
        return paymentInstrument;
    }
}
