/*
 * Registers the reimbursement feature's dependencies with Koin and groups them so one module pulls
 * in the rest. refundModules includes the data source, network, use case and other modules, so
 * loading it makes all their bindings available together. Most use cases are built from a
 * ReimbursementRepository, which no module in this file binds, so it has to come from the wider
 * graph.
 */
package com.garrobex.reimbursement.di

import com.garrobex.common.data.remote.ReimbursementsApiService
import com.garrobex.common.domain.repository.reimbursement.ReimbursementRepository
import com.garrobex.reimbursement.domain.datasource.ReimbursementDataSource
import com.garrobex.reimbursement.domain.datasource.ReimbursementDataSourceImpl
import com.garrobex.reimbursement.domain.usecase.DownloadCorrespondencePdfUseCase
import com.garrobex.reimbursement.domain.usecase.DownloadCorrespondencePdfUseCaseImpl
import com.garrobex.reimbursement.domain.usecase.DownloadReimbursementPdfUseCase
import com.garrobex.reimbursement.domain.usecase.DownloadReimbursementPdfUseCaseImpl
import com.garrobex.reimbursement.domain.usecase.GetReimbursementDetailUseCase
import com.garrobex.reimbursement.domain.usecase.GetReimbursementDetailUseCaseImpl
import com.garrobex.reimbursement.domain.usecase.GetScheduleUseCase
import com.garrobex.reimbursement.domain.usecase.GetScheduleUseCaseImpl
import com.garrobex.reimbursement.domain.usecase.ListReimbursementsUseCase
import com.garrobex.reimbursement.domain.usecase.SendReimbursementRequestUseCase
import com.garrobex.reimbursement.domain.usecase.SendReimbursementRequestUseCaseImpl
import com.garrobex.reimbursement.domain.usecase.ShowReviewDialogUseCase
import com.garrobex.reimbursement.domain.usecase.ShowReviewDialogUseCaseImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import unnamed.ListReimbursementsUseCaseImpl

val dataSourceModules = module {
    // Declared as a single, so every consumer of ReimbursementDataSource shares one instance.
    single<ReimbursementDataSource> { ReimbursementDataSourceImpl() }
}

val networkModule = module {
    // API Services — via XAPI Retrofit instance
    single<ReimbursementsApiService> {
        // The Retrofit instance must be registered under the same "XAPI" qualifier, or resolving
        // ReimbursementsApiService fails when it is first requested.
        get<Retrofit>(named("XAPI")).create(ReimbursementsApiService::class.java)
    }
}

val miscModules = module { }

val repositoryModules = module { }

val useCaseModules = module {
    factory<ShowReviewDialogUseCase> { ShowReviewDialogUseCaseImpl() }
    // This use case is a single, so one instance is shared by all consumers, while the factories
    // around it give a fresh instance on each injection.
    single<ListReimbursementsUseCase> { ListReimbursementsUseCaseImpl(get<ReimbursementRepository>()) }
    factory<DownloadReimbursementPdfUseCase> { DownloadReimbursementPdfUseCaseImpl(get<ReimbursementRepository>()) }
    factory<DownloadCorrespondencePdfUseCase> { DownloadCorrespondencePdfUseCaseImpl(get<ReimbursementRepository>()) }
    factory<GetReimbursementDetailUseCase> { GetReimbursementDetailUseCaseImpl(get<ReimbursementRepository>()) }
    factory<SendReimbursementRequestUseCase> { SendReimbursementRequestUseCaseImpl(get<ReimbursementRepository>()) }
    factory<GetScheduleUseCase> { GetScheduleUseCaseImpl(get<ReimbursementRepository>()) }
}

val refundModules =
    module {
        // Loading refundModules loads all six listed modules, so callers only need to register
        // this one.
        includes(
            listOf(miscModules, viewModelModules, dataSourceModules, networkModule, repositoryModules, useCaseModules),
        )
    }
