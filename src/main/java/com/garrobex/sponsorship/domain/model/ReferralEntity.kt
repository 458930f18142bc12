/*
 * One referral as read through Gson: full name, email and status, each nullable.
 */
package com.garrobex.sponsorship.domain.model

import com.google.gson.annotations.SerializedName

data class ReferralEntity(
        @SerializedName("full_name") val fullName: String?,
        @SerializedName("email") val email: String?,
        @SerializedName("status") val status: String?
)
