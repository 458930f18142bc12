/*
 * Describes the JSON country configuration payload that Gson maps onto Kotlin objects, with each
 * field bound to its JSON key through @SerializedName. The top-level class holds general settings,
 * validation patterns kept as raw regex strings, and feature toggles. It also holds two EnvConfig
 * blocks read from "prod" and "staging", and choosing between them is left to callers. The nested
 * classes only carry data, with no methods or shared state. Among top-level and EnvConfig fields,
 * only emergency and accountParameters are typed nullable.
 */
package com.garrobex.data.models

import com.google.gson.annotations.SerializedName

/**
 * Modèles de données pour la réponse de l'API de configuration pays.
 */
data class CountryConfigResponse(
    // Informations générales
    @SerializedName("assistance_phone_number")
    val assistancePhoneNumber: String,
    @SerializedName("activated")
    val activated: Boolean,
    @SerializedName("brands")
    val brands: List<Int>,
    @SerializedName("locales")
    val locales: List<Locale>,
    @SerializedName("countries")
    val countries: List<String>,
    @SerializedName("variant")
    val variant: String,

    // Configuration par environnement
    @SerializedName("prod")
    val prod: EnvConfig,
    @SerializedName("staging")
    val staging: EnvConfig,

    // Validations
    @SerializedName("cellphone_regex")
    val cellphoneRegex: String,
    @SerializedName("telephone_regex")
    val telephoneRegex: String,
    @SerializedName("postalcode_regex")
    val postalCodeRegex: String,
    @SerializedName("iban_regex")
    val ibanRegex: String,

    // Fonctionnalités
    @SerializedName("poison_enabled")
    val poisonEnabled: Boolean,
    @SerializedName("faq_enabled")
    val faqEnabled: Boolean,
    @SerializedName("caresheet_enabled")
    val caresheetEnabled: Boolean,
    @SerializedName("website")
    val website: String,
    @SerializedName("payvet")
    val payvetConfig: PayvetConfig,
    @SerializedName("navigation")
    val navigation: Navigation,
    @SerializedName("sponsorship")
    val sponsorship: Boolean,
    @SerializedName("emergency")
    val emergency: Emergency?
) {
    /**
     * Each item of locales pairs a country string with an id and the value read from the JSON key
     * "langue", all kept as plain strings.
     */
    data class Locale(
        @SerializedName("country")
        val country: String,
        @SerializedName("id")
        val id: String,
        @SerializedName("langue")
        val langue: String
    )

    /**
     * Optional block holding an emergency phone number and its menu entries, where menus defaults
     * to an empty list only when the object is built in Kotlin without that argument.
     */
    data class Emergency(
        @SerializedName("phone_number")
        val phoneNumber: String,
        @SerializedName("menus")
        val menus: List<Menu> = listOf()
    ) {
        /**
         * Each menu entry carries its own is_activated flag next to its label and url.
         */
        data class Menu(
            @SerializedName("label")
            val label: String,
            @SerializedName("is_activated")
            val isActivated: Boolean,
            @SerializedName("url")
            val url: String,
        )
    }

    /**
     * The same shape is parsed twice, from "prod" and from "staging", bundling credentials,
     * version rule, maintenance flag, optional account parameters, review settings and feature
     * flags.
     */
    data class EnvConfig(
        @SerializedName("app_user")
        val appUser: AppUser,
        @SerializedName("app_version")
        val appVersion: AppVersion,
        @SerializedName("maintenance")
        val maintenance: Boolean,
        @SerializedName("account_params")
        val accountParameters: List<AccountParam>?,
        @SerializedName("in_app_review")
        val inAppReview: InAppReview,
        @SerializedName("feature_flipping")
        val featureFlipping: FeatureFlipping
    ) {
        data class AccountParam(
            @SerializedName("host")
            val host: String,
            @SerializedName("locale")
            val locale: String,
            @SerializedName("payvetCGU")
            val payvetCGU: String,
            @SerializedName("privacy_policy_url")
            val privacyPolicyUrl: String,
            @SerializedName("slug")
            val slug: String,
            @SerializedName("urlFaq")
            val urlFaq: String
        )

        /**
         * Pairs a mandatory flag with an integer versionCode read from the camelCase key
         * "versionCode".
         */
        data class AppVersion(
            @SerializedName("mandatory")
            val mandatory: Boolean,
            @SerializedName("versionCode")
            val versionCode: Int
        )
    }

    /**
     * Declared on the outer class rather than in EnvConfig, yet EnvConfig.appUser can name it
     * unqualified because nested classes of an enclosing class are in scope.
     */
    data class AppUser(
        @SerializedName("password")
        val password: String,
        @SerializedName("username")
        val username: String
    )

    /**
     * Read from the JSON key "payvet" as an on/off flag plus a prefix string.
     */
    data class PayvetConfig(
        @SerializedName("enabled")
        val enabled: Boolean,
        @SerializedName("prefix")
        val prefix: String
    )

    /**
     * Holds four booleans, each bound to its own nav_graph_ key.
     */
    data class Navigation(
        @SerializedName("nav_graph_account")
        val navGraphAccount: Boolean,
        @SerializedName("nav_graph_animal")
        val navGraphAnimal: Boolean,
        @SerializedName("nav_graph_emergency")
        val navGraphEmergency: Boolean,
        @SerializedName("nav_graph_remboursement")
        val navGraphRemboursement: Boolean
    )

    /**
     * Holds an activation flag and an integer read from the key "minPrice".
     */
    data class InAppReview(
        @SerializedName("activated")
        val activated: Boolean,
        @SerializedName("minPrice")
        val minPrice: Int
    )

    data class FeatureFlipping(
        @SerializedName("refunds_home_button")
        val refundsHomeButton: Boolean
    )
}
