/*
 * Shows the client's contact details and address and lets them be edited. onCreateView binds the
 * eight text fields, the country spinner, the save button and the progress bar. onViewCreated then
 * connects the view model's loader, save-enabled, error, one-shot and state LiveData to those
 * views. The country list becomes the spinner adapter first; only after that is the displayed
 * client observed and written into the form, and the view model told the form is ready. Once
 * MakeEditable arrives, every text or spinner change rebuilds a DisplayedClient in onFormChanged,
 * marks invalid fields and stores the result as modifiedClient.
 */
package com.garrobex.account.presentation.account_informations

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.lifecycle.Observer
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.account.R
import com.garrobex.account.presentation.account_informations.AccountInformationsFragmentViewModel.DisplayedClient
import com.garrobex.common.domain.error.toMessage
import com.garrobex.common.domain.model.CountryEntity
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.visible

/**
 * The client's contact details and address. The form is filled once the countries are in the
 * spinner, and becomes editable when the host activity answers the ready state.
 */
class AccountInformationsFragment : BaseFragment() {

    /**
     * Held in the activity's store, so the activity and this form share one view model.
     */
    private val viewModel by lazy {
        AccountInformationsFragmentViewModelProvider(this, null, AccountInformationsFragmentActivityProvider(this), null, null)()
    }

    /**
     * The eight text fields below are enabled and watched together in makeEditable, and read
     * together in onFormChanged.
     */
    private lateinit var email: EditText
    private lateinit var telephone: EditText
    private lateinit var cellphone: EditText
    private lateinit var streetNumber: EditText
    private lateinit var address1: EditText
    private lateinit var address2: EditText
    private lateinit var postalCode: EditText
    private lateinit var city: EditText
    private lateinit var countrySpinner: Spinner
    private lateinit var saveButton: Button
    private lateinit var progressBar: MyProgressBar

