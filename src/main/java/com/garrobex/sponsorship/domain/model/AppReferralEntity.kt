/*
 * Holds a referral's name, email and status under the same JSON keys as ReferralEntity. The
 * companion's from copies those three nullable fields one to one.
 */
package com.garrobex.sponsorship.domain.model

import com.google.gson.annotations.SerializedName

class AppReferralEntity(
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("status") val status: String?
) {
    companion object {
        fun from(it: ReferralEntity): AppReferralEntity {
            return AppReferralEntity(
                fullName = it.fullName,
                email = it.email,
                status = it.status
            )
        }
    }
}
