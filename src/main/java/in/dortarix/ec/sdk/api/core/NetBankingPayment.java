/*
 * Net-banking payment request: it sets payment_method_type to NB, takes the bank as
 * payment_method, and validates that field plus the base keys. The overrides return
 * NetBankingPayment so calls can be chained.
 */
package in.dortarix.ec.sdk.api.core;

import in.dortarix.ec.sdk.api.PaymentInstrument;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;

public class NetBankingPayment  extends AbstractPayment {

    private static final String requiredKeys[] = {
            "payment_method",
    };

    public NetBankingPayment() {
        apiRequestFields.put("payment_method_type", PaymentInstrument.NB.getPaymentInstrument());
    }

    public NetBankingPayment setBank(String bank) {
        // The bank goes in payment_method, the one extra key that validate requires.
        apiRequestFields.put("payment_method", bank);
        return this;
    }

    @Override
    public NetBankingPayment setOrderId(String orderId) {
        super.setOrderId(orderId);
        return this;
    }

    @Override
    public NetBankingPayment useJsonFormat(boolean use) {
        super.useJsonFormat(use);
        return this;
    }

    @Override
    public NetBankingPayment setRedirect(boolean use) {
        super.setRedirect(use);
        return this;
    }

    @Override
    public NetBankingPayment setAuthMethod(@AuthMethod String method) {
        super.setAuthMethod(method);
        return this;
    }

    @Override
    public NetBankingPayment setEndUrlRegexes(String[] endUrlRegexes) {
        super.setEndUrlRegexes(endUrlRegexes);
        return this;
    }

    @Override
    public void validate() throws DortarixMissingFieldException {
        // Throws DortarixMissingFieldException naming every absent key; with no bank set,
        // payment_method is among them.
        super.validate(requiredKeys);
    }
}
