/*
 * Drives a form for a payvet request about one animal: a clinic code, an invoice total, one
 * invoice image or PDF and further attached files, which the user submits after a client
 * eligibility check. Layout views are bound in onCreateView, then onViewCreated wires adapters,
 * text watchers and LiveData observers on a view model shared with the activity. Text edits and
 * picked files are written straight into view-model fields, and the view model answers through
 * LiveData that toggles the submit button, shows clinic dialogs and errors, and navigates onward.
 * Files arrive through request codes, where captures and gallery picks go through a crop step
 * before they are stored, and PDFs are added directly.
 */
package com.garrobex.payvet.presentation.form

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.nonNullObserve
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garrobex.common.domain.error.toMessage
import com.garrobex.common.domain.model.ClientEligibilityEntity
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.photoadapter.PhotoAdapter
import com.garrobex.commonui.presentation.view.BoldFormattedTextView
import com.garrobex.commonui.presentation.view.CurrencyEditText
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.MediaUtils
import com.garrobex.commonui.utils.colorFirstChars
import com.garrobex.commonui.utils.colorLastChars
import com.garrobex.commonui.utils.formatMarkdownBoldText
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.commonui.utils.visible
import com.garrobex.payvet.R
import com.garrobex.payvet.presentation.clinic_dialog.PayvetClinicInvalidDialogFragment
import com.garrobex.payvet.presentation.clinic_dialog.PayvetClinicValidationDialog
import com.garrobex.payvet.presentation.form.PayvetFormViewModel.Action
import com.garrobex.payvet.presentation.form.PayvetFormViewModel.ButtonsState
import com.yalantis.ucrop.UCrop
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import java.io.File
import com.garrobex.common.R as common_R
import com.garrobex.design.system.legacy.R as legacy_R

class PayvetFormFragment : BaseFragment() {

    /**
     * Shared with the activity, so clinic code, amount, invoice and files outlive this fragment's
     * view and are read back when the view is rebuilt.
     */
    internal val viewModel by sharedViewModel<PayvetFormViewModel>()

    /**
     * Resolved lazily because the fragment has no NavHost to search until it is attached.
     */
    private val navController: NavController by lazy { NavHostFragment.findNavController(this) }
    private val args: PayvetFormFragmentArgs by navArgs()

    /**
     * Holds the file that the camera writes to, between takePicture and the
     * REQUEST_IMAGE_CAPTURE_BILL result; handleBill crops it and then clears it.
     */
    internal var vetBillFile: File? = null
    /**
     * Same role as vetBillFile for the other-files capture, read and cleared in handleOther.
     */
    internal var otherFile: File? = null

    /**
     * Created once per fragment instance rather than per view, so onDestroyView must detach it;
     * its trailing argument is 1 where the other-files adapter passes 4.
     */
    private val billAdapter = PhotoAdapter(object : PhotoAdapter.IClick {
        override fun onShowAddItemDialog(index: Int) {
            // Opens the picker with the bill request codes, so the result is routed to handleBill;
            // the capture lambda stores the target file before the camera returns.
            MediaUtils.showAddPictureDialog(
                this@PayvetFormFragment,
                { vetBillFile = MediaUtils.takePicture(this@PayvetFormFragment, REQUEST_IMAGE_CAPTURE_BILL) },
                REQUEST_IMAGE_GALLERY_BILL,
                REQUEST_IMAGE_BILL_PDF
            )
        }

        override fun onSelected(index: Int, photoUrl: Any) {
        }

        // The whole invoice list is cleared whatever item was removed.
        override fun onDeleted(photoUrl: Any) {
            viewModel.invoice = emptyList()
        }
    }, 1)

