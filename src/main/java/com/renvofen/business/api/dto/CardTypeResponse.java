/*
 * Gson DTO holding a card's type and category, read from the "cardType" and "cardCategory" JSON
 * keys and exposed only through getters.
 */
package com.renvofen.business.api.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardTypeResponse {
    @Expose
    @SerializedName("cardType")
    private String cardType;
    @Expose
    @SerializedName("cardCategory")
    private String cardCategory;

    public String getCardType() {
        return cardType;
    }

    public String getCardCategory() {
        return cardCategory;
    }
}
