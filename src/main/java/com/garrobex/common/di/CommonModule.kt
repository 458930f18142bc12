package com.garrobex.common.di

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
import com.garrobex.common.domain.usecase.animal.CurrentAnimalLiveDataObserver
import com.garrobex.common.domain.usecase.animal.CurrentAnimalLiveDataObserverImpl
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCaseImpl
import com.garrobex.common.domain.usecase.client.GetReferralCodeUseCase
import com.garrobex.common.domain.usecase.client.GetReferralCodeUseCaseImpl
import com.garrobex.common.domain.usecase.client.GetRememberedClientCredentialsUseCase
import com.garrobex.common.domain.usecase.client.GetRememberedClientCredentialsUseCaseImpl
import com.garrobex.common.domain.usecase.client.GetRememberedClientLoginUseCase
import com.garrobex.common.domain.usecase.client.GetRememberedClientLoginUseCaseImpl
import com.garrobex.common.domain.usecase.client.UpdateClientUseCase
import com.garrobex.common.domain.usecase.client.UpdateClientUseCaseImpl
import com.garrobex.common.domain.usecase.clinic.GetClinicUseCase
import com.garrobex.common.domain.usecase.clinic.GetClinicUseCaseImpl

import org.koin.dsl.module

/**
 * Each single is created lazily on first request and then reused for the life of the Koin
 * container. Declaration order here does not matter, because nothing is resolved until something
 * is injected.
 */
val repositoryModules = module {
    // Each get() is resolved by the constructor parameter's type. That type must be declared in a
    // loaded module, or resolution fails at runtime when this entry is first requested, not at
    // startup.
    single<ReimbursementRepository> { ReimbursementRepositoryImpl(get()) }
    single<AnimalRepository> { AnimalRepositoryImpl(get()) }
    single<ClinicRepository> { ClinicRepositoryImpl(get()) }
    single<TreatmentFormRepository> { TreatmentFormRepositoryImpl(get()) }
    single<ContractRepository> { ContractRepositoryImpl(get()) }
    single<ClientRepository> { ClientRepositoryImpl(get()) }
    single<DeathRegistrationRepository> { DeathRegistrationRepositoryImpl(get()) }
    single<MarketingCloudRepository> { MarketingCloudRepositoryImpl(get()) }
    single<PayvetRepository> { PayvetRepositoryImpl(get()) }
    single<SettingsRepository> { SettingsRepositoryImpl(get()) }
    single<ToolkitRepository> { ToolkitRepositoryImpl(get()) }
    single<VetRepository> { VetRepositoryImpl(get()) }
}

val useCaseModules = module {
    // A factory builds a new instance on every injection, so no two callers share a use case
    // object. The repositories injected into them are still the shared singles.
    factory<CurrentAnimalLiveDataObserver> { CurrentAnimalLiveDataObserverImpl(get()) }
    factory<GetRememberedClientLoginUseCase> { GetRememberedClientLoginUseCaseImpl(get()) }
    factory<GetRememberedClientCredentialsUseCase> { GetRememberedClientCredentialsUseCaseImpl(get()) }
    // Arguments: configuration repository, client repository, cache
    factory<UpdateClientUseCase> { UpdateClientUseCaseImpl(get(), get(), get()) }
    factory<GetReferralCodeUseCase> { GetReferralCodeUseCaseImpl(get()) }
    // Both arguments are resolved by type with no qualifier, so two parameters of the same type
    // would receive the same definition.
    factory<GetPayvetElegibilityClientUseCase> { GetPayvetElegibilityClientUseCaseImpl(get(), get()) }
    factory<GetClinicUseCase> { GetClinicUseCaseImpl(get()) }
}
