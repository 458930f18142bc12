/*
 * Holds one contract record as read from JSON by Gson, with each property bound to the snake_case
 * key named in its SerializedName annotation. The insurance, options and animal keys nest
 * InsuranceResponse, OptionResponse and AnimalResponse objects, and the other keys stay as plain
 * values or untyped lists.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only id, policyNumber, brand and payvetEligible have no default. Properties typed Any or
 * List<Any> keep whatever Gson builds for untyped JSON, such as a Double for a number or a map for
 * an object, so callers must check the runtime type before using them.
 */
data class ContractResponse (
    @SerializedName("id") val id: String,
    @SerializedName("policy_number") val policyNumber: String,
    @SerializedName("brand") val brand: Int,
    @SerializedName("end_date") val endDate: String? = null,
    @SerializedName("payment_default") val paymentDefault: List<Any>? = null,
    @SerializedName("insurance") val insurance: InsuranceResponse? = null,
    @SerializedName("amount_remaining") val amountRemaining: Any? = null,
    @SerializedName("death") val death: Boolean? = null,
    @SerializedName("ref_animal_online") val refAnimalOnline: Any? = null,
    @SerializedName("losses") val losses: List<Any>? = null,
    @SerializedName("identification") val identification: String? = null,
    @SerializedName("renewal_date") val renewalDate: String? = null,
    @SerializedName("effective_date") val effectiveDate: String? = null,
    @SerializedName("cancel_date") val cancelDate: String? = null,
    @SerializedName("options") val options: List<OptionResponse>? = null,
    @SerializedName("client") val client: Any? = null,
    @SerializedName("start_date") val startDate: String? = null,
    @SerializedName("amount") val amount: Any? = null,
    @SerializedName("contribution_periods") val contributionPeriods: List<Any>? = null,
    @SerializedName("end_date_last_period") val endDateLastPeriod: String? = null,
    @SerializedName("active") val active: Boolean? = null,
    @SerializedName("main") val main: Boolean? = null,
    @SerializedName("receipts") val receipts: List<Any>? = null,
    @SerializedName("cancel_reason") val cancelReason: Any? = null,
    @SerializedName("total_amount") val totalAmount: Any? = null,
    @SerializedName("signed_date") val signedDate: Any? = null,
    @SerializedName("animal") val animal: AnimalResponse? = null,
    @SerializedName("status") val status: Any? = null,
    @SerializedName("payvet_eligible") val payvetEligible: Boolean
)
