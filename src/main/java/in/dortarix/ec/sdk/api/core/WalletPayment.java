/*
 * Builds a wallet payment request: the constructor marks the wallet payment type, setWallet names
 * the wallet as the payment method, and validate requires that key. The base setters are
 * overridden only to return WalletPayment for chaining.
 */
package in.dortarix.ec.sdk.api.core;

import in.dortarix.ec.sdk.api.PaymentInstrument;
import in.dortarix.ec.sdk.exceptions.DortarixMissingFieldException;

public class WalletPayment extends AbstractPayment {
	
	/**
	 * The constructor does not set payment_method, and setWallet is the only method in this class
	 * that fills it, so call setWallet before validate.
	 */
	private String[] requiredKeys = new String[] {"payment_method"};

	public WalletPayment() {
		super();
		apiRequestFields.put("payment_method_type", PaymentInstrument.WALLET.getPaymentInstrument());
	}
	
	@Override
	public WalletPayment setOrderId(String orderId) {
		super.setOrderId(orderId);
		return this;
	}

	
	@Override
	public WalletPayment setMerchantId(String merchantId) {
		super.setMerchantId(merchantId);
		return this;
	}
	
	@Override
	public void validate() throws DortarixMissingFieldException {
		super.validate(requiredKeys);
	}

	@Override
	public WalletPayment setRedirect(boolean shouldPreferRedirectOverDirectEngine) {
		super.setRedirect(shouldPreferRedirectOverDirectEngine);
		return this;
	}
	
	@Override
	public WalletPayment useJsonFormat(boolean useJsonInsteadOfFormUrlEncoded) {
		super.useJsonFormat(useJsonInsteadOfFormUrlEncoded);
		return this;
	}
	
	@Override
	public WalletPayment setAuthMethod(String authMethod) {
		super.setAuthMethod(authMethod);
		return this;
	}
	
	@Override
	public WalletPayment setEndUrlRegexes(String[] endUrlRegexes) {
		super.setEndUrlRegexes(endUrlRegexes);
		return this;
	}
	
	/**
	 * 
	 * @param wallet - wallet to be sent as the payment method
	 * @return this payment
	 */
	public WalletPayment setWallet(String wallet) {
		// Writes the same key that validate treats as required.
		apiRequestFields.put("payment_method", wallet);
		return this;
	}
}
