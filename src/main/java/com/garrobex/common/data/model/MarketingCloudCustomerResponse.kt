package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * The client's Salesforce Contact; Id is the contact id the Marketing Cloud profile is keyed by.
 */
data class MarketingCloudCustomerResponse(
    @SerializedName("Id") val id: String,
)
