package com.garrobex.configuration.utils

/**
 * True only for exactly "staging" or "mockable"; the match is case-sensitive.
 */
fun String.isDevEnv() = listOf("staging", "mockable").contains(this)

/**
 * The same check in the plain-call form most callers use.
 */
@JvmName("isDevEnvName")
fun isDevEnv(env: String) = env.isDevEnv()
