/*
 * Environment configuration read by Gson, grouping user, version, maintenance, review,
 * feature-flag and contact settings with an FAQ URL.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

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
    val featureFlipping: FeatureFlipping,
    @SerializedName("policy_contact")
    val policyContact: PolicyContact,
    @SerializedName("faq_url")
    val faqUrl: String
)
