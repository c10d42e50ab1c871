/*
 * Builds the request fields for a saved-card payment: the constructor tags the payment type, the
 * setters add the token, auth type and security code, and validate checks the required key. The
 * overrides of the base setters only narrow the return type so that calls can chain.
 */
package in.dortarix.ec.sdk.api.core;

import in.dortarix.ec.sdk.api.PaymentInstrument;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;

public class SavedCardPayment extends AbstractPayment {
	
	/**
	 * Only card_token is required, so auth_type and card_security_code may stay unset.
	 */
	private String[] requiredKeys = new String[] {"card_token"};
	
	public SavedCardPayment() {
		super();
		apiRequestFields.put("payment_method_type", PaymentInstrument.SAVED_CARD.getPaymentInstrument());
	}

	public SavedCardPayment setCardToken(String cardToken) {
		apiRequestFields.put("card_token", cardToken);
		return this;
	}

	public SavedCardPayment setAuthType(String authType) {
		apiRequestFields.put("auth_type", authType);
		return this;
	}
	
	public SavedCardPayment setCardSecurityCode(String cvv) {
		apiRequestFields.put("card_security_code", cvv);
		return this;
	}
	
	/**
	 * The return type is narrowed so that chained calls keep access to the saved-card setters. The
	 * other overrides below follow the same pattern.
	 */
	@Override
	public SavedCardPayment setOrderId(String orderId) {
		super.setOrderId(orderId);
		return this;
	}
	
	@Override
	public SavedCardPayment useJsonFormat(boolean useJsonInsteadOfFormUrlEncoded) {
		super.useJsonFormat(useJsonInsteadOfFormUrlEncoded);
		return this;
	}
	
	@Override
	public SavedCardPayment setRedirect(boolean shouldPreferRedirectOverDirectEngine) {
		super.setRedirect(shouldPreferRedirectOverDirectEngine);
		return this;
	}
	
	@Override
	public SavedCardPayment setAuthMethod(String authMethod) {
		super.setAuthMethod(authMethod);
		return this;
	}
	
	@Override
	public SavedCardPayment setEndUrlRegexes(String[] endUrlRegexes) {
		super.setEndUrlRegexes(endUrlRegexes);
		return this;
	}

	@Override
	public void validate() throws DortarixMissingFieldException {
		super.validate(requiredKeys);
	}
}
