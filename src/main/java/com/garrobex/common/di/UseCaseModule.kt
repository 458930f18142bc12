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
import com.garrobex.common.domain.usecase.animal.FindAnimalByIdUseCase
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.common.domain.usecase.animal.SendAnimalPhotoUseCase
import com.garrobex.common.domain.usecase.animal.SetCurrentAnimalUseCase
import com.garrobex.common.domain.usecase.animal.SortedListAnimalsUseCase
import com.garrobex.common.domain.usecase.client.ChangeClientPasswordUseCase
import com.garrobex.common.domain.usecase.client.ForgottenOwnerCodeUseCase
import com.garrobex.common.domain.usecase.client.GetCurrentClientUseCase
import com.garrobex.common.domain.usecase.client.GetPayvetElegibilityClientUseCase
import com.garrobex.common.domain.usecase.client.GetReferralCodeUseCase
import com.garrobex.common.domain.usecase.client.GetRememberedClientCredentialsUseCase
import com.garrobex.common.domain.usecase.client.GetRememberedClientLoginUseCase
import com.garrobex.common.domain.usecase.client.UpdateClientUseCase
import com.garrobex.common.domain.usecase.clinic.GetClinicUseCase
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

    factoryOf(::CurrentAnimalLiveDataObserver)
    // factoryOf builds a new instance on every injection and fills each constructor parameter from
    // the Koin graph by type. A parameter with no matching definition fails only when this use
    // case is first resolved, not at startup. Definitions resolve lazily, so their order in this
    // block is not significant.
    factoryOf(::FindAnimalByIdUseCase)
    factoryOf(::ListAnimalsUseCase)
    factoryOf(::SendAnimalPhotoUseCase)
    factoryOf(::SetCurrentAnimalUseCase)
    factoryOf(::SortedListAnimalsUseCase)

    //--- client related domain Use Cases -------------------------------------------------------

    factoryOf(::ChangeClientPasswordUseCase)
    factoryOf(::ForgottenOwnerCodeUseCase)
    factoryOf(::GetCurrentClientUseCase)
    factoryOf(::GetRememberedClientLoginUseCase)
    factoryOf(::GetRememberedClientCredentialsUseCase)
    factoryOf(::UpdateClientUseCase)
    factoryOf(::GetReferralCodeUseCase)
    factoryOf(::GetPayvetElegibilityClientUseCase)

    //--- Other domain related Use Cases --------------------------------------------------------

    factoryOf(::GetClinicUseCase)
    factoryOf(::GetClinicXApiUseCase)

    //--- Login domain Use Cases ----------------------------------------------------------------

    factoryOf(::DisconnectUseCase)
    factoryOf(::ForgottenPasswordUseCase)
    factoryOf(::GetLoginUseCase)
    factoryOf(::IsFirstLoginUseCase)
    factoryOf(::LoginUseCase)
    factoryOf(::CognitoLoginUseCase)
    factoryOf(::SaveLoginUseCase)

    //--- Settings domain Use Cases -------------------------------------------------------------
    factoryOf(::GetShouldPulseUseCase)
    factoryOf(::GetSkipSponsorshipGuideUseCase)
    factoryOf(::SaveShouldPulseUseCase)

    // The getter and the saver are separate factory instances, so a value saved through one
    // reaches the other only through a shared dependency, never through the use case objects
    // themselves.
    factoryOf(::GetPayvetDialogHasBeenDisplayedUseCase)
    factoryOf(::SaveDisableOneShotDialogPayvetUseCase)

    //--- Toolkit domain Use Cases -------------------------------------------------------------
    factoryOf(::ClearToolkitCacheUseCase)
    factoryOf(::GetCountriesUseCase)
    factoryOf(::ListVisitTypesUseCase)
    factoryOf(::LoadToolkitUseCase)

    //--- Treatment domain Use Cases -------------------------------------------------------------
    factoryOf(::GetClientTreatmentFormUseCase)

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
    // Each injection of the setter and the LiveData getter is a new instance, so both must reach
    // the same underlying source for a change to show up in observers.
    factoryOf(::SetShowResignedContractsUseCase)

    //--- Refund Settings domain Use Cases -------------------------------------------------------
    factoryOf(::SaveSkipRefundGuideUseCase)
    // Same pairing as the other read and save use cases: nothing is shared between these two
    // instances beyond what their injected dependencies hold.
    factoryOf(::ShouldSkipRefundGuideUseCase)
    // singleOf keeps one instance for the whole Koin context, unlike the factoryOf entries here.
    // Any state this use case holds is shared by every caller and lives until Koin stops, so
    // switching it to factoryOf would give each injection its own copy.
    singleOf(::GetDisplayPayvetCGUUseCase)
}
