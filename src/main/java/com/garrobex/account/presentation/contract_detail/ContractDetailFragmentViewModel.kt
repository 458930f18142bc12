/*
 * Builds the rows of a contract detail screen for one animal and hands them to the view, and
 * fetches a treatment-form PDF when asked. loadContractInfos loads the app config and the animal
 * list and picks the animal by id. It then runs a fixed series of private widget builders for each
 * contract, and each builder appends zero or more cells to one shared mutable list that is posted
 * once at the end. Any exception on that path is logged and sent to showErrorLiveData. getPdf
 * reports its outcome as a one-shot Action on oneShotLiveData. All display text is read from the
 * injected context.
 */
package com.garrobex.account.presentation.contract_detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.common.R
import com.garrobex.common.domain.error.toFailure
import com.garrobex.common.domain.error.toMessage
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.Contract
import com.garrobex.common.domain.usecase.animal.ListAnimalsUseCase
import com.garrobex.common.domain.usecase.treatment.GetClientTreatmentFormUseCase
import com.garrobex.common.utils.parseyyyyMMddTHHmmssZ
import com.garrobex.common.utils.wsDateToddMMyyyy
import com.garrobex.commonui.presentation.BaseViewModel
import com.garrobex.commonui.utils.toFormatAmount
import com.garrobex.commonui.utils.toFormatPercent
import com.garrobex.configuration.data.model.AppConfig
import com.garrobex.configuration.usecase.countryconfig.GetCurrentConfigUseCase
import com.garrobex.tagging.TaggingPlan
import com.garrobex.tagging.models.Events
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File

