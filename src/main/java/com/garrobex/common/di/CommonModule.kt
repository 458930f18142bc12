/*
 * Sets up the common layer's Koin dependency graph. Named constants act as qualifiers, settings
 * keys, storage names and network tuning values. netModule builds the interceptors, one qualified
 * OkHttpClient and the Retrofit API services on top of the Retrofit modules it includes. The
 * repository and data source modules bind each interface to its implementation, and commonModules
 * gathers everything into one module to load. Koin creates a single on its first lookup, so these
 * modules only have to be loaded together, not in the order they are written.
 */
package com.garrobex.common.di

import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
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
import com.garrobex.common.data.remote.AuthXApiService
import com.garrobex.common.data.remote.ClientApiService
import com.garrobex.common.data.remote.MarketingCloudApiService
import com.garrobex.common.data.remote.MarketingCloudCustomerApiService
import com.garrobex.common.data.remote.PayvetApiService
import com.garrobex.common.data.remote.PayvetRealXApiService
import com.garrobex.common.data.remote.PayvetXApiService
import com.garrobex.common.data.remote.ReimbursementsApiService
import com.garrobex.common.data.remote.ToolKitApiService
import com.garrobex.common.data.remote.VetApiService
import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.repository.SettingsRepositoryImpl
import com.garrobex.common.domain.repository.ToolkitRepository
import com.garrobex.common.domain.repository.ToolkitRepositoryImpl
import com.garrobex.common.domain.repository.animal.AnimalRepository
import com.garrobex.common.domain.repository.animal.AnimalRepositoryImpl
import com.garrobex.common.domain.repository.client.ClientRepository
import com.garrobex.common.domain.repository.client.ClientRepositoryImpl
import com.garrobex.common.domain.repository.clinic.ClinicRepository
import com.garrobex.common.domain.repository.clinic.ClinicRepositoryImpl
import com.garrobex.common.domain.repository.contract.ContractRepository
import com.garrobex.common.domain.repository.contract.ContractRepositoryImpl
import com.garrobex.common.domain.repository.deathRegistration.DeathRegistrationRepository
import com.garrobex.common.domain.repository.deathRegistration.DeathRegistrationRepositoryImpl
import com.garrobex.common.domain.repository.marketingCloud.MarketingCloudRepository
import com.garrobex.common.domain.repository.marketingCloud.MarketingCloudRepositoryImpl
import com.garrobex.common.domain.repository.payvet.PayvetRepository
import com.garrobex.common.domain.repository.payvet.PayvetRepositoryImpl
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepositoryImpl
import com.garrobex.common.domain.repository.treatmentForm.TreatmentFormRepository
import com.garrobex.common.domain.repository.treatmentForm.TreatmentFormRepositoryImpl
import com.garrobex.common.domain.repository.vet.VetRepository
import com.garrobex.common.domain.repository.vet.VetRepositoryImpl
import com.garrobex.data.remote.interceptors.UserAgentInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Qualifier names passed to named(...) to tell apart the Retrofit instances of the different back
 * ends; the reimbursements service below resolves the one registered under XAPI.
 */
internal const val SALESFORCE_API = "SALESFORCE_API"
internal const val SALESFORCE_CUSTOMER_API = "SALESFORCE_CUSTOMER_API"
internal const val XAPI = "XAPI"
internal const val XAPI_IBAN = "XAPI_IBAN"

/**
 * The OkHttpClient in netModule is registered only under this name, so a lookup must pass
 * named(OK_HTTP_CLIENT_WITH_API_INTERCEPTOR) to reach it.
 */
internal const val OK_HTTP_CLIENT_WITH_API_INTERCEPTOR =
    "OK_HTTP_CLIENT_WITH_API_INTERCEPTOR"

/**
 * Qualifier of the ApplicationInfo single built in applicationInfoModule.
 */
internal const val APPLICATION_INFO = "application_info"

/**
 * Another Retrofit qualifier, kept separate from XAPI so its services can point at a different
 * base URL.
 */
internal const val PAYVET_XAPI = "PAYVET_XAPI"

/**
 * Keys of the settings (the app's SharedPreferences) that hold each back end's base URL. Unset, a
 * Retrofit uses its production URL; a run or test points them at another server.
 */
const val XAPI_BASE_URL = "XAPI_BASE_URL"
const val XAPI_IBAN_BASE_URL = "XAPI_IBAN_BASE_URL"
const val PAYVET_XAPI_BASE_URL = "PAYVET_XAPI_BASE_URL"
const val SALESFORCE_API_BASE_URL = "SALESFORCE_API_BASE_URL"
const val SALESFORCE_CUSTOMER_API_BASE_URL = "SALESFORCE_CUSTOMER_API_BASE_URL"

/** Read by the data layer's documents Retrofit (data/di/RetrofitDefinition.kt). */
const val DOCUMENTS_API_BASE_URL = "DOCUMENTS_API_BASE_URL"

/**
 * Storage names read through the constant, so the string values, not the constant names, decide
 * where data is found; GENERAL_SHARED_PREFERENCES has a value that differs from its own name.
 */
internal const val CURRENT_ANIMAL_FILE = "CURRENT_ANIMAL_FILE"
internal const val CLIENT_MEMORY = "CLIENT_MEMORY"
internal const val CREDENTIALS_FILE = "CREDENTIALS_FILE"
internal const val GENERAL_SHARED_PREFERENCES = "GARROBEX_SHARED_PREFERENCES"

