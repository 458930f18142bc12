/*
 * A Koin module that registers one shared instance each of the analytics, logger and RUM objects.
 * It then registers the TaggingPlan built from those three.
 */
package com.garrobex.tagging.di

import com.datadog.android.log.Logger
import com.datadog.android.rum.RumMonitor
import com.google.firebase.analytics.FirebaseAnalytics
import com.garrobex.tagging.AnalyticsTaggingPlanImpl
import com.garrobex.tagging.TaggingPlan
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * The tagging plan and its sinks: Firebase Analytics, the Datadog logger and RUM monitor.
 */
val taggingModule = module {
    single { FirebaseAnalytics.getInstance(androidContext()) }
    single { Logger("Garrobex") }
    single { RumMonitor() }
    // Each get() is resolved by type from the singles above, so this line depends on exactly one
    // binding per type.
    single<TaggingPlan> { AnalyticsTaggingPlanImpl(get(), get(), get()) }
}
