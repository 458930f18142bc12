/*
 * Binds PreferencesDataSource to one shared PreferencesDataSourceImpl, whose constructor argument
 * Koin resolves from the graph through get().
 */
package com.garrobex.data.di

import com.garrobex.data.db.preferences.PreferencesDataSource
import com.garrobex.data.db.preferences.PreferencesDataSourceImpl
import org.koin.core.module.Module
import org.koin.dsl.module

internal val sharedPreferencesModules: Module = module {
    single<PreferencesDataSource> {
        PreferencesDataSourceImpl(get())
    }
}
