/*
 * Registers the reimbursement use cases on a Koin module: invoke hands each use case type its
 * builder lambda, one as a single and the rest as factories. The builders are private top-level
 * lambdas with Koin's definition signature, and all but ShowReviewDialogUseCaseImpl take a
 * repository from the resolving scope through p1.get(), whose type is inferred from the named
 * constructor parameter. Nothing is built at registration; each lambda runs only when its type is
 * resolved.
 */
package com.garrobex.reimbursement.di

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

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import unnamed.ListReimbursementsUseCaseImpl

// Registers the reimbursement use cases; only ListReimbursementsUseCase is kept as a singleton.
internal object UseCaseModuleDefinition : Function1<Module, Unit> {
  /**
   * Order of registration does not matter here, since each type is registered once and lookups
   * happen later, at resolution.
   */
  override fun invoke(p1: Module): Unit {
    // A new ShowReviewDialogUseCaseImpl is built on every resolution.
    p1.factory<ShowReviewDialogUseCase>(definition = showReviewDialogUseCaseDefinition)
    // single keeps one instance for the container's lifetime. Its repository is resolved once and
    // then held, even if it is registered as a factory.
    p1.single<ListReimbursementsUseCase>(definition = listReimbursementsUseCaseDefinition)
    // These five factories each call p1.get() on every resolution, so whether they share one
    // repository object depends on how the repository is registered.
    p1.factory<DownloadReimbursementPdfUseCase>(definition = downloadReimbursementPdfUseCaseDefinition)
    p1.factory<DownloadCorrespondencePdfUseCase>(definition = downloadCorrespondencePdfUseCaseDefinition)
    p1.factory<GetReimbursementDetailUseCase>(definition = getReimbursementDetailUseCaseDefinition)
    p1.factory<SendReimbursementRequestUseCase>(definition = sendReimbursementRequestUseCaseDefinition)
    p1.factory<GetScheduleUseCase>(definition = getScheduleUseCaseDefinition)
  }
}

/**
 * Takes nothing from the scope, so it does not depend on any other registration.
 */
private val showReviewDialogUseCaseDefinition: Function2<Scope, ParametersHolder, ShowReviewDialogUseCase>
    = {
    p1: Scope,
    p2: ParametersHolder ->
  ShowReviewDialogUseCaseImpl(
  )
}

private val listReimbursementsUseCaseDefinition: Function2<Scope, ParametersHolder,
    ListReimbursementsUseCase> = {
    p1: Scope,
    p2: ParametersHolder ->
  ListReimbursementsUseCaseImpl(
    reimbursementRepository = p1.get(),
  )
}

/**
 * Takes the same repository as the correspondence PDF definition below.
 */
private val downloadReimbursementPdfUseCaseDefinition: Function2<Scope, ParametersHolder,
    DownloadReimbursementPdfUseCase> = {
    p1: Scope,
    p2: ParametersHolder ->
  DownloadReimbursementPdfUseCaseImpl(
    reimbursementsRepository = p1.get(),
  )
}

/**
 * If no repository matching the parameter type is registered, Koin throws when this use case is
 * resolved, not when the module is loaded.
 */
private val downloadCorrespondencePdfUseCaseDefinition: Function2<Scope, ParametersHolder,
    DownloadCorrespondencePdfUseCase> = {
    p1: Scope,
    p2: ParametersHolder ->
  DownloadCorrespondencePdfUseCaseImpl(
    reimbursementsRepository = p1.get(),
  )
}

/**
 * Same repository as the send-request definition below.
 */
private val getReimbursementDetailUseCaseDefinition: Function2<Scope, ParametersHolder,
    GetReimbursementDetailUseCase> = {
    p1: Scope,
    p2: ParametersHolder ->
  GetReimbursementDetailUseCaseImpl(
    reimbursementRepository = p1.get(),
  )
}

private val sendReimbursementRequestUseCaseDefinition: Function2<Scope, ParametersHolder,
    SendReimbursementRequestUseCase> = {
    p1: Scope,
    p2: ParametersHolder ->
  SendReimbursementRequestUseCaseImpl(
    reimbursementRepository = p1.get(),
  )
}

/**
 * Because this is a factory, the repository is looked up again each time a schedule use case is
 * resolved.
 */
private val getScheduleUseCaseDefinition: Function2<Scope, ParametersHolder,
    GetScheduleUseCase> = {
    p1: Scope,
    p2: ParametersHolder ->
  GetScheduleUseCaseImpl(
    reimbursementRepository = p1.get(),
  )
}
