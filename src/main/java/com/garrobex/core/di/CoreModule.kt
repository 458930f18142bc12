/*
 * A Koin module with one binding: the shared IO dispatcher, which can be resolved only through its
 * name qualifier.
 */
package com.garrobex.core.di

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * What every part shares: the dispatcher use cases run their work on, named "io_dispatcher".
 */
val coreModule = module {
    single<CoroutineDispatcher>(named("io_dispatcher")) { Dispatchers.IO }
}
