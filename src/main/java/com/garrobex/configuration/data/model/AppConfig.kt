/*
 * Holds the app configuration as a Gson-mapped data class, with JSON keys taken from the
 * SerializedName annotations, and builds one from a CountryConfig. The factory copies each value
 * across under the same name. The one exception is the environment block, which is picked from
 * CountryConfig's staging or prod entry according to isDevEnv.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName
import com.garrobex.configuration.utils.isDevEnv

/**
 * Gson matches each property to the key in its SerializedName, not to the Kotlin name. For
 * example, the JSON key env fills envConfig and payvet fills payvetConfig. Renaming a property
 * leaves parsing unchanged, but editing an annotation changes the JSON that is expected.
 */
data class AppConfig(

    @SerializedName("assistance_phone_number")
    val assistancePhoneNumber: String,

    @SerializedName("brands")
    val brands: List<Int>,

    @SerializedName("locales")
    val locales: List<Locale>,

    @SerializedName("countries")
    val countries: List<String>,

    @SerializedName("variant")
    val variant: String,

    @SerializedName("env")
    val envConfig: EnvConfig,

    @SerializedName("cellphone_regex")
    val cellphoneRegex: String,

    @SerializedName("telephone_regex")
    val telephoneRegex: String,

    @SerializedName("postalcode_regex")
    val postalCodeRegex: String,

    @SerializedName("iban_regex")
    val ibanRegex: String,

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
    val sponsorship: Boolean

) {
    companion object {
        /**
         * Builds the config without validation or defaults. If isDevEnv("production") returns
         * true, envConfig takes countryConfig.staging; if it returns false, envConfig takes
         * countryConfig.prod.
         */
        fun from(countryConfig: CountryConfig): AppConfig {
            return AppConfig(
                assistancePhoneNumber = countryConfig.assistancePhoneNumber,
                brands = countryConfig.brands,
                locales = countryConfig.locales,
                countries = countryConfig.countries,
                variant = countryConfig.variant,
                envConfig = if (isDevEnv("production")) countryConfig.staging else countryConfig.prod,
                cellphoneRegex = countryConfig.cellphoneRegex,
                telephoneRegex = countryConfig.telephoneRegex,
                postalCodeRegex = countryConfig.postalCodeRegex,
                ibanRegex = countryConfig.ibanRegex,
                poisonEnabled = countryConfig.poisonEnabled,
                faqEnabled = countryConfig.faqEnabled,
                caresheetEnabled = countryConfig.caresheetEnabled,
                website = countryConfig.website,
                payvetConfig = countryConfig.payvetConfig,
                navigation = countryConfig.navigation,
                sponsorship = countryConfig.sponsorship
            )
        }
    }
}
