/*
 * Holds the configuration for one country as immutable values, with nested data classes for
 * locales, environment settings, payment, navigation switches and emergency contacts. Being data
 * classes, they all compare by value and can be changed only through copy. The regex fields are
 * stored as raw strings and are not compiled here.
 */
package com.garrobex.core.models

/**
 * emergency is the only nullable top-level field, so readers must handle a missing emergency
 * block; every other field must be supplied.
 */
data class CountryConfigEntity(
    val assistancePhoneNumber: String,
    val activated: Boolean,
    val brands: List<Int>,
    val locales: List<Locale>,
    val countries: List<String>,
    val variant: String,
    val config: EnvConfig,
    val cellphoneRegex: String,
    val telephoneRegex: String,
    val postalCodeRegex: String,
    val ibanRegex: String,
    val poisonEnabled: Boolean,
    val faqEnabled: Boolean,
    val caresheetEnabled: Boolean,
    val website: String,
    val payvetConfig: PayvetConfig,
    val navigation: Navigation,
    val sponsorship: Boolean,
    val emergency: Emergency?,
) {
    data class Locale(
        val country: String,
        val id: String,
        val langue: String
    )

    data class AppUser(
        val password: String,
        val username: String
    )

    /**
     * accountParameters may be null, while every other environment setting is required.
     */
    data class EnvConfig(
        val appUser: AppUser,
        val appVersion: AppVersion,
        val maintenance: Boolean,
        val accountParameters: AccountParam?,
        val inAppReview: InAppReview,
        val featureFlipping: FeatureFlipping
    ) {
        data class AppVersion(
            val mandatory: Boolean,
            val versionCode: Int
        )

        data class AccountParam(
            val host: String,
            val locale: String,
            val payvetCGU: String,
            val privacyPolicyUrl: String,
            val slug: String,
            val urlFaq: String
        )
    }

    /**
     * Declared beside EnvConfig rather than inside it, yet referenced here only by
     * EnvConfig.inAppReview.
     */
    data class InAppReview(
        val activated: Boolean,
        val minPrice: Int
    )

    data class PayvetConfig(
        val enabled: Boolean,
        val prefix: String
    )

    data class Navigation(
        val navGraphAccount: Boolean,
        val navGraphAnimal: Boolean,
        val navGraphEmergency: Boolean,
        val navGraphRemboursement: Boolean
    )

    /**
     * menus defaults to an empty list, so an Emergency can be built from a phone number alone.
     */
    data class Emergency(
        val phoneNumber: String,
        val menus: List<Menu> = emptyList()
    ) {
        data class Menu(
            val label: String,
            val isActivated: Boolean,
            val url: String
        )
    }

    /**
     * Referenced from EnvConfig.featureFlipping; its flag has no default and must be passed
     * explicitly.
     */
    data class FeatureFlipping(
        val refundsHomeButton: Boolean
    )


}
