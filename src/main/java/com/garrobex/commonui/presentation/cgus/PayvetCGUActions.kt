/*
 * Sealed root of these actions, so a `when` over them can be exhaustive.
 */
package com.garrobex.commonui.presentation.cgus

sealed interface PayvetCGUActions
