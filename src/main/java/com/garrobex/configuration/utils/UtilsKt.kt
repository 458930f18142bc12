package com.garrobex.configuration.utils

/**
 * True only for exactly "staging" or "mockable"; the match is case-sensitive.
 */
fun String.isDevEnv() = listOf("staging", "mockable").contains(this)
