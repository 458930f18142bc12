package com.garrobex.connection.presentation.cognito

// Observer that ignores the emitted value.
internal object IgnoreBooleanObserver : (Boolean) -> Unit by {}
