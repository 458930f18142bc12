/*
 * Function object that resolves the UpdateImageViewModel through Koin each time it is invoked. The
 * store comes from ownerProducer, so the owner chosen decides which scope holds and shares the
 * instance. The qualifier, the parameters and the fragment's Koin scope are passed along
 * unchanged.
 */
package com.garrobex.connection.presentation.cognito

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import com.garrobex.commonui.presentation.updateimage.UpdateImageViewModel

import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class UpdateImageViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UpdateImageViewModel by {
    /**
     * The extras producer is preferred when it is present, and otherwise the fragment's default
     * creation extras are used.
     */
    resolveViewModel(UpdateImageViewModel::class, ownerProducer().viewModelStore, null, extrasProducer?.invoke()
        ?: fragment.defaultViewModelCreationExtras, qualifier, fragment.getKoinScope(), parameters)
}
