/*
 * Builds an IbanChangeBody from the IBAN parts and customer id, then posts it through
 * IbanApiService.
 */
package com.garrobex.account.domain.repository.iban

import com.garrobex.account.domain.model.IbanChangeBody
import com.garrobex.account.domain.remote.IbanApiService
import com.garrobex.common.utils.wsDateToyyyyMMdd

import java.util.Date

/**
 * Iban repository class
 */
class IbanRepositoryImpl( private val ibanApiService: IbanApiService) : IbanRepository {

    override suspend fun changeIban(
        ibanCountryCode: String,
        ibanKey: String,
        ibanBBan: String,
        customerId: String
    ) {
        // The customer id is wrapped in a resource path; rib type, rib reason and SEPA creditor
        // identifier are fixed paths; validity starts today, formatted by wsDateToyyyyMMdd.
        ibanApiService.changeIban(
            IbanChangeBody(
                ibanCountryCode = ibanCountryCode,
                ibanKey = ibanKey,
                ibanBban = ibanBBan,
                customer = "/api/customers/$customerId",
                ribType = "/api/rib_types/1",
                ribReason = "/api/rib_reasons/1",
                sepaCreditorIdentifier = "/api/sepa_creditor_identifiers/0",
                startDateValidity = Date().wsDateToyyyyMMdd()
            )
        )
    }
}
