package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Contract ID response DTO from API
 */
data class ContractIdResponse(
    @SerializedName("id")
    val id: Int
)
