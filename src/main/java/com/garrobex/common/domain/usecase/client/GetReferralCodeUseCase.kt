/*
 * Provides the client's referral code as a non-null string.
 */
package com.garrobex.common.domain.usecase.client

interface GetReferralCodeUseCase {
    suspend fun execute(): String
}
