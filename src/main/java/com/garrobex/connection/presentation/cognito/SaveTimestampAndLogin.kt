/*
 * ViewModel extension that saves the login timestamp first, then starts Cognito login with the
 * token's customer id.
 */
package com.garrobex.connection.presentation.cognito

import com.auth0.android.jwt.JWT
import com.garrobex.common.domain.usecase.login.CognitoLoginUseCaseImpl

internal suspend fun CognitoLoginFragmentViewModel.saveTimestampAndLogin(loginTimestamp: Long?, token: JWT) {
    localDb.save("LOGIN_TIMESTAMP", loginTimestamp)
    // A missing or non-string claim makes asString return null, so the !! throws.
    cognitoLoginUseCase.execute(CognitoLoginUseCaseImpl.Param(token.getClaim("custom:customer_id").asString()!!))
}
