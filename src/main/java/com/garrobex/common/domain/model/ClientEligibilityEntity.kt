/*
 * Pairs an eligibility flag with eligible and ineligible contracts and ineligibility reasons, all
 * non-null lists.
 */
package com.garrobex.common.domain.model

data class ClientEligibilityEntity(
    val isEligible: Boolean,
    val eligibleContracts: List<ContractIdEntity>,
    val ineligibleContracts: List<IneligibleContractEntity>,
    val ineligibilityReasons: List<IneligibilityReasonEntity>
)
