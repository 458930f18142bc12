package com.garrobex.account.domain.usecase.change_iban

/**
 * Change iban use case interface
 */
interface ChangeIbanUseCase {

    /**
     * Execute changing iban number
     */
    suspend fun execute(
        ibanCountryCode: String, ibanKey: String,
        ibanBBan: String
    )

}
