/*
 * Gson-mapped contract id paired with its list of ReasonResponse entries; both fields are declared
 * non-null without defaults.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class IneligibleContractResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("reasons")
    val reasons: List<ReasonResponse>
)
