/*
 * Function object that resolves the shared login ViewModel through Koin each time it is invoked.
 * It reads the ViewModelStore from the owner producer, so fragments that supply the same owner get
 * the same instance. It also passes along the qualifier, the fragment's Koin scope and the
 * parameters.
 */
package com.garrobex.connection.presentation.cognito

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SharedLoginViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val owner: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CognitoLoginFragmentViewModel by {
    /**
     * Supplied creation extras take precedence, and the fragment's default extras are used only
     * when no producer was given.
     */
    resolveViewModel(CognitoLoginFragmentViewModel::class, owner().viewModelStore, null, extrasProducer?.invoke()
        ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
}
