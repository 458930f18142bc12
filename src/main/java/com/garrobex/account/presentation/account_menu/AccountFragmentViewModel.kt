/*
 * Backs the account menu screen. On creation it loads the country config, the animal list and the
 * IBAN setting, then publishes through LiveData the contract count, the menu for the config
 * variant and whether IBAN change is blocked. getFaq finds the FAQ link for the device locale.
 * disconnect logs out, starts an Amplify Auth sign-out and emits a one-shot Finish action.
 * Failures in load and disconnect are posted to showErrorLiveData from BaseViewModel.
 */
package com.garrobex.account.presentation.account_menu

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amplifyframework.core.Amplify
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.repository.SettingsRepository
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.common.domain.usecase.login.DisconnectUseCase
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.configuration.data.model.AccountMenu
import com.garrobex.configuration.usecase.accountmenu.GetAccountMenuUseCase
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.launch
import java.util.Locale

class AccountFragmentViewModel(
    private val disconnectUseCase: DisconnectUseCase,
    private val configUseCase: GetCurrentConfigUseCase,
    private val listAnimalsUseCase: ListAnimalsUseCase,
    private val getAccountMenuUseCase: GetAccountMenuUseCase,
    private val settingsRepository: SettingsRepository,
    private val taggingPlan: TaggingPlan
) : BaseViewModel() {

    val oneShotLiveData = MutableLiveData<Action>()
    val faqUrl: MutableLiveData<String> = MutableLiveData()
    val contractsCount: MutableLiveData<String> = MutableLiveData()
    /**
     * Holds a pair of whether more than one contract exists and the first contract. For example,
     * two animals post (true, first animal).
     */
    private val hasMultipleContractsLiveData: MutableLiveData<Pair<Boolean, AnimalEntity>> = MutableLiveData()
    val accountMenuLiveData: MutableLiveData<AccountMenu> = MutableLiveData()
    /**
     * Starts false, so the IBAN option is not blocked until load posts the repository's answer.
     */
    val blockIbanChange = MutableLiveData(false)

    init {
        load()
    }

    private fun load() {
        viewModelScope.launch {
            try {
                val config = configUseCase.execute()
                val contracts = listAnimalsUseCase.execute()

                blockIbanChange.postValue(!settingsRepository.canChangeIban())
                // A null config throws here and is shown as an error. blockIbanChange has already
                // been posted by then, but the count and menu are not.
                val accountMenu = getAccountMenuUseCase.execute(config!!.variant)

                // The count is posted as text, so three contracts post "3".
                contractsCount.postValue(contracts.size.toString())
                // With an empty list nothing is posted here, and the menu is still posted.
                contracts.firstOrNull()?.let { hasMultipleContractsLiveData.postValue(Pair(contracts.size > 1, it)) }
                accountMenuLiveData.postValue(accountMenu)
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    fun getFaq() {
        viewModelScope.launch {
            val config = configUseCase.execute()
            // Locale text such as "fr_FR" must equal a parameter's locale exactly. With no match
            // or a missing config, null is posted. An exception from execute is not caught in this
            // coroutine.
            val lang = Locale.getDefault().toString()

            faqUrl.postValue(config?.envConfig?.accountParameters?.firstOrNull { lang == it.locale }?.urlFaq)
        }
    }

    fun disconnect() {
        viewModelScope.launch {
            try {
                disconnectUseCase.execute()

                Amplify.Auth.signOut(
                    {
                        // Both callbacks only record tagging events; neither changes what the
                        // screen does next.
                        taggingPlan.event(Events.MFAEvent.MFASignoutSuccess)
                    },
                    {
                        taggingPlan.event(Events.MFAEvent.MFASignoutFailed)
                    }
                )

                // The value is set directly rather than posted, which works because viewModelScope
                // runs on the main dispatcher. Finish is emitted once signOut has been started,
                // without waiting for its callbacks.
                oneShotLiveData.value = Action.Finish
            } catch (e: Exception) {
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    sealed class Action {
        object Finish : Action()
    }

}
