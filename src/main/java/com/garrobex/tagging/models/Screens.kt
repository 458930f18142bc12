/*
 * Lists the screens the tagging plan names, as plain enum constants with no fields or methods: the
 * splash and country choice, login and recovery, referrals, emergency, death declaration and each
 * claim step.
 */
package com.garrobex.tagging.models

/**
 * The screens of the tagging plan; each entry's name is the screen name sent to Firebase and the
 * Datadog view name.
 */
enum class Screens {
    SplashScreen,
    InitialCountrySelection,
    CountrySelection,
    Login,
    LostPassword,
    LostUsername,
    NewReferral,
    NewReferralSuccess,
    ReferralOnBoardingShare,
    MyReferrals,
    Emergency,
    DeathDeclaration,
    DeathDeclarationAnimal,
    ClaimInfo,
    ClaimSelectPet,
    ClaimReasonSelection,
    ClaimSelectVet,
    RefundRequestClinic,
    ClaimDetailsInput,
    ClaimAttachments,
    ClaimSubmitting,
    ClaimSubmitted
}