@Suppress("DeprecatedCallableAddReplaceWith")
class ContractDetailFragmentViewModel(
    private val getCurrentConfigUseCase: GetCurrentConfigUseCase,
    private val getListAnimalsUseCase: ListAnimalsUseCase,
    private val getClientTreatmentFormUseCase: GetClientTreatmentFormUseCase,
    // never ever use a context in a View Model (crashs, freezes, memory leaks, etc.)
    @Deprecated("Never ever use a context in a View Model (crashs, freezes, memory leaks, etc.). To be removed asap")
    private val context: Context,
    private val taggingPlan: TaggingPlan
) : BaseViewModel() {

    /**
     * One-off events for the view: OpenPdf carries the downloaded file and ShowError carries a
     * message that is already localized.
     */
    sealed class Action {
        data class OpenPdf(val file: File) : Action()
        data class ShowError(val message: String) : Action()
    }

    /**
     * Gets the whole cell list in one post per successful load; a load that fails partway posts
     * nothing, so observers keep the previous list.
     */
    val contractsLiveData = MutableLiveData<List<ContractDetailAdapter.Cell>>()

    /**
     * Set directly by getPdf; it is set to null when the use case returns no file.
     */
    val oneShotLiveData = MutableLiveData<Action>()

    /**
     * Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
     */
    fun loadContractInfos(animalId: String) {
        viewModelScope.launch {
            try {
                val config = getCurrentConfigUseCase.execute()
                val animals = getListAnimalsUseCase.execute()
                // first throws NoSuchElementException when no animal has this id; the catch below
                // reports it as an error instead of letting it escape the coroutine.
                val animal = animals.first { it.id == animalId }

                val cells = mutableListOf<ContractDetailAdapter.Cell>()

                // Boolean keys sort false before true, so sorting by !isActive puts active
                // contracts first; sortedBy is stable, so [inactive A, active B, active C] becomes
                // [B, C, A].
                animal.contracts.sortedBy { !it.isActive }.forEach { contract ->
                    priceWidget(cells, animal, contract)
                    identificationWidget(cells, contract)

                    policyWidget(cells, contract)

                    // For a contract flagged as death, only the price, identification and policy
                    // cells are added; the details section and the files footer are skipped.
                    if (!contract.death) {
                        headerWidget(cells)

                        effectiveDateWidget(cells, contract)

                        renewalWidget(cells, contract)

                        supportRateWidget(cells, contract)

                        limitWidget(cells, contract)

                        excessWidget(cells, contract)

                        preventionWidget(cells, contract)

                        optionsWidgets(cells, contract)

                        // The !! throws when the config is null, and that exception is handled by
                        // the same catch as any other load failure.
                        footerFilesWidgets(cells, contract, config!!)
                    }
                }

                // postValue hands the list to the main thread later; if it is called twice before
                // delivery, only the last list reaches observers.
                contractsLiveData.postValue(cells)

            } catch (e: Exception) {
                Timber.e(e)
                // The exception is converted with toFailure before it is posted.
                showErrorLiveData.postValue(e.toFailure())
            }
        }
    }

    /**
     * Adds the "my files" header and a download row only when the contract is active, the config
     * enables caresheets and the contract is the main one; if any of these is false, nothing is
     * added.
     */
    private fun footerFilesWidgets(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract,
        config: AppConfig
    ) {
        if (contract.isActive && config.caresheetEnabled && contract.main) {
            cells += ContractDetailAdapter.HeaderCell(
                id = context.getString(R.string.title_my_files),
                value = context.getString(R.string.title_my_files)
            )

            cells += ContractDetailAdapter.DownloadCell(
                id = context.getString(R.string.generic_download),
                contractId = contract.id
            )
        }
    }

    /**
     * Adds the options header only when at least one option passes the filter, so an empty header
     * never appears; each option that passes becomes a row with its name and an empty bottom line.
     */
    private fun optionsWidgets(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract
    ) {
        contract.options?.let { options ->
            if (options.isNotEmpty()) {
                // The same two conditions are checked here and in the filter below, so the header
                // and the rows always agree.
                if (options.any { it.name.isNotEmpty() && it.id != "21" }) {
                    cells += ContractDetailAdapter.HeaderCell(
                        id = context.getString(R.string.contractDetails_options),
                        value = context.getString(R.string.contractDetails_options)
                    )
                    options.filter { it.name.isNotEmpty() && it.id != "21" }
                        .forEach { option ->
                            cells += ContractDetailAdapter.ItemCell(
                                id = contract.preventionAnnualUpperLimit.toString(),
                                top = option.name,
                                bottom = ""
                            )
                        }
                }
            }
        }
    }

    /**
     * A null or non-positive annual prevention limit adds no row; a limit of 150 adds a row whose
     * bottom text is the per-year string filled with 150 formatted by toFormatAmount.
     */
    private fun preventionWidget(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract
    ) {
        contract.preventionAnnualUpperLimit?.let {
            if (it > 0) {
                cells += ContractDetailAdapter.ItemCell(
                    id = it.toString(),
                    top = context.getString(R.string.contractDetails_prevention),
                    bottom = context.getString(
                        R.string.generic_XPerYear,
                        it.toFormatAmount()
                    )
                )
            }
        }
    }

    /**
     * The per-year text is chosen only when excessType equals "year" exactly, with matching case;
     * any other value, null included, gives the per-loss text.
     */
    private fun excessWidget(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract
    ) {
        contract.excess?.let { excess ->
            if (excess > 0) {
                cells += ContractDetailAdapter.ItemCell(
                    id = excess.toString(),
                    top = context.getString(R.string.contractDetails_excess),
                    bottom = context.getString(
                        if (contract.excessType == "year") R.string.generic_XPerYear else R.string.generic_XPerLoss,
                        excess.toFormatAmount()
                    )
                )
            }
        }
    }

    /**
     * Makes three separate checks, so up to three rows are added, in this order: overall,
     * accident, illness; unlike prevention and excess, a value of zero still gets a row.
     */
    private fun limitWidget(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract
    ) {
        if (contract.annualUpperLimit != null) {
            cells += ContractDetailAdapter.ItemCell(
                id = contract.annualUpperLimit.toString(),
                top = context.getString(R.string.contractDetails_annualUpperLimit),
                bottom = context.getString(
                    R.string.generic_XPerYear,
                    contract.annualUpperLimit?.toFormatAmount()
                )
            )
        }

        if (contract.accidentAnnualUpperLimit != null) {
            cells += ContractDetailAdapter.ItemCell(
                id = contract.accidentAnnualUpperLimit.toString(),
                top = context.getString(R.string.contractDetails_annualUpperLimitAccident),
                bottom = context.getString(
                    R.string.generic_XPerYear,
                    contract.accidentAnnualUpperLimit?.toFormatAmount()
                )
            )
        }

        if (contract.illnessAnnualUpperLimit != null) {
            cells += ContractDetailAdapter.ItemCell(
                id = contract.illnessAnnualUpperLimit.toString(),
                top = context.getString(R.string.contractDetails_annualUpperLimitIllness),
                bottom = context.getString(
                    R.string.generic_XPerYear,
                    contract.illnessAnnualUpperLimit?.toFormatAmount() ?: null
                )
            )
        }
    }

    /**
     * Always adds a row, even when supportRate is null; the formatted percentage is followed by a
     * space and a percent sign.
     */
    private fun supportRateWidget(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract
    ) {
        cells += ContractDetailAdapter.ItemCell(
            id = contract.supportRate.toString(),
            top = context.getString(R.string.contractDetails_supportRate),
            bottom = "${contract.supportRate?.toFormatPercent()} %"
        )
    }

    /**
     * Active contracts show their renewal date and others show their cancel date; when the chosen
     * date is null, no row is added. The row id is the raw date string.
     */
    private fun renewalWidget(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract
    ) {
        (if (contract.isActive) contract.renewalDate else contract.cancelDate)?.let { date ->
            val timestamp = date.parseyyyyMMddTHHmmssZ().time

            // The string is first parsed into a timestamp and then formatted again as day, month
            // and year.
            val dateStr: String = timestamp.wsDateToddMMyyyy()

            cells += ContractDetailAdapter.ItemCell(
                id = date,
                top = context.getString(
                    if (contract.isActive) R.string.contractDetails_renewalDate
                    else R.string.contractDetails_cancelDate
                ),
                bottom = dateStr
            )
        }
    }

    /**
     * Always adds a row; when effectiveDate is null, the safe-call chain leaves the bottom text
     * null.
     */
    private fun effectiveDateWidget(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract
    ) {
        cells += ContractDetailAdapter.ItemCell(
            id = contract.effectiveDate,
            top = context.getString(R.string.contractDetails_effectiveDate),
            bottom = contract.effectiveDate
                ?.parseyyyyMMddTHHmmssZ()?.time?.wsDateToddMMyyyy()
        )
    }

    /**
     * Opens the details section and uses the same localized title for both id and value.
     */
    private fun headerWidget(
        cells: MutableList<ContractDetailAdapter.Cell>
    ) {
        cells += ContractDetailAdapter.HeaderCell(
            id = context.getString(R.string.contractDetails_details),
            value = context.getString(R.string.contractDetails_details)
        )
    }

    /**
     * The right-hand label shows the active or inactive state, and rightBaseColor is true only for
     * inactive contracts.
     */
    private fun policyWidget(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract
    ) {
        cells += ContractDetailAdapter.ItemCell(
            id = contract.policyNumber,
            top = context.getString(R.string.contractDetails_policyNumber),
            bottom = contract.policyNumber,
            right = context.getString(
                if (contract.isActive) R.string.contractDetails_active
                else R.string.contractDetails_inactive
            ),
            rightBaseColor = !contract.isActive,
            color = contract.color
        )
    }

    /**
     * Adds the identification row only for active contracts.
     */
    private fun identificationWidget(
        cells: MutableList<ContractDetailAdapter.Cell>,
        contract: Contract
    ) {
        if (contract.isActive) {
            cells += ContractDetailAdapter.ItemCell(
                id = contract.identification,
                top = context.getString(R.string.contractDetails_identification),
                bottom = contract.identification
            )
        }
    }

    /**
     * Always adds the first row of each contract; the monthly price text is built even for
     * inactive contracts, and hidePrice tells the view to hide it.
     */
    private fun priceWidget(
        cells: MutableList<ContractDetailAdapter.Cell>,
        animal: AnimalEntity,
        contract: Contract
    ) {
        cells += ContractDetailAdapter.ContractCell(
            id = contract.id,
            name = contract.name,
            color = contract.color,
            price = context.getString(
                R.string.generic_XPerMonth,
                contract.monthlyTotalPrice?.toFormatAmount()
            ),
            hidePrice = !contract.isActive,
            animalId = animal.id
        )
    }

    /**
     * Asks the use case for the file named by fileName and id, and the view learns the result only
     * through oneShotLiveData.
     */
    fun getPdf(fileName: String, id: String) {
        launch {
            try {
                val file = getClientTreatmentFormUseCase.execute(fileName, id)
                oneShotLiveData.value = file?.let { Action.OpenPdf(it) }
            } catch (error: Exception) {
                // On failure, the error event is tagged before the message is shown.
                taggingPlan.error(Events.ClaimEvent.RefundsDownloadTreatmentForm)
                // The message is resolved to text here through the context, so the view gets a
                // string it can show directly.
                oneShotLiveData.value = Action.ShowError(error.toFailure().toMessage(context))
            }
        }
    }
}