    /**
     * One watcher instance is shared by all eight text fields, so an edit in any field makes
     * onFormChanged rebuild the whole client from every field.
     */
    private val fieldWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) = onFormChanged()
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Only binds views and observes nothing, so every lateinit field is set before the observers
     * registered in onViewCreated can use it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_account_informations, container, false).also {
            email = it.findViewById(R.id.email)
            telephone = it.findViewById(R.id.telephone)
            cellphone = it.findViewById(R.id.cellphone)
            streetNumber = it.findViewById(R.id.street_number)
            address1 = it.findViewById(R.id.address1)
            address2 = it.findViewById(R.id.address2)
            postalCode = it.findViewById(R.id.postal_code)
            city = it.findViewById(R.id.city)
            countrySpinner = it.findViewById(R.id.country_spinner)
            saveButton = it.findViewById(R.id.save_button)
            progressBar = it.findViewById(R.id.progressBar)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the countries are observed here. The client observer is added by
        // updateCountriesView, so a client position is never applied to a spinner that has no
        // country list.
        viewModel.countriesLiveData.observe(viewLifecycleOwner, Observer(AccountInformationsFragmentCountriesObserver(this)))
        nonNullObserve(viewModel.showLoaderLiveData) { progressBar.visible(it) }
        // Save is enabled or disabled only from the view model; the fragment never derives it from
        // the form itself.
        nonNullObserve(viewModel.saveEnabledLiveData) { saveButton.isEnabled = it }
        nonNullObserve(viewModel.showErrorLiveData) {
            Snackbar.make(saveButton, it.toMessage(requireContext()), Snackbar.LENGTH_LONG).showThemed()
        }
        // Only Finish has an effect here, closing the host activity; any other action is ignored.
        nonNullObserveConsume(viewModel.oneShotLiveData) {
            if (it == AccountInformationsFragmentViewModel.Action.Finish) requireActivity().finish()
        }
        nonNullObserve(viewModel.stateLiveData) {
            // Only MakeEditable turns input on; any other state changes nothing in this fragment.
            if (it == AccountInformationsFragmentViewModel.State.MakeEditable) makeEditable()
        }
        saveButton.setOnClickListener { viewModel.onSaveClicked() }
    }

    /**
     * The client is observed only from here on, so its country position is looked up in a loaded
     * list.
     */
    fun updateCountriesView(countries: List<CountryEntity>) {
        countrySpinner.adapter = CountrySpinnerAdapter(requireContext(), R.layout.item_country_spinner, countries)
        // The guard keeps a single client observer even when countries are delivered again; a
        // later delivery only replaces the adapter.
        if (!viewModel.displayedClientLiveData.hasObservers()) {
            viewModel.displayedClientLiveData.observe(viewLifecycleOwner, Observer(AccountInformationsFragmentClientObserver(this)))
        }
    }

    fun updateClientView(client: DisplayedClient) {
        email.setText(client.email)
        telephone.setText(client.telephone)
        cellphone.setText(client.cellphone)
        streetNumber.setText(client.streetNumber)
        address1.setText(client.address1)
        address2.setText(client.address2)
        postalCode.setText(client.postalCode)
        city.setText(client.city)
        // A negative position leaves the spinner's selection as it is. Positions from 0 up are
        // applied, and they index the country list set in updateCountriesView.
        if (client.countryPosition >= 0) countrySpinner.setSelection(client.countryPosition)
        // The displayed values become modifiedClient before onFragmentReady is called, so the view
        // model already holds the form's starting values when it is told the form is ready.
        viewModel.modifiedClient = client
        viewModel.onFragmentReady()
    }

    private fun makeEditable() {
        // Watchers are attached here and not in onViewCreated, so the setText calls that fill the
        // form beforehand in updateClientView do not reach onFormChanged.
        listOf(email, telephone, cellphone, streetNumber, address1, address2, postalCode, city).forEach {
            it.isEnabled = true
            it.addTextChangedListener(fieldWatcher)
        }
        countrySpinner.isEnabled = true
        // The spinner listener is also set only now, and a new selection rebuilds the client just
        // as a text edit does.
        countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = onFormChanged()
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Hands the form to the view model, which enables save, and marks each invalid field.
     */
    private fun onFormChanged() {
        // countryPosition comes from selectedItemPosition, which Android gives as -1 when nothing
        // is selected.
        val client = DisplayedClient(
            email = email.text.toString(),
            telephone = telephone.text.toString(),
            cellphone = cellphone.text.toString(),
            streetNumber = streetNumber.text.toString(),
            address1 = address1.text.toString(),
            address2 = address2.text.toString(),
            postalCode = postalCode.text.toString(),
            city = city.text.toString(),
            countryPosition = countrySpinner.selectedItemPosition,
        )
        // Email and postal code are checked even when empty, so a blank email is marked whenever
        // validate rejects an empty string.
        showError(R.id.email_container, !viewModel.validate("email", client.email!!), com.garrobex.common.R.string.coordinate_incorrect_field_email)
        // Telephone and cellphone are optional, so a blank one is never marked. For example, ""
        // passes, while "12" is marked if validate rejects it.
        showError(R.id.telephone_container, client.telephone!!.isNotBlank() && !viewModel.validate("telephone", client.telephone),
            com.garrobex.common.R.string.coordinate_incorrect_field_telephone)
        showError(R.id.cellphone_container, client.cellphone!!.isNotBlank() && !viewModel.validate("cellphone", client.cellphone),
            com.garrobex.common.R.string.coordinate_incorrect_field_cellphone)
        showError(R.id.postal_code_container, !viewModel.validate("postalCode", client.postalCode!!),
            com.garrobex.common.R.string.coordinate_incorrect_field_postalcode)
        // The rebuilt client is stored on every change, valid or not; the error marks above are
        // the only per-field feedback.
        viewModel.modifiedClient = client
    }

    private fun showError(containerId: Int, invalid: Boolean, message: Int) {
        // Setting a null error clears the message under the field, so a corrected value loses its
        // mark on the next change.
        requireView().findViewById<TextInputLayout>(containerId).error = if (invalid) getString(message) else null
    }
}
