/*
 * Abstracts submitting a customer's new IBAN, given as country code, key and BBAN.
 */
package com.garrobex.account.domain.repository.iban

/**
 * Interface iban repository
 */
interface IbanRepository {

    suspend fun changeIban(ibanCountryCode: String, ibanKey: String, ibanBBan: String, customerId: String)

}
