package br.com.velrerix.data.network.model.cell

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * An amount of money as the backend writes it: {"amount": 35.5, "currency": "BRL"}.
 */
data class MoneyBody(
    @SerializedName("amount") val amount: BigDecimal,
    @SerializedName("currency") val currency: String,
)
