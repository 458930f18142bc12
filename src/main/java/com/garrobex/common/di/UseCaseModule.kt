/*
 * Registers the domain use cases with Koin so that other components can inject them by interface
 * type. Most entries are factories, so every injection builds a fresh instance and nothing is
 * carried over between callers. ClinicsLiveDataUseCase and GetDisplayPayvetCGUUseCase are declared
 * as singles, so the container keeps one instance of each and shares it, along with any state it
 * holds, with every caller. Dependencies are only resolved when a use case is first requested, so
 * declaration order inside this module does not matter. Every type requested through get() or a
 * constructor reference must be declared in a module loaded into the same container, or resolution
 * fails at injection time.
 */
package com.garrobex.common.di

import com.garrobex.common.domain.usecase.CivilitiesLiveDataUseCase
import com.garrobex.common.domain.usecase.ClinicsLiveDataUseCase
import com.garrobex.common.domain.usecase.GetDisplayPayvetCGUUseCase
import com.garrobex.common.domain.usecase.GetShowResignedContractsLiveDataUseCase
import com.garrobex.common.domain.usecase.SaveSkipRefundGuideUseCase
import com.garrobex.common.domain.usecase.SendDeathRegistrationUseCase
import com.garrobex.common.domain.usecase.SetShowResignedContractsUseCase
import com.garrobex.common.domain.usecase.ShouldSkipRefundGuideUseCase
import com.garrobex.common.domain.usecase.VetsLiveDataUseCase
import com.garrobex.common.domain.usecase.animal.CurrentAnimalLiveDataObserver
import com.garrobex.common.domain.usecase.animal.CurrentAnimalLiveDataObserverImpl
import com.garrobex.common.domain.usecase.animal.FindAnimalByIdUseCase
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCase
import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.common.domain.usecase.client.ChangeClientPasswordUseCase
import com.garrobex.common.domain.usecase.client.ForgottenOwnerCodeUseCase
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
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
import com.garrobex.common.domain.usecase.clinic.GetClinicXApiUseCase
import com.garrobex.common.domain.usecase.login.CognitoLoginUseCase
import com.garrobex.common.domain.usecase.login.DisconnectUseCase
import com.garrobex.common.domain.usecase.login.ForgottenPasswordUseCase
import com.garrobex.common.domain.usecase.login.GetLoginUseCase
import com.garrobex.common.domain.usecase.login.IsFirstLoginUseCase
import com.garrobex.common.domain.usecase.login.LoginUseCase
import com.garrobex.common.domain.usecase.login.SaveLoginUseCase
import com.garrobex.common.domain.usecase.settings.GetPayvetDialogHasBeenDisplayedUseCase
import com.garrobex.common.domain.usecase.settings.GetShouldPulseUseCase
import com.garrobex.common.domain.usecase.settings.GetSkipSponsorshipGuideUseCase
import com.garrobex.common.domain.usecase.settings.SaveDisableOneShotDialogPayvetUseCase
import com.garrobex.common.domain.usecase.settings.SaveShouldPulseUseCase
import com.garrobex.common.domain.usecase.toolkit.ClearToolkitCacheUseCase
import com.garrobex.common.domain.usecase.toolkit.GetCountriesUseCase
import com.garrobex.common.domain.usecase.toolkit.ListVisitTypesUseCase
import com.garrobex.common.domain.usecase.toolkit.LoadToolkitUseCase
import com.garrobex.common.domain.usecase.treatment.GetClientTreatmentFormUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/** Module Koin — Use cases */
val useCaseModules = module {

    //--- Animal related domain Use Cases -------------------------------------------------------

    factory<CurrentAnimalLiveDataObserver> { CurrentAnimalLiveDataObserverImpl(get()) }
    // Each ...Factory(this, it) or ...Definition(this, it) call receives the resolving Scope,
    // through which further dependencies can be fetched, and the ParametersHolder carrying any
    // values passed with parametersOf at the injection site. An injection that passes no
    // parameters hands over an empty holder.
    factory<FindAnimalByIdUseCase> { FindAnimalByIdUseCaseFactory(this, it) }
    factory<ListAnimalsUseCase> { ListAnimalsUseCaseFactory(this, it) }
    factory<SendAnimalPhotoUseCase> { SendAnimalPhotoUseCaseFactory(this, it) }
    // Because this is a factory, each caller gets its own SetCurrentAnimalUseCase instance. A
    // current-animal selection shared across screens therefore cannot be held in the use case
    // object itself.
    factory<SetCurrentAnimalUseCase> { SetCurrentAnimalUseCaseDefinition(this, it) }
    factory<SortedListAnimalsUseCase> { SortedListAnimalsUseCaseDefinition(this, it) }

    //--- client related domain Use Cases -------------------------------------------------------

    factory<ChangeClientPasswordUseCase> { ChangeClientPasswordUseCaseDefinition(this, it) }
    factory<ForgottenOwnerCodeUseCase> { ForgottenOwnerCodeUseCaseDefinition(this, it) }
    factory<GetCurrentClientUseCase> { GetCurrentClientUseCaseDefinition(this, it) }
    // The definition is bound to the interface type only. A request for
    // GetRememberedClientLoginUseCaseImpl by its concrete class is not served by this entry, so
    // callers must ask for GetRememberedClientLoginUseCase.
    factory<GetRememberedClientLoginUseCase> { GetRememberedClientLoginUseCaseImpl(get()) }
    factory<GetRememberedClientCredentialsUseCase> { GetRememberedClientCredentialsUseCaseImpl(get()) }
    // Arguments: configuration repository, client repository, cache
    factory<UpdateClientUseCase> { UpdateClientUseCaseImpl(get(), get(), get()) }
    factory<GetReferralCodeUseCase> { GetReferralCodeUseCaseImpl(get()) }
    // Each get() is resolved from the type of the matching constructor parameter. Both parameter
    // types therefore need a definition in the container, or building this use case fails when it
    // is first injected.
    factory<GetPayvetElegibilityClientUseCase> { GetPayvetElegibilityClientUseCaseImpl(get(), get()) }

    //--- Other domain related Use Cases --------------------------------------------------------

    factory<GetClinicUseCase> { GetClinicUseCaseImpl(get()) }
    // Unlike GetClinicUseCase just above, which is built directly from one resolved dependency,
    // this entry is handed the scope and injection parameters, so a caller may supply values at
    // injection time.
    factory<GetClinicXApiUseCase> { GetClinicXApiUseCaseFactory(this, it) }

    //--- Login domain Use Cases ----------------------------------------------------------------

    factory<DisconnectUseCase> { DisconnectUseCaseFactory(this, it) }
    // The login use cases are all factories, so no instance survives between injections. Any state
    // that must outlive one request cannot be kept in these objects.
    factory<ForgottenPasswordUseCase> { ForgottenPasswordUseCaseFactory(this, it) }
    factory<GetLoginUseCase> { GetLoginUseCaseFactory(this, it) }
    factory<IsFirstLoginUseCase> { IsFirstLoginUseCaseFactory(this, it) }
    factory<LoginUseCase> { LoginUseCaseFactory(this, it) }
    factory<CognitoLoginUseCase> { CognitoLoginUseCaseFactory(this, it) }
    factory<SaveLoginUseCase> { SaveLoginUseCaseFactory(this, it) }

    //--- Settings domain Use Cases -------------------------------------------------------------
    factory<GetShouldPulseUseCase> { GetShouldPulseUseCaseFactory(this, it) }
    factory<GetSkipSponsorshipGuideUseCase> { GetSkipSponsorshipGuideUseCaseFactory(this, it) }
    factory<SaveShouldPulseUseCase> { SaveShouldPulseUseCaseFactory(this, it) }

    // These two Payvet dialog use cases are separate factories. Reading and saving the one-shot
    // flag yield distinct instances, so they only agree through whatever store both are built
    // from.
    factory<GetPayvetDialogHasBeenDisplayedUseCase> { GetPayvetDialogHasBeenDisplayedUseCaseFactory(this, it) }
    factory<SaveDisableOneShotDialogPayvetUseCase> { SaveDisableOneShotDialogPayvetUseCaseFactory(this, it) }

    //--- Toolkit domain Use Cases -------------------------------------------------------------
    factory<ClearToolkitCacheUseCase> { ClearToolkitCacheUseCaseFactory(this, it) }
    // Injection parameters passed here reach the factory through it. Omitting them gives an empty
    // holder rather than null.
    factory<GetCountriesUseCase> { GetCountriesUseCaseFactory(this, it) }
    factory<ListVisitTypesUseCase> { ListVisitTypesUseCaseFactory(this, it) }
    factory<LoadToolkitUseCase> { LoadToolkitUseCaseFactory(this, it) }

    //--- Treatment domain Use Cases -------------------------------------------------------------
    factory<GetClientTreatmentFormUseCase> { GetClientTreatmentFormUseCaseFactory(this, it) }

    //--- Clinics domain Use Cases ---------------------------------------------------------------
    singleOf(::ClinicsLiveDataUseCase)

    //--- Vets domain Use Cases ---------------------------------------------------------------
    factoryOf(::VetsLiveDataUseCase)

    //--- Civilities domain Use Cases ---------------------------------------------------------------
    factoryOf(::CivilitiesLiveDataUseCase)

    //--- Extra section domain Use Cases -------------------------------------------------------
    factoryOf(::SendDeathRegistrationUseCase)

    //--- contract list domain Use Cases -------------------------------------------------------
    factoryOf(::GetShowResignedContractsLiveDataUseCase)
    // factoryOf resolves every constructor parameter of SetShowResignedContractsUseCase with
    // get(). Adding or removing a constructor parameter therefore needs no edit here, only a
    // matching definition in the container.
    factoryOf(::SetShowResignedContractsUseCase)

    //--- Refund Settings domain Use Cases -------------------------------------------------------
    factoryOf(::SaveSkipRefundGuideUseCase)
    // This is paired with SaveSkipRefundGuideUseCase above. Both are fresh per injection, so a
    // value saved through one reaches the other only through their shared dependencies.
    factoryOf(::ShouldSkipRefundGuideUseCase)
    // Declared as a single, so the instance is built on the first request and reused afterwards.
    // Only the parameters passed with that first injection reach the definition, and parameters
    // passed by later callers are ignored because the cached instance is returned.
    single<GetDisplayPayvetCGUUseCase> { GetDisplayPayvetCGUUseCaseDefinition(this, it) }
}
