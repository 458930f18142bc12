package com.garrobex.data.db.persistence.model

/**
 * The user name of the last sign-in and when it was authenticated (auth_time of its token); its
 * password is not kept.
 */
data class Login(
    val userName: String?,
    val currentUserAuthTime: Long?
)