/**
 * Being const, these values are inlined where they are used, so any branch that tests MOCK_API is
 * settled when the code is compiled.
 */
internal const val MOCK_API = false
internal const val MOCK_DELAY = 0L

/**
 * Both are in seconds, so a call may take up to 120 s, which is 2 minutes.
 */
internal const val TIMEOUT_SECONDS = 120L
internal const val TIMEOUT_TOTAL_SECONDS = 120L
/**
 * In milliseconds: 24 h × 3600 s × 1000 ms = 86,400,000.
 */
internal const val CACHE_VALIDITY_24_H = 86400_000L

const val OTHER_STRUCTURE_ID = "56476"

/**
 * Network graph: the interceptors feed the qualified OkHttpClient, which the Retrofit modules use,
 * and each API service is then created from the Retrofit that its definition function picks.
 */
internal val netModule = module {
    includes(
        NetModuleCustomerAreaRetrofit,
        NetModuleIbanRetrofit,
        NetModulePayvetRetrofit,
        NetModuleSalesforceRetrofit,
        NetModuleSalesforceRetrofitAlt,
    )
    // `it` is the ParametersHolder of the get call, which is handed to each definition function so
    // it can read any parameters passed at lookup.
    single<HttpLoggingInterceptor> { httpLoggingInterceptorDefinition(it) }
    single<UserAgentInterceptor> { userAgentInterceptorDefinition(it) }
    // A plain get<OkHttpClient>() without this qualifier does not match this definition.
    single<OkHttpClient>(named(OK_HTTP_CLIENT_WITH_API_INTERCEPTOR)) { okHttpClientDefinition(it) }
    single<AuthXApiService> { authXApiServiceDefinition(it) }
    single<ClientApiService> { clientApiServiceDefinition(it) }
    single<ToolKitApiService> { toolKitApiServiceDefinition(it) }
    single<VetApiService> { vetApiServiceDefinition(it) }
    single<PayvetApiService> { payvetApiServiceDefinition(it) }
    single<PayvetXApiService> { payvetXApiServiceDefinition(it) }
    single<PayvetRealXApiService> { payvetRealXApiServiceDefinition(it) }
    single<MarketingCloudApiService> { marketingCloudApiServiceDefinition(it) }
    single<MarketingCloudCustomerApiService> { marketingCloudCustomerApiServiceDefinition(it) }
    // ReimbursementRepository reads it; the reimbursement part registers the same service.
    single<ReimbursementsApiService> { get<Retrofit>(named(XAPI)).create(ReimbursementsApiService::class.java) }
}

/**
 * Supplies the app's own ApplicationInfo, read with GET_META_DATA so its metaData bundle is
 * filled.
 */
internal val applicationInfoModule = module {
    single(named(APPLICATION_INFO)) {
        // Wrapping androidContext() and taking applicationContext gives the application-wide
        // context, whose packageName is this app's own package.
        ContextWrapper(androidContext()).applicationContext.let { context ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From API 33 (TIRAMISU) the flags are passed as ApplicationInfoFlags, which take
                // a long, so the int flag is widened with toLong().
                context.packageManager.getApplicationInfo(
                    context.packageName,
                    PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong()),
                )
            } else {
                // Before API 33 only the int-flag overload exists.
                context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            }
        }
    }
}


/**
 * Most definitions receive the Scope (`this`) and the parameters (`it`) so they can resolve their
 * own dependencies; each binding is one shared instance.
 */
val repositoryModules = module {
    // The four get() calls are resolved by the types of the constructor parameters, and
    // androidContext().filesDir gives the app-private directory this repository works in.
    single<ReimbursementRepository> { ReimbursementRepositoryImpl(get(), get(), get(), get(), androidContext().filesDir) }
    single<AnimalRepository> { AnimalRepositoryDefinition(this, it) }
    single<ClinicRepository> { ClinicRepositoryDefinition(this, it) }
    single<TreatmentFormRepository> { TreatmentFormRepositoryDefinition(this, it) }
    single<ContractRepository> { ContractRepositoryDefinition(this, it) }
    single<ClientRepository> { ClientRepositoryDefinition(this, it) }
    single<DeathRegistrationRepository> { DeathRegistrationRepositoryDefinition(this, it) }
    single<MarketingCloudRepository> { MarketingCloudRepositoryDefinition(this, it) }
    single<PayvetRepository> { PayvetRepositoryDefinition(this, it) }
    // Its one dependency is resolved by type from the constructor, so exactly one matching
    // definition must be registered.
    single<SettingsRepository> { SettingsRepositoryImpl(get()) }
    single<ToolkitRepository> { ToolkitRepositoryDefinition(this, it) }
    single<VetRepository> { VetRepositoryDefinition(this, it) }
}

/**
 * Local data sources, each created once on first lookup; only the PDF and client settings sources
 * need an injected dependency.
 */
internal val dataSourceModules = module {
    single<AnimalsDataSource> { AnimalsDataSourceImpl() }
    single<ClinicsDataSource> { ClinicsDataSourceImpl() }
    // The argument is resolved by the type of PdfDataSourceImpl's constructor parameter.
    single<PdfDataSource> { PdfDataSourceImpl(get()) }
    single<VetsDataSource> { VetsDataSourceImpl() }
    single<ClientDataSource> { ClientDataSourceImpl() }
    single<ClientSettingsDataSource> { ClientSettingsDataSourceImpl(get()) }
}



/**
 * Loading this one module also loads the six modules it includes, so every common binding becomes
 * available together.
 */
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
