/*
 * Holds the state for an IBAN change screen. On creation it loads the app config, whose regex
 * later validates the IBAN. The view formats typed text through onIbanFormat and stores the result
 * in modifiedClient, which toggles the save button and clears the error. onSaveClicked validates,
 * then sends the IBAN split into three parts to the use case and reports success, failure and
 * loading through LiveData.
 */
package com.garrobex.account.presentation.iban_change

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.garrobex.account.domain.usecase.change_iban.ChangeIbanUseCase
import com.garrobex.common.R
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase

import java.util.regex.Pattern

import kotlinx.coroutines.launch

class IbanChangeViewModel(
    private val changeIbanUseCase: ChangeIbanUseCase,
    private val settingsRepository: SettingsRepository,
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    private val context: Context
    ) : BaseViewModel() {

    val saveEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val showPopupSuccess: MutableLiveData<Boolean> = MutableLiveData()
    val fieldError = MutableLiveData<String>()

    var config: AppConfig? = null

    var modifiedClient: DisplayedClient? = null
        set(value) {
            field = value
            // A null client gives null != "", so save is enabled; only an empty IBAN disables it.
            saveEnabledLiveData.value = value?.iban != ""
            fieldError.value = ""
        }

    val oneShotLiveData: MutableLiveData<Action> = MutableLiveData()
    val screenLoaded = MutableLiveData<Boolean>()

    init {
        saveEnabledLiveData.postValue(false)
        showLoaderLiveData.postValue(false)
        fieldError.postValue("")

        // screenLoaded is posted even when loading fails, so config can stay null and check() then
        // returns false.
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            try {
                config = getCurrentConfigUseCase.execute()
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
            screenLoaded.postValue(true)
            showLoaderLiveData.postValue(false)
        }
    }

    sealed class Action {
        object Finish : Action()
    }

    /**
     * Requires config to be loaded. Returns false if the initial load failed or hasn't finished.
     */
    private fun check(): Boolean {
        val iban = modifiedClient?.iban
        // With no config yet, validation fails without setting any field error.
        val ibanRegex = config?.ibanRegex ?: return false
        // A null IBAN becomes the text "null" here and is matched as such.
        if (Pattern.matches(ibanRegex, iban.toString())) {
            fieldError.value = ""
            return true
        } else {
            fieldError.value = context.getString(R.string.iban_incorrect_format)
        }
        return false
    }

    data class DisplayedClient(
        val iban: String?
    )

    fun onIbanFormat(iban: String, cursor: Int, ibanLength: Int): Pair<String, Int> {
        /**
         * The formatted string is computed twice, once for the result and once for the cursor.
         */
        return Pair(getIbanField(iban), getCursorPosition(getIbanField(iban), cursor, ibanLength))
    }

    /**
     * Removes whitespace and regroups by four, e.g. "GB82 WEST1234" becomes "GB82 WEST 1234".
     */
    fun getIbanField(iban: String) = iban.filterNot { it.isWhitespace() }.chunked(4).joinToString(" ")

    // Shifts the cursor around the spaces inserted after every group of 4 characters
    private fun getCursorPosition(iban: String, cursor: Int, ibanLength: Int): Int {
        return when {
            // Cursor values 0, 5, 10… sit just after an inserted space. For example, cursor 5 with
            // a formatted length of 9 and ibanLength 8 moves to 6, while a formatted length of 4
            // moves it back to 4.
            cursor % 5 == 0 -> {
                when {
                    iban.length < cursor -> {
                        cursor.dec()
                    }
                    ibanLength <= iban.length -> {
                        if (cursor > 0) {
                            cursor.inc()
                        } else {
                            0
                        }
                    }
                    else -> {
                        if (cursor > 0) cursor.dec() else 0
                    }
                }
            }
            // Negative cursors clamp to 0.
            cursor >= 0 -> cursor
            else -> 0
        }
    }

    fun onSaveClicked() {
        if (!check()) {
            // A failed check also disables the save button until modifiedClient is set again.
            saveEnabledLiveData.value = false
            return
        }
        viewModelScope.launch {
            showLoaderLiveData.postValue(true)
            val modifiedIban = modifiedClient?.iban.toString()
            try {
                // Country code, check digits, then the rest of the IBAN
                changeIbanUseCase.execute(
                    modifiedIban.substring(0..1),
                    modifiedIban.substring(2..3),
                    modifiedIban.substring(4)
                )
                showPopupSuccess.postValue(true)
                // The settings block is applied only after the use case returns without throwing.
                settingsRepository.blockIbanChange()
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
            // The loader is hidden on both success and failure.
            showLoaderLiveData.postValue(false)
        }
    }
}
