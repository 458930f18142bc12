/*
 * Koin definitions for the sponsorship feature, split into four modules that sponsorshipModules
 * bundles together. Each get() is resolved by type when the dependency is injected, so every
 * requested type needs a definition loaded in the same Koin context.
 */
package com.garrobex.sponsorship.di

import com.garrobex.common.domain.usecase.settings.GetSkipSponsorshipGuideUseCase
import com.garrobex.common.domain.usecase.settings.GetSkipSponsorshipGuideUseCaseImpl
import com.garrobex.sponsorship.domain.remote.SponsorshipApiService
import com.garrobex.sponsorship.domain.repository.SponsorshipRepository
import com.garrobex.sponsorship.domain.repository.SponsorshipRepositoryImpl
import com.garrobex.sponsorship.domain.usecase.get_referrals.GetReferralsUseCase
import com.garrobex.sponsorship.domain.usecase.get_referrals.GetReferralsUseCaseImpl
import com.garrobex.sponsorship.domain.usecase.save_skip_guide.SaveSkipSponsorshipGuideUseCase
import com.garrobex.sponsorship.domain.usecase.save_skip_guide.SaveSkipSponsorshipGuideUseCaseImpl
import com.garrobex.sponsorship.domain.usecase.send_sponsorship_request.SendSponsorshipRequestUseCase
import com.garrobex.sponsorship.domain.usecase.send_sponsorship_request.SendSponsorshipRequestUseCaseImpl
import com.garrobex.sponsorship.presentation.viewmodel.SponsorshipViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit

val viewModelModules = module {
        viewModelOf(::SponsorshipViewModel)
}

val networkModule = module {
    // Created once and shared. Injection fails unless a Retrofit instance is registered under the
    // "XAPI" qualifier.
    single { get<Retrofit>(named("XAPI")).create(SponsorshipApiService::class.java) }
}

val useCaseModules = module {
    // factory builds a new use case on every injection, unlike the single repository below.
    factory<GetReferralsUseCase> { GetReferralsUseCaseImpl(get()) }
    // Koin resolves each of the four constructor arguments by its parameter type.
    factory<SendSponsorshipRequestUseCase> {
        SendSponsorshipRequestUseCaseImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory<SaveSkipSponsorshipGuideUseCase> { SaveSkipSponsorshipGuideUseCaseImpl(get()) }
    factory<GetSkipSponsorshipGuideUseCase> { GetSkipSponsorshipGuideUseCaseImpl(get()) }
}

val repositoryModules = module {
    // One repository instance is shared by every consumer, and both arguments are resolved by
    // type.
    single<SponsorshipRepository> { SponsorshipRepositoryImpl(get(), get()) }
}

val sponsorshipModules = module {
    // Loading this one module registers all four groups at once.
    includes(viewModelModules, useCaseModules, repositoryModules, networkModule)
}
