/*
 * Holds one insurance offer as parsed from JSON by Gson, with each property mapped to its
 * snake_case key through @SerializedName. Prices, limits, excess and rates are Doubles. The
 * waiting-period end dates and the vaccination period are Ints, freemium is a Boolean, and color,
 * name and id are Strings.
 */
package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every one of the nineteen properties is nullable and defaults to null, so a key missing from the
 * JSON leaves its property null and each value needs a null check before use.
 */
data class InsuranceResponse(
    @SerializedName("support_rate") val supportRate: Double? = null,
    @SerializedName("monthly_price") val monthlyPrice: Double? = null,
    @SerializedName("color") val color: String? = null,
    @SerializedName("surgery_waiting_period_end_date") val surgeryWaitingPeriodEndDate: Int? = null,
    @SerializedName("monthly_total_price") val monthlyTotalPrice: Double? = null,
    @SerializedName("illness_waiting_period_end_date") val illnessWaitingPeriodEndDate: Int? = null,
    @SerializedName("vaccination_period") val vaccinationPeriod: Int? = null,
    @SerializedName("ten_years_old_excess") val tenYearsOldExcess: Double? = null,
    @SerializedName("monthly_client_price") val monthlyClientPrice: Double? = null,
    @SerializedName("prevention_annual_upper_limit") val preventionAnnualUpperLimit: Double? = null,
    @SerializedName("accident_annual_upper_limit") val accidentAnnualUpperLimit: Double? = null,
    @SerializedName("illness_annual_upper_limit") val illnessAnnualUpperLimit: Double? = null,
    @SerializedName("excess") val excess: Double? = null,
    @SerializedName("excess_by_refund") val excessByRefund: Double? = null,
    @SerializedName("annual_upper_limit") val annualUpperLimit: Double? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("freemium") val freemium: Boolean? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("accident_waiting_period_end_date") val accidentWaitingPeriodEndDate: Int? = null
)
