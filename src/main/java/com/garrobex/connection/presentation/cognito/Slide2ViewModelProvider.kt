/*
 * Resolves the sign-in slide view model through Koin only when invoked, so it can act as a lazy
 * initialiser. The store comes from owner(), called only at that point, and the fragment's Koin
 * scope supplies dependencies; any () -> FragmentActivity, such as Slide2ActivityProvider, fits as
 * owner.
 */
package com.garrobex.connection.presentation.cognito

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

private class Slide2ViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> CognitoSigninSlideFragmentViewModel {
    /**
     * Explicit extras win; without a producer, the fragment's default creation extras are used.
     */
    override operator fun invoke(): CognitoSigninSlideFragmentViewModel =
        resolveViewModel(
            CognitoSigninSlideFragmentViewModel::class,
            owner().viewModelStore,
            extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier = qualifier,
            scope = fragment.getKoinScope(),
            parameters = parameters
        )
}
