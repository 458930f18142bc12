/*
 * Koin definition that returns a new FirebaseCrashlyticsLog on each invocation; neither the scope
 * nor the parameters are read.
 */
package com.garrobex.di

import com.garrobex.common.utils.CrashlyticsLog
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CrashlyticsLogDefinition : (Scope, ParametersHolder) -> CrashlyticsLog {
    override fun invoke(@Suppress("UNUSED_PARAMETER") scope: Scope, parameters: ParametersHolder): CrashlyticsLog =
        FirebaseCrashlyticsLog()
}
