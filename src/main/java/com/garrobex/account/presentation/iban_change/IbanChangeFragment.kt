/*
 * Lets the user type a new IBAN into one text field, reformats it on every keystroke through the
 * view model, and stores the shown text in the view model as the edited client. Input listeners
 * are attached only after the view model's screenLoaded stream reports true, and the field is
 * cleared at that point. Other view model streams set the save button's enabled state, the
 * progress bar, error snackbars, the field error text and a success dialog that navigates to the
 * account screen. Pressing save hands control to the view model, which answers through those
 * streams.
 */
package com.garrobex.account.presentation.iban_change

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.account.R
import com.garrobex.common.domain.error.toMessage
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.view.BoldFormattedTextView
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.commonui.utils.visible
import com.garrobex.design.system.legacy.R as legacyR

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class IbanChangeFragment : BaseFragment() {

    private lateinit var changeIbanEdit: TextInputEditText
    private lateinit var saveButton: Button
    private lateinit var progressBar: MyProgressBar
    private lateinit var fieldLayout: TextInputLayout
    private lateinit var messageContainer: LinearLayoutCompat
    private lateinit var messageTextView: BoldFormattedTextView

    /**
     * Length of the last formatted text the watcher wrote. It is passed back to onIbanFormat on
     * the next change and reset to 0 when formatting gives an empty string.
     */
    private var ibanLength = 0

    internal val navController: NavController by lazy { NavHostFragment.findNavController(this) }
    /**
     * sharedViewModel scopes the view model to the host activity, so its state and LiveData are
     * shared with the activity's other fragments and outlive this fragment's view.
     */
    internal val viewModel: IbanChangeViewModel by sharedViewModel()

    private val myWatcher = object : TextWatcher {

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // result.first is the formatted IBAN and result.second is the cursor position to
            // restore. Both come from the raw text, the current cursor end and the previous
            // formatted length.
            val result = viewModel.onIbanFormat(p0.toString(), changeIbanEdit.selectionEnd, ibanLength)
            // Detach while rewriting the text so the formatting does not retrigger this watcher
            changeIbanEdit.removeTextChangedListener(this)
            changeIbanEdit.setText(viewModel.getIbanField(result.first))
            // When the formatted text is empty, the cursor goes to 0 and result.second is not
            // used.
            if (result.first != "") {
                ibanLength = result.first.length
                changeIbanEdit.setSelection(result.second, result.second)
            } else {
                ibanLength = 0
                changeIbanEdit.setSelection(0, 0)
            }
            // The watcher is reattached only after setText and setSelection, so later edits by the
            // user are formatted again.
            changeIbanEdit.addTextChangedListener(this)
            // update runs after the rewrite, so modifiedClient holds the formatted text on screen
            // and not the raw input.
            update()
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(p0: Editable?) {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_iban_change, container, false)
        changeIbanEdit = view.findViewById(R.id.change_iban_edit)
        saveButton = view.findViewById(R.id.save_button)
        progressBar = view.findViewById(R.id.progressBar)
        fieldLayout = view.findViewById(R.id.change_iban_container)
        messageContainer = view.findViewById(R.id.message_to_be_completed)
        messageTextView = view.findViewById(R.id.message_text_view)
        view.tag = "iban_change"
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clearing the field and setting up listeners wait until the view model reports the screen
        // as loaded, so the watcher never runs before that.
        nonNullObserve(viewModel.screenLoaded) { loaded ->
            if (loaded) {
                updateView()
                addListeners()
            }
        }
        nonNullObserve(viewModel.saveEnabledLiveData) {
            saveButton.isEnabled = it
        }
        nonNullObserve(viewModel.showLoaderLiveData) {
            progressBar.visible(it)
        }
        nonNullObserve(viewModel.showErrorLiveData) {
            // context is null if the fragment is detached when the error arrives, and then no
            // snackbar is shown.
            val ctx = context
            if (ctx != null) {
                Snackbar.make(saveButton, it.toMessage(ctx), Snackbar.LENGTH_LONG).showThemed()
            }
        }
        // Only the Finish action is handled, and it closes the screen through the activity's back
        // handling.
        nonNullObserveConsume(viewModel.oneShotLiveData) { action ->
            if (action == IbanChangeViewModel.Action.Finish) {
                activity?.onBackPressed()
            }
        }
        nonNullObserve(viewModel.showPopupSuccess) {
            if (it) {
                // Display popup success message
                val dialog = IbanChangeSuccessDialogFragment {
                    navController.navigateSafe(IbanChangeFragmentDirections.actionIbanChangeFragmentToAccountFragment())
                    // Setting the flag back to false stops the observer from showing the dialog
                    // again when the value is delivered again.
                    viewModel.showPopupSuccess.postValue(false)
                }
                dialog.show(childFragmentManager, "iban_change_success")
            }
        }
        nonNullObserve(viewModel.fieldError) { error ->
            fieldLayout.error = error
        }
        changeIbanEdit.setOnClickListener {
            changeIbanEdit.setSelection(changeIbanEdit.selectionStart, changeIbanEdit.selectionEnd)
        }
    }

    private fun updateView() {
        // This runs before addListeners, so clearing the field does not pass through the watcher.
        changeIbanEdit.setText("")
        messageContainer.setBackgroundColor(
            ContextCompat.getColor(requireContext(), legacyR.color.grey)
        )
    }

    private fun update() {
        viewModel.modifiedClient = IbanChangeViewModel.DisplayedClient(changeIbanEdit.text.toString())
    }

    private fun addListeners() {
        changeIbanEdit.addTextChangedListener(myWatcher)
        saveButton.setOnClickListener {
            viewModel.onSaveClicked()
        }
    }
}
