package com.garrobex.common.di

import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.os.Build
import com.garrobex.common.data.local.animals.AnimalsDataSource
import com.garrobex.common.data.local.animals.AnimalsDataSourceImpl
import com.garrobex.common.data.local.client.ClientDataSource
import com.garrobex.common.data.local.client.ClientDataSourceImpl
import com.garrobex.common.data.local.client.ClientSettingsDataSource
import com.garrobex.common.data.local.client.ClientSettingsDataSourceImpl
import com.garrobex.common.data.local.clinics.ClinicsDataSource
import com.garrobex.common.data.local.clinics.ClinicsDataSourceImpl
import com.garrobex.common.data.local.pdf.PdfDataSource
import com.garrobex.common.data.local.pdf.PdfDataSourceImpl
import com.garrobex.common.data.local.vets.VetsDataSource
import com.garrobex.common.data.local.vets.VetsDataSourceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal const val SALESFORCE_API = "SALESFORCE_API"
internal const val SALESFORCE_CUSTOMER_API = "SALESFORCE_CUSTOMER_API"
internal const val XAPI = "XAPI"
internal const val XAPI_IBAN = "XAPI_IBAN"

internal const val OK_HTTP_CLIENT_WITH_API_INTERCEPTOR =
    "OK_HTTP_CLIENT_WITH_API_INTERCEPTOR"

internal const val APPLICATION_INFO = "application_info"

internal const val PAYVET_XAPI = "PAYVET_XAPI"

internal const val CURRENT_ANIMAL_FILE = "CURRENT_ANIMAL_FILE"
internal const val CLIENT_MEMORY = "CLIENT_MEMORY"
internal const val CREDENTIALS_FILE = "CREDENTIALS_FILE"
internal const val GENERAL_SHARED_PREFERENCES = "GARROBEX_SHARED_PREFERENCES"

internal const val MOCK_API = false
internal const val MOCK_DELAY = 0L

internal const val TIMEOUT_SECONDS = 120L
internal const val TIMEOUT_TOTAL_SECONDS = 120L
/**
 * 24 h in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
 */
internal const val CACHE_VALIDITY_24_H = 86400_000L

const val OTHER_STRUCTURE_ID = "56476"

internal val netModule = module {
}

internal val applicationInfoModule = module {
    // Registered under a name qualifier, so injection must use named(APPLICATION_INFO) to get it.
    single(named(APPLICATION_INFO)) {
        // The application context keeps this singleton from holding an Activity or other
        // shorter-lived context.
        ContextWrapper(androidContext()).applicationContext.let { context ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // GET_META_DATA is what fills ApplicationInfo.metaData; without it that bundle is
                // null.
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
                )
            } else {
                context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            }
        }
    }
}

internal val repositoryModules = module {
}

internal val dataSourceModules = module {
    single<AnimalsDataSource> { AnimalsDataSourceImpl() }
    single<ClinicsDataSource> { ClinicsDataSourceImpl() }
    // get() resolves the constructor argument from Koin; its type must be registered in a loaded
    // module, or resolution fails when this single is first created.
    single<PdfDataSource> { PdfDataSourceImpl(get()) }
    single<VetsDataSource> { VetsDataSourceImpl() }
    single<ClientDataSource> { ClientDataSourceImpl() }
    single<ClientSettingsDataSource> { ClientSettingsDataSourceImpl(get()) }
}

internal val useCaseModules = module {
}

internal val miscModules = module {
}

internal val commonModules =
    module {
        includes(
            netModule,
            repositoryModules,
            dataSourceModules,
            useCaseModules,
            miscModules,
            applicationInfoModule,
        )
    }
