/*
 * Looks up a TaggingPlan in the Koin scope of the given component each time it is invoked,
 * forwarding the optional qualifier and parameters as given, so the binding controls sharing.
 */
package com.garrobex.presentation.select_country

import android.content.ComponentCallbacks

import com.garrobex.tagging.TaggingPlan

import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class TaggingPlanProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<TaggingPlan> {
    override fun invoke(): TaggingPlan = callbacks.getKoinScope().get(
        TaggingPlan::class,
        qualifier,
        parameters
    )
}
