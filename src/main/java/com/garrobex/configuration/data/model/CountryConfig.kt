/*
 * Describes one country setup as Gson reads it from JSON, with keys mapped through the
 * annotations. Nested objects hold the environment, payment, navigation and emergency settings.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

/**
 * prod and staging each carry a full EnvConfig, so one record covers both environments. The
 * validation patterns arrive as raw strings. emergency is the only field declared nullable.
 */
data class CountryConfig(
    @SerializedName("assistance_phone_number") val assistancePhoneNumber: String,
    @SerializedName("activated") val activated: Boolean,
    @SerializedName("brands") val brands: List<Int>,
    @SerializedName("locales") val locales: List<Locale>,
    @SerializedName("countries") val countries: List<String>,
    @SerializedName("variant") val variant: String,
    @SerializedName("prod") val prod: EnvConfig,
    @SerializedName("staging") val staging: EnvConfig,
    @SerializedName("cellphone_regex") val cellphoneRegex: String,
    @SerializedName("telephone_regex") val telephoneRegex: String,
    @SerializedName("postalcode_regex") val postalCodeRegex: String,
    @SerializedName("iban_regex") val ibanRegex: String,
    @SerializedName("poison_enabled") val poisonEnabled: Boolean,
    @SerializedName("faq_enabled") val faqEnabled: Boolean,
    @SerializedName("caresheet_enabled") val caresheetEnabled: Boolean,
    @SerializedName("website") val website: String,
    @SerializedName("payvet") val payvetConfig: PayvetConfig,
    @SerializedName("navigation") val navigation: Navigation,
    @SerializedName("sponsorship") val sponsorship: Boolean,
    @SerializedName("emergency") val emergency: Emergency?
)
