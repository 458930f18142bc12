/*
 * Converts the client eligibility response into domain entities by passing each list element
 * through the small converters below: eligible contract ids, ineligible contracts with their
 * reasons, and client-level ineligibility reasons. Each converter copies its fields one to one.
 */
package com.garrobex.common.data.transformer

import com.garrobex.common.data.model.ClientEligibilityResponse
import com.garrobex.common.data.model.ContractIdResponse
import com.garrobex.common.data.model.IneligibilityReasonResponse
import com.garrobex.common.data.model.IneligibleContractResponse
import com.garrobex.common.data.model.ReasonResponse
import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.common.domain.model.ContractIdEntity
import com.garrobex.common.domain.model.IneligibilityReasonEntity
import com.garrobex.common.domain.model.IneligibleContractEntity
import com.garrobex.common.domain.model.ReasonEntity

/**
 * The lists are mapped without safe calls, so the response types declare them non-null; an empty
 * list maps to an empty list.
 */
fun ClientEligibilityResponse.toClientEligibilityEntity(): ClientEligibilityEntity {
    return ClientEligibilityEntity(
        isEligible = this.isEligible,
        eligibleContracts = this.eligibleContracts.map { it.toContractIdEntity() },
        ineligibleContracts = this.ineligibleContracts.map { it.toIneligibleContractEntity() },
        ineligibilityReasons = this.ineligibilityReasons.map { it.toIneligibilityReasonEntity() }
    )
}

fun ContractIdResponse.toContractIdEntity(): ContractIdEntity {
    return ContractIdEntity(
        id = id
    )
}

/**
 * Each contract's reasons keep the server's order.
 */
fun IneligibleContractResponse.toIneligibleContractEntity(): IneligibleContractEntity {
    return IneligibleContractEntity(
        id = id,
        reasons = reasons.map { it.toReasonEntity() }
    )
}

fun ReasonResponse.toReasonEntity(): ReasonEntity {
    return ReasonEntity(
        key = key,
        text = text
    )
}

/**
 * Same key and text shape as ReasonResponse, but this one is a client-level reason, while
 * ReasonEntity belongs to one ineligible contract.
 */
fun IneligibilityReasonResponse.toIneligibilityReasonEntity(): IneligibilityReasonEntity {
    return IneligibilityReasonEntity(
        key = key,
        text = text
    )
}
