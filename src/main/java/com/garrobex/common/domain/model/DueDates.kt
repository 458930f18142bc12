/*
 * Describes one scheduled debit mapped from JSON by Gson; fee is the only var, so it alone can be
 * changed after construction.
 */
package com.garrobex.common.domain.model

import com.google.gson.annotations.SerializedName

data class DueDates(
    @SerializedName("debitDate")
    val debitDate : String,

    @SerializedName("amount")
    val amount: Float,

    @SerializedName("status")
    val status : String,

    @SerializedName("fee")
    var fee : Float
)
