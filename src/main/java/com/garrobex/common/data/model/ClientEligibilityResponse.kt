/*
 * Carries a client's eligibility verdict read from JSON, along with the contracts judged eligible,
 * the contracts judged ineligible and the reasons given.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

data class ClientEligibilityResponse(
    @SerializedName("isEligible") val isEligible: Boolean,
    @SerializedName("eligibleContracts") val eligibleContracts: List<ContractIdResponse>,
    @SerializedName("ineligibleContracts") val ineligibleContracts: List<IneligibleContractResponse>,
    @SerializedName("ineligibilityReasons") val ineligibilityReasons: List<IneligibilityReasonResponse>,
)
