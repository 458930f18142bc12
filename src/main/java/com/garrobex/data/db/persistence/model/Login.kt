package com.garrobex.data.db.persistence.model

/**
 * The credentials of the last sign-in and when it was authenticated (auth_time of its token).
 */
data class Login(
    val userName: String?,
    val password: String?,
    val currentUserAuthTime: Long?
)
