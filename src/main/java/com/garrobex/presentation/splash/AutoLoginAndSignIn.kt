/*
 * Signs in through the view model's Cognito login use case with the given token, records an
 * auto-sign-in success event, then posts true to isSignedIn.
 */
package com.garrobex.presentation.splash

import com.garrobex.common.domain.usecase.login.CognitoLoginUseCaseImpl
import com.garrobex.tagging.models.Events

internal suspend fun autoLoginAndSignIn(viewModel: SplashViewModel, token: String?) {
    viewModel.cognitoLoginUseCase.execute(
        CognitoLoginUseCaseImpl.Param(token!!)
    )

    viewModel.taggingPlan.event(Events.MFAEvent.MFAAutosigninSuccess)

    viewModel.isSignedIn.postValue(true)
}
