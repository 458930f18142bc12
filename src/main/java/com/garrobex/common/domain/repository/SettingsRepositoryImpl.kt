/*
 * Implements the settings by reading and writing PreferencesDataSource under the fixed keys in the
 * companion object, so values persist between launches. Most methods are a single read or write;
 * only the launch counter and the IBAN lock compute a value before storing it. The IBAN lock is an
 * expiry timestamp that blockIbanChange writes and canChangeIban compares with the clock.
 */
package com.garrobex.common.domain.repository

import com.garrobex.data.db.preferences.PreferencesDataSource
import java.util.Date

class SettingsRepositoryImpl(
    private val preferencesDataSource: PreferencesDataSource
) : SettingsRepository {

    /**
     * Stored data is looked up by these strings, so renaming a key leaves values saved under the
     * old name unread.
     */
    companion object {
        const val SHOULD_PULSE = "SHOULD_PULSE"
        const val LOGIN_KEY = "LOGIN_KEY"
        const val LOGIN_STACK_KEY = "LOGIN_STACK_KEY"
        const val REFUND_GUIDE_SKIP = "REFUND_GUIDE_SKIP"
        const val PAYVET_GUIDE_SKIP = "PAYVET_GUIDE_SKIP"
        const val SPONSORSHIP_GUIDE_SKIP = "SPONSORSHIP_GUIDE_SKIP"
        const val TOOLKIT_CACHE_CLEARED = "TOOLKIT_CACHE_CLEARED"
        const val LAUNCH_COUNTER = "LAUNCH_COUNTER"
        const val IBAN_CHANGED_DATE = "IBAN_CHANGED_DATE"
        const val ONE_TRUST_FIRST_LOGIN = "ONE_TRUST_FIRST_LOGIN"
        const val ONE_TRUST_LOADING = "ONE_TRUST_LOADING"
        const val ONE_SHOT_DIALOG_PAYVET = "ONE_SHOT_DIALOG_PAYVET"
    }

    override fun saveLogin(login: String) {
        preferencesDataSource.saveString(LOGIN_KEY, login)
    }

    override fun getLogin(): String? {
        return preferencesDataSource.loadString(LOGIN_KEY)
    }

    override fun saveShouldPulse(enable: Boolean) {
        preferencesDataSource.saveBoolean(SHOULD_PULSE, enable)
    }

    override fun getShouldPulse(): Boolean {
        // Unlike the other flags, this one is read through loadBooleanTrueDefault rather than
        // loadBoolean.
        return preferencesDataSource.loadBooleanTrueDefault(SHOULD_PULSE)
    }

    override fun saveShouldSkipRefundGuide(hide: Boolean) {
        preferencesDataSource.saveBoolean(REFUND_GUIDE_SKIP, hide)
    }

    override fun shouldSkipRefundGuide(): Boolean {
        return preferencesDataSource.loadBoolean(REFUND_GUIDE_SKIP)
    }

    override fun saveShouldSkipPayvetGuide(hide: Boolean) {
        preferencesDataSource.saveBoolean(PAYVET_GUIDE_SKIP, hide)
    }

    override fun saveShouldSkipSponsorshipGuide(hide: Boolean) {
        preferencesDataSource.saveBoolean(SPONSORSHIP_GUIDE_SKIP, hide)
    }

    override fun shouldSkipPayvetGuide(): Boolean {
        return preferencesDataSource.loadBoolean(PAYVET_GUIDE_SKIP)
    }

    override fun shouldSkipSponsorshipGuide(): Boolean {
        return preferencesDataSource.loadBoolean(SPONSORSHIP_GUIDE_SKIP)
    }


    override fun saveClientLoginToRememberIfFirstTime(login: String) {
        // Logins go into a list under LOGIN_STACK_KEY, and hasClientAlreadyLoggedIn checks that
        // same list for membership.
        preferencesDataSource.addStringToStack(LOGIN_STACK_KEY, login)
    }

    override fun hasClientAlreadyLoggedIn(login: String): Boolean {
        return preferencesDataSource.isStringInStack(LOGIN_STACK_KEY, login)
    }

    override fun hasToolkitCacheBeenCleared(): Boolean {
        return preferencesDataSource.loadBoolean(TOOLKIT_CACHE_CLEARED)
    }

    override fun launchCounter(): Int {
        return preferencesDataSource.loadInt(LAUNCH_COUNTER)
    }

    override fun saveDisableOneShotDialogPayvet(disable: Boolean) {
        preferencesDataSource.saveBoolean(ONE_SHOT_DIALOG_PAYVET, disable)
    }

    override fun getDisableOneShotDialogPayvet(): Boolean {
        return preferencesDataSource.loadBoolean(ONE_SHOT_DIALOG_PAYVET)
    }

    override fun increaseCounter() {
        // Read-then-write: a stored count of 3 is saved back as 4.
        val newCounter = launchCounter() + 1
        preferencesDataSource.saveInt(LAUNCH_COUNTER, newCounter)
    }

    override fun setToolkitCacheAsCleared() {
        preferencesDataSource.saveBoolean(TOOLKIT_CACHE_CLEARED, true)
    }

    override fun blockIbanChange() {
        val unit: Long = 1000L * 60 * 60 * 24 // jour en milliseconde
        // The expiry is now plus 10 days, i.e. plus 864,000,000 ms; at epoch time
        // 1,000,000,000,000 it stores 1,000,864,000,000.
        val in10Days = Date().time + (unit * 10)
        // Saved as decimal text of epoch milliseconds, which canChangeIban turns back into a Long.
        preferencesDataSource.saveString(IBAN_CHANGED_DATE, in10Days.toString())
    }

    override fun canChangeIban(): Boolean {
        // A stored value that is not a valid number makes toLong throw NumberFormatException.
        val dateFromPref = preferencesDataSource.loadString(IBAN_CHANGED_DATE)?.toLong()
        val currentTime = Date().time

        // No saved expiry means no lock, so true; otherwise true only once the clock reaches the
        // expiry, so one day after blocking it is still false.
        return dateFromPref === null || dateFromPref <= currentTime
    }

    override fun getOneTrustLoadingState(): Boolean {
        return preferencesDataSource.loadBoolean(ONE_TRUST_LOADING)
    }

    override fun setOneTrustLoadingState(isDone: Boolean) {
        preferencesDataSource.saveBoolean(ONE_TRUST_LOADING, isDone)
    }
}
