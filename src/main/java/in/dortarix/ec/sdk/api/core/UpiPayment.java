/*
 * Builds a UPI collect request: the constructor fixes the method type, the method and the
 * transaction type, so the caller supplies only the payer's VPA, which validate requires.
 */
package in.dortarix.ec.sdk.api.core;

import in.dortarix.ec.sdk.exceptions.DortarixInvalidFieldException;

public class UpiPayment extends AbstractPayment {
	
	/**
	 * This is the single key that validate passes to the base check, and setVpa is the only method
	 * here that stores it.
	 */
	private String[] 				requiredKeys = new String[] {"upi_vpa"};

	public UpiPayment() {
		super();
		apiRequestFields.put("payment_method_type", "UPI");
		apiRequestFields.put("payment_method", "UPI");
		apiRequestFields.put("txn_type", "UPI_COLLECT");
	}

	@Override
	public void validate() throws DortarixInvalidFieldException {
		super.validate(requiredKeys);
	}
	
	@Override
	public UpiPayment setOrderId(String orderId) {
		super.setOrderId(orderId);
		return this;
	}
	
	@Override
	public UpiPayment setEndUrlRegexes(String[] endUrlRegexes) {
		super.setEndUrlRegexes(endUrlRegexes);
		return this;
	}

	@Override
	public UpiPayment setMerchantId(String merchantId) {
		super.setMerchantId(merchantId);
		return this;
	}

	public UpiPayment setVpa(String vpa) {
		apiRequestFields.put("upi_vpa", vpa);
		return this;
	}
}
