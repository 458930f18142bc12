package com.garrobex.common.data.model

import com.google.gson.annotations.SerializedName

/**
 * Whether a login is known to the Cognito user pool.
 */
data class UserExistResponse(
    @SerializedName("exist") val exist: Boolean = false,
)
