/*
 * Declares the app's persisted user settings: a remembered login, one-time guide and dialog flags,
 * a launch counter, a time-limited lock on IBAN changes and a OneTrust loading flag. Each reader
 * pairs with a writer that shares the same stored value.
 */
package com.garrobex.common.domain.repository

interface SettingsRepository {

    fun getDisableOneShotDialogPayvet(): Boolean
    fun getLogin(): String?
    fun getShouldPulse(): Boolean
    fun getOneTrustLoadingState(): Boolean
    fun setOneTrustLoadingState(isDone: Boolean)

    fun canChangeIban(): Boolean
    fun blockIbanChange()
    fun saveDisableOneShotDialogPayvet(disable: Boolean)
    fun saveLogin(login: String)
    fun saveShouldPulse(enable: Boolean)
    fun saveShouldSkipRefundGuide(hide: Boolean)
    fun saveShouldSkipPayvetGuide(hide: Boolean)
    fun saveShouldSkipSponsorshipGuide(hide: Boolean)
    fun shouldSkipRefundGuide(): Boolean
    fun shouldSkipPayvetGuide(): Boolean
    fun shouldSkipSponsorshipGuide(): Boolean
    /**
     * Both methods work on one shared list of recorded logins.
     */
    fun saveClientLoginToRememberIfFirstTime(login: String)
    fun hasClientAlreadyLoggedIn(login: String): Boolean
    fun hasToolkitCacheBeenCleared(): Boolean
    fun launchCounter(): Int
    fun increaseCounter()
    fun setToolkitCacheAsCleared()
}
