/*
 * Koin definition returning a new RefundGuideScreenImpl bound to the resolving scope; the passed
 * parameters are not read.
 */
package com.garrobex.di

import com.garrobex.commonui.routing.RefundGuideScreen
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RefundGuideScreenDefinition : (Scope, ParametersHolder) -> RefundGuideScreen {
    override fun invoke(scope: Scope, parameters: ParametersHolder): RefundGuideScreen =
        RefundGuideScreenImpl(scope)
}