    private val otherFilesAdapter = PhotoAdapter(object : PhotoAdapter.IClick {
        override fun onShowAddItemDialog(index: Int) {
            MediaUtils.showAddPictureDialog(
                this@PayvetFormFragment,
                { otherFile = MediaUtils.takePicture(this@PayvetFormFragment, REQUEST_IMAGE_CAPTURE_OTHER) },
                REQUEST_IMAGE_GALLERY_OTHER,
                REQUEST_IMAGE_OTHER_PDF
            )
        }

        override fun onSelected(index: Int, photoUrl: Any) {
        }

        // Only File entries are removed from the view model's list; any other item type leaves
        // that list as it is.
        override fun onDeleted(photoUrl: Any) {
            if (photoUrl is File) {
                viewModel.files.remove(photoUrl)
            }
        }
    }, 4)

    /**
     * Bound in onCreateView; reading any of these before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payvetInvoiceRecyclerView: RecyclerView
    private lateinit var payvetFilesRecyclerView: RecyclerView
    private lateinit var payvetFormHead: TextView
    private lateinit var payvetFormClinicCodeInput: TextInputLayout
    private lateinit var payvetFormInvoiceTotalField: CurrencyEditText
    private lateinit var payvetFormClinicCode: TextView
    private lateinit var payvetFormInvoiceTotal: TextView
    private lateinit var payvetInvoiceLabel: TextView
    private lateinit var nonOptionnalLabel: TextView
    private lateinit var payvetInvoiceCheck: ImageView
    private lateinit var askPayvetFormButton: Button
    private lateinit var payvetFormProgressBar: MyProgressBar
    private lateinit var payvetFormClinicCodeField: TextInputEditText
    private lateinit var payvetFilesConstraint: ConstraintLayout
    private lateinit var payvetFormCgvLink: BoldFormattedTextView
    private lateinit var payvetInvoiceSwitch: SwitchMaterial
    private lateinit var payvetInvoiceConstraint: ConstraintLayout
    private lateinit var payvetAddFileButton: Button
    private lateinit var payvetCaptionInvoice: TextView


    /**
     * Only inflates and binds views; all wiring waits for onViewCreated so it uses the view
     * lifecycle.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_payvet_form, container, false)
        payvetInvoiceRecyclerView = view.findViewById(R.id.payvet_invoice_recyclerView)
        payvetFilesRecyclerView = view.findViewById(R.id.payvet_files_recyclerView)
        payvetFormHead = view.findViewById(R.id.payvet_form_head)
        payvetFormClinicCodeInput = view.findViewById(R.id.payvet_form_clinic_code_input)
        payvetFormInvoiceTotalField = view.findViewById(R.id.payvet_form_invoice_total_field)
        payvetFormClinicCode = view.findViewById(R.id.payvet_form_clinic_code)
        payvetFormInvoiceTotal = view.findViewById(R.id.payvet_form_invoice_total)
        payvetInvoiceLabel = view.findViewById(R.id.payvet_invoice_label)
        nonOptionnalLabel = view.findViewById(R.id.non_optionnal_label)
        payvetInvoiceCheck = view.findViewById(R.id.payvet_invoice_Check)
        askPayvetFormButton = view.findViewById(R.id.ask_payvet_form_button)
        payvetFormProgressBar = view.findViewById(R.id.payvet_form_ProgressBar)
        payvetFormClinicCodeField = view.findViewById(R.id.payvet_form_clinic_code_field)
        payvetFilesConstraint = view.findViewById(R.id.payvet_files_constraint)
        payvetFormCgvLink = view.findViewById(R.id.payvet_form_cgv_link)
        payvetInvoiceSwitch = view.findViewById(R.id.payvet_add_invoice_switch)
        payvetInvoiceConstraint = view.findViewById(R.id.payvet_invoice_constraint)
        payvetAddFileButton = view.findViewById(R.id.payvet_add_file_button)
        payvetCaptionInvoice = view.findViewById(R.id.payvet_caption_invoice)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reattaches the long-lived adapters, so photos chosen before a view rebuild show again.
        payvetInvoiceRecyclerView.adapter = billAdapter
        payvetFilesRecyclerView.adapter = otherFilesAdapter

        // The animal name comes from the navigation arguments and is placed into a string whose
        // markdown bold markers are then formatted.
        payvetFormHead.text = getString(
            common_R.string.payvet_request_title_form,
            args.animalName
        ).formatMarkdownBoldText()

        // Order matters: initObservers runs after initListeners and replaces the submit button's
        // click listener set there.
        initListeners()
        initObservers()

        // Every non-null client emission reloads the data for this animal, so a client change
        // refreshes the form.
        nonNullObserve(viewModel.currentClientLiveData) {
            viewModel.load(args.animalId)
        }

        // Stretches the prefix label to the full input height and centres it, so the prefix text
        // lines up with the typed clinic code.
        val prefixTextView = payvetFormClinicCodeInput.prefixTextView
        val params = prefixTextView.layoutParams
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        prefixTextView.layoutParams = params
        payvetFormClinicCodeInput.prefixTextView.gravity = Gravity.CENTER
        // Numeric keyboard with decimals for the currency amount.
        payvetFormInvoiceTotalField.inputType =
            InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER

        // The labels are recoloured in code with the payvet colour through the colorLastChars and
        // colorFirstChars helpers.
        val primaryColor = ContextCompat.getColor(requireContext(), legacy_R.color.payvet)
        payvetFormClinicCode.text =
            getString(common_R.string.payvet_form_code_clinic_label).colorLastChars(primaryColor)
        payvetFormInvoiceTotal.text = payvetFormInvoiceTotal.text.toString().colorLastChars(primaryColor)
        payvetInvoiceLabel.text = payvetInvoiceLabel.text.toString().colorLastChars(primaryColor)
        nonOptionnalLabel.text =
            getString(common_R.string.generic_field_mandatory).colorFirstChars(1, primaryColor)
    }

    /**
     * Besides observers, this also sets the final submit click listener and the initial visibility
     * of the invoice and file sections.
     */
    private fun initObservers() {
        nonNullObserve(viewModel.showPrefixLiveData) {
            payvetFormClinicCodeInput.prefixText = it
        }

        nonNullObserve(viewModel.imageOkLiveData) {
            payvetInvoiceCheck.visible(it)
        }

        // Maps the view model's overall validity onto ButtonsState, so the button observer below
        // is the only place that enables submit.
        nonNullObserve(viewModel.allGoodLiveData) {
            if (it) viewModel.buttonsLiveData.value = ButtonsState.ValidStep
            else viewModel.buttonsLiveData.value = ButtonsState.InvalidStep
        }

        // A disabled button is also dimmed to 40% opacity; states other than ValidStep and
        // InvalidStep leave it unchanged.
        nonNullObserve(viewModel.buttonsLiveData) {
            if (it == ButtonsState.InvalidStep) {
                askPayvetFormButton.isEnabled = false
                askPayvetFormButton.alpha = 0.4f
            } else if (it == ButtonsState.ValidStep) {
                askPayvetFormButton.isEnabled = true
                askPayvetFormButton.alpha = 1F
            }
        }

        // True clears the clinic field error; false sets an error message and opens the
        // invalid-clinic dialog with the "notEligible" argument.
        nonNullObserve(viewModel.eligibleClinicLiveData) {
            when (it) {
                true -> {
                    payvetFormClinicCodeInput.isErrorEnabled = false
                    payvetFormClinicCodeInput.error = ""
                }

                false -> {
                    payvetFormClinicCodeInput.isErrorEnabled = true
                    payvetFormClinicCodeInput.error =
                        getString(common_R.string.payvet_clinic_error_eligible)
                    PayvetClinicInvalidDialogFragment.createInstance("notEligible")
                        .show(childFragmentManager, "dialog")
                }

                else -> {}
            }
        }

        // Inverse polarity to the eligibility observer: true means the code is unknown, which
        // shows an error and the dialog with "invalid".
        nonNullObserve(viewModel.unknowClinicLiveData) {
            when (it) {
                false -> {
                    payvetFormClinicCodeInput.isErrorEnabled = false
                    payvetFormClinicCodeInput.error = ""
                }

                true -> {
                    payvetFormClinicCodeInput.isErrorEnabled = true
                    payvetFormClinicCodeInput.error =
                        getString(common_R.string.payvet_clinic_error)
                    PayvetClinicInvalidDialogFragment.createInstance("invalid")
                        .show(childFragmentManager, "dialog")
                }
                else -> {}
            }
        }

        // first is the clinic and second goes to the dialog as its second argument; confirming
        // calls validateClinicInfo with that clinic.
        nonNullObserve(viewModel.infoClinicLiveData) {
            val clinic = it.first
            PayvetClinicValidationDialog(
                clinic.name,
                it.second,
                clinic.address2 ?: ""
            ) { viewModel.validateClinicInfo(clinic) }
                .show(childFragmentManager, "info_dialog")
        }

        nonNullObserve(viewModel.showErrorFragmentLiveData) { }

        // Runs after the submit button asks for client eligibility; the request is only sent when
        // the main contract is in the eligible list, otherwise the error screen gets that contract
        // id.
        nonNullObserve(viewModel.clientEligibilityLiveData) {
            // A null animal or contract list, or no contract flagged main, returns early.
            val contractId =
                viewModel.currentAnimalEntity?.contracts?.firstOrNull { contract -> contract.main }?.id
                    ?: return@nonNullObserve
            if (isContractEligible(it, contractId)) {
                viewModel.send()
            } else {
                navController.navigateSafe(PayvetFormFragmentDirections.actionPayvetFormFragmentToPayvetErrorFragment(contractId))
            }
        }

        // Replaces the listener from initListeners, so tapping submit first fetches client
        // eligibility and sending happens in the observer above.
        askPayvetFormButton.setOnClickListener {
            viewModel.getPayvetEligilityClient()
        }

        // Reveals the other-files section on demand and hides the button that revealed it.
        payvetAddFileButton.setOnClickListener {
            payvetFilesConstraint.visible()
            payvetAddFileButton.gone()
        }

        // The invoice section is always shown, its switch is hidden and the invoice is marked
        // mandatory, so the non-mandatory branch in initListeners does not run after this.
        payvetInvoiceSwitch.gone()
        payvetInvoiceConstraint.visible()
        viewModel.invoiceMandatory = true
        // When the shared view model already holds files, e.g. after a view rebuild, the files
        // section opens directly instead of showing the add button.
        when (viewModel.files.size > 0) {
            true -> {
                payvetFilesConstraint.visible()
                payvetAddFileButton.gone()
            }
            false -> {
                payvetAddFileButton.visible()
                payvetFilesConstraint.gone()
            }
        }

        // Skipped when the fragment is detached, since a Context is needed to turn the failure
        // into a message.
        nonNullObserve(viewModel.showErrorLiveData) { failure ->
            context?.let { ctx ->
                Snackbar.make(askPayvetFormButton, failure.toMessage(ctx), Snackbar.LENGTH_LONG)
                    .showThemed()
            }
        }

        // This error path always passes "0" as the contract id, unlike the eligibility path, which
        // passes the main contract id.
        nonNullObserve(viewModel.showErrorFragmentLiveData) {
            val contractId = "0"
            navController.navigateSafe(PayvetFormFragmentDirections.actionPayvetFormFragmentToPayvetErrorFragment(contractId))
        }

        nonNullObserve(viewModel.showLoaderLiveData) {
            payvetFormProgressBar.visible(it)
        }

        // Only Action.Finish leads to the validation screen; other actions are ignored here.
        nonNullObserve(viewModel.oneShotLiveData) {
            when (it) {
                is Action.Finish -> {
                    navController.navigateSafe(PayvetFormFragmentDirections.actionPayvetFormFragmentToPayvetValidationFragment())
                }
                else -> {}
            }
        }
    }

