/*
 * Callback that writes an availability flag into a shared BooleanRef, which its creator reads
 * afterwards.
 */
package com.garrobex.connection.presentation.login

import kotlin.jvm.internal.Ref

internal class FingerPrintAvailableSetter(private val isFingerPrintAvailable: Ref.BooleanRef) : (Boolean) -> Unit {

    override fun invoke(available: Boolean) {
        isFingerPrintAvailable.element = available
    }
}
