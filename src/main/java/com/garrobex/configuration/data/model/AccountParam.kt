/*
 * Holds six string values that Gson reads from JSON under their serialized names.
 */
package com.garrobex.configuration.data.model

import com.google.gson.annotations.SerializedName

/**
 * Only the privacy_policy_url key differs from its Kotlin property name.
 */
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