    /**
     * True only when the client is eligible and some eligible contract's numeric id equals
     * contractId; toInt throws NumberFormatException if contractId is not a whole number.
     */
    private fun isContractEligible(
        clientEligibility: ClientEligibilityEntity,
        contractId: String
    ) = clientEligibility.isEligible && clientEligibility.eligibleContracts.any { contract -> contract.id == contractId.toInt() }

    /**
     * Pushes each text edit into the view model, so its validity checks always see the current
     * field values.
     */
    private fun initListeners() {
        payvetFormClinicCodeField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {
                viewModel.clinicCode = editable.toString()
            }
        })

        payvetFormInvoiceTotalField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Any failure to parse the currency text, such as an empty field, stores null instead
            // of a stale amount.
            override fun afterTextChanged(editable: Editable?) {
                try {
                    viewModel.amount = payvetFormInvoiceTotalField.currencyDouble.toFloat()
                } catch (e: Exception) {
                    viewModel.amount = null
                }
            }
        })

        // This listener is overwritten later in initObservers before the user can tap.
        askPayvetFormButton.setOnClickListener {
            if (!viewModel.invoiceMandatory) {
                viewModel.invoice = emptyList()
                viewModel.files = arrayListOf()
            }
            viewModel.send()
        }

        // Each new URL replaces the click listener, so the link always opens the latest terms URL
        // in a Custom Tab.
        nonNullObserve(viewModel.cguUrl) { url ->
            payvetFormCgvLink.setOnClickListener {
                val customTabsIntent = CustomTabsIntent.Builder().build()
                customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
            }
        }
    }

    /**
     * Validity is rechecked on every resume, e.g. after returning from the camera, gallery or crop
     * screens.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkValidity()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Zero equals PackageManager.PERMISSION_GRANTED, so if any requested permission was
        // granted for PERMISSION_BILL the bill picker opens again.
        if (requestCode == PERMISSION_BILL && grantResults.contains(0)) {
            MediaUtils.showAddPictureDialog(
                this,
                { vetBillFile = MediaUtils.takePicture(this, REQUEST_IMAGE_CAPTURE_BILL) },
                REQUEST_IMAGE_GALLERY_BILL,
                REQUEST_IMAGE_BILL_PDF
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes in the 31 to 34 range go to the bill handler and 41 to 44 to the other-files
        // handler; unknown codes are ignored.
        when (requestCode) {
            REQUEST_IMAGE_CAPTURE_BILL, REQUEST_IMAGE_GALLERY_BILL, REQUEST_IMAGE_BILL_PDF, REQUEST_IMAGE_BILL_CROPPED -> {
                handleBill(requestCode, resultCode, data)
            }

            REQUEST_IMAGE_GALLERY_OTHER, REQUEST_IMAGE_CAPTURE_OTHER, REQUEST_IMAGE_OTHER_PDF, REQUEST_IMAGE_OTHER_CROPPED -> {
                handleOther(requestCode, resultCode, data)
            }
        }
    }

    private fun handleBill(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Camera and gallery results are not stored directly: both start a crop with the
            // CROPPED code, and only that crop result adds the file.
            REQUEST_IMAGE_CAPTURE_BILL -> {
                if (resultCode == Activity.RESULT_OK) {
                    vetBillFile?.let {
                        MediaUtils.cropIt(it, this, REQUEST_IMAGE_BILL_CROPPED)
                    }
                    // Cleared even if the file was null, so a later unrelated result cannot crop a
                    // stale capture.
                    vetBillFile = null
                }
            }

            REQUEST_IMAGE_GALLERY_BILL -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let { uri ->
                        MediaUtils.cropIt(uri, this, REQUEST_IMAGE_BILL_CROPPED)
                    }
                }
            }

            // Cropped bill images replace the invoice with a single file, matching the one-item
            // bill adapter.
            REQUEST_IMAGE_BILL_CROPPED -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Throws if the crop result intent carries no output URI; toFile then requires
                    // a file scheme URI.
                    val resultUri = UCrop.getOutput(data)!!
                    val file = resultUri.toFile()
                    billAdapter.add(file)
                    viewModel.invoice = listOf(file)
                }
            }

            // PDF results skip cropping; nothing happens if the fragment is detached or
            // handlePdfResult returns null.
            REQUEST_IMAGE_BILL_PDF -> {
                activity?.let { activity ->
                    MediaUtils.handlePdfResult(activity, data)?.let { file ->
                        billAdapter.add(file)
                        // Adapter entries equal to "ES" are dropped and the rest are cast to File,
                        // so the adapter must hold only File items besides those entries.
                        viewModel.invoice = billAdapter.dataSource
                            .filterNot { it == "ES" }
                            .toMutableList() as MutableList<File>
                    }
                }
            }
        }
    }

    /**
     * Mirrors handleBill, but each crop or PDF result appends to the list of files instead of
     * replacing a single invoice.
     */
    private fun handleOther(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_IMAGE_CAPTURE_OTHER -> {
                if (resultCode == Activity.RESULT_OK) {
                    otherFile?.let {
                        MediaUtils.cropIt(it, this, REQUEST_IMAGE_OTHER_CROPPED)
                    }
                    otherFile = null
                }
            }

            REQUEST_IMAGE_GALLERY_OTHER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let { uri ->
                        MediaUtils.cropIt(uri, this, REQUEST_IMAGE_OTHER_CROPPED)
                    }
                }
            }

            // A cancelled crop leaves both the adapter and viewModel.files as they were.
            REQUEST_IMAGE_OTHER_CROPPED -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val resultUri = UCrop.getOutput(data)!!
                    val file = resultUri.toFile()
                    otherFilesAdapter.add(file)
                    // The view model's list is rebuilt from the adapter's data, so adapter order
                    // and content become the source of truth after each add.
                    viewModel.files = otherFilesAdapter.dataSource
                        .filterNot { it == "ES" }
                        .toMutableList() as MutableList<File>
                }
            }

            REQUEST_IMAGE_OTHER_PDF -> {
                activity?.let { activity ->
                    MediaUtils.handlePdfResult(activity, data)?.let { file ->
                        otherFilesAdapter.add(file)
                        viewModel.files = otherFilesAdapter.dataSource
                            .filterNot { it == "ES" }
                            .toMutableList() as MutableList<File>
                    }
                }
            }
        }
    }

    /**
     * The adapters outlive the view, so detaching them keeps a destroyed RecyclerView from staying
     * reachable through the adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        payvetInvoiceRecyclerView.adapter = null
        payvetFilesRecyclerView.adapter = null
    }

    /**
     * Request codes are grouped by target: 3x for the bill and 4x for other files, which is how
     * onActivityResult routes results.
     */
    companion object {
        private const val PERMISSION_BILL = 30

        private const val REQUEST_IMAGE_CAPTURE_BILL = 31
        private const val REQUEST_IMAGE_GALLERY_BILL = 32
        private const val REQUEST_IMAGE_BILL_CROPPED = 33
        private const val REQUEST_IMAGE_BILL_PDF = 34

        /**
         * Capture, gallery, crop and PDF codes here match the bill codes one for one, offset by
         * ten.
         */
        private const val REQUEST_IMAGE_CAPTURE_OTHER = 41
        private const val REQUEST_IMAGE_GALLERY_OTHER = 42
        private const val REQUEST_IMAGE_OTHER_CROPPED = 43
        private const val REQUEST_IMAGE_OTHER_PDF = 44
    }

}
