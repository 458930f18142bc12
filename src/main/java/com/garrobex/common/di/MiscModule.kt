/*
 * Koin module that exposes one app-wide SharedPreferences file as a singleton.
 */
package com.garrobex.common.di

import android.content.Context
import android.content.SharedPreferences
import org.koin.dsl.module

internal val miscModules = module {

    single<SharedPreferences> {
        // Needs a Context binding in the graph, and MODE_PRIVATE limits the file to this app.
        get<Context>().getSharedPreferences(
            "GARROBEX_SHARED_PREFERENCES",
            Context.MODE_PRIVATE
        )
    }
}
