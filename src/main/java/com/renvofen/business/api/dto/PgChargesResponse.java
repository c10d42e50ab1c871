/*
 * Gson DTO for a payment-gateway charges reply: a success flag, two charge amounts and an error
 * text, each filled from its own JSON key and read through getters.
 */
package com.renvofen.business.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PgChargesResponse {

    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("pg_charges")
    private double pgCharges;

    /**
     * Filled from the "pg_charge_on_20" key, whose name does not match the field's name.
     */
    @Expose
    @SerializedName("pg_charge_on_20")
    private double pgChargesOnInsurance;

    @Expose
    @SerializedName("error")
    private String error;


    public boolean isSuccess() {
        return success;
    }

    public double getPgCharges() {
        return pgCharges;
    }

    public double getPgChargesOnInsurance() {
        return pgChargesOnInsurance;
    }

    public String getError() {
        return error;
    }
}
