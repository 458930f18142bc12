/*
 * Collects the proof documents, comment and certification for the last wizard step, then sends the
 * registration. PhotoAdapter shows the picked files, and viewModel.other holds the same files for
 * sending. The comment and check box feed viewModel as they change, and allGoodLiveData sets the
 * wizard buttons valid or invalid. Pictures go from camera or gallery to cropping and then to
 * addVoucher, while PDFs go straight to addVoucher. Send stores the details step in
 * commonViewModel before sending, and that model's one-shot actions drive the loader, the errors
 * and the move to the confirmation screen.
 */
package com.garrobex.account.presentation.death_registration

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import androidx.core.net.toFile
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.photoadapter.PhotoAdapter
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.MediaUtils
import com.garrobex.commonui.utils.visible
import com.garrobex.tagging.models.Events
import com.garrobex.wizard.presentation.WizardLastStep
import com.garrobex.wizard.presentation.WizardViewModel
import com.yalantis.ucrop.UCrop
import java.io.File
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Last step of the death registration wizard: the documents certifying the death, a comment and
 * the certification box. Send saves them in the shared view model, which sends the registration.
 */
class DeathRegistrationFragment : BaseFragment(), WizardLastStep {

    /**
     * Shared with the earlier step, which saved the chosen contract there.
     */
    private val commonViewModel by sharedViewModel<DeathRegistrationCommonViewModel>()
    private val viewModel by lazy {
        DeathRegistrationFragmentViewModelProvider(this, null, DeathRegistrationFragmentOwnerProvider(this), null, null)()
            as DeathRegistrationFragmentViewModel
    }
    /**
     * The owner is passed as a lambda, so requireActivity is called only when the provider asks
     * for it, not when this property is declared.
     */
    private val wizardViewModel by lazy {
        DeathRegistrationSharedWizardViewModelProvider(this, null, { requireActivity() }, null, null)() as WizardViewModel
    }

    /**
     * The file the camera writes into, kept until its result comes back.
     */
    internal var voucherFile: File? = null

    private lateinit var filesRecyclerView: RecyclerView
    private lateinit var comment: EditText
    private lateinit var check: CheckBox
    private lateinit var progressBar: MyProgressBar

    /**
     * Created with the fragment, so it outlives each view; onDestroyView detaches it from the
     * recycler.
     */
    private val voucherAdapter = PhotoAdapter(
        object : PhotoAdapter.IClick {
            override fun onShowAddItemDialog(index: Int) {
                // The dialog is given the gallery and PDF codes; the camera is started through
                // DeathRegistrationVoucherAddItemAction.
                MediaUtils.showAddPictureDialog(
                    this@DeathRegistrationFragment,
                    DeathRegistrationVoucherAddItemAction(this@DeathRegistrationFragment),
                    REQUEST_IMAGE_GALLERY,
                    REQUEST_PDF_CAPTURE,
                )
            }

            // Selecting a file does nothing on this step.
            override fun onSelected(index: Int, photoUrl: Any) {}

            override fun onDeleted(photoUrl: Any) {
                // The cast holds because addVoucher is the only way items are added here, and it
                // adds Files only.
                viewModel.other = viewModel.other - photoUrl as File
            }
        },
        urlPrefix = "death_registration_file",
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_death_registration, container, false).also {
        filesRecyclerView = it.findViewById(R.id.death_registration_files)
        comment = it.findViewById(R.id.death_registration_comment)
        check = it.findViewById(R.id.death_registration_check)
        progressBar = it.findViewById(R.id.death_registration_progress)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter keeps its files across view recreation, since it belongs to the fragment and
        // not to the view.
        filesRecyclerView.adapter = voucherAdapter

        comment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The comment is copied to viewModel after every edit; onSendPressed reads it from
                // viewModel, not from the EditText.
                viewModel.comment = s.toString()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        check.setOnCheckedChangeListener { _, isChecked -> viewModel.check = isChecked }

        // Each validity change sets the wizard buttons directly, as ValidStep when all is good and
        // InvalidStep otherwise.
        nonNullObserve(viewModel.allGoodLiveData) { allGood ->
            wizardViewModel.buttonsLiveData.value =
                if (allGood) WizardViewModel.ButtonsState.ValidStep else WizardViewModel.ButtonsState.InvalidStep
        }

        // Loader toggles the progress bar, ShowError shows a snackbar over this view, and Finish
        // leaves the wizard.
        nonNullObserveConsume(commonViewModel.oneShotLiveData) { action ->
            when (action) {
                is DeathRegistrationCommonViewModel.Action.Loader -> progressBar.visible(action.show)
                is DeathRegistrationCommonViewModel.Action.ShowError ->
                    Snackbar.make(view, action.message, Snackbar.LENGTH_LONG).showThemed()
                DeathRegistrationCommonViewModel.Action.Finish -> {
                    // The confirmation screen opens, and the wizard closes behind it.
                    wizardViewModel.gotoNextStep(
                        DeathRegistrationFragmentDirections.actionDeathRegistrationFragmentToDeathRegistrationConfirmationActivity()
                    )
                    requireActivity().finish()
                }
            }
        }

        // Called last, once every observer and listener above is registered.
        viewModel.checkValidity()
    }

    /**
     * The animal and disconnect menu groups are hidden while this step is shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        menu.setGroupVisible(R.id.disconnectGroup, false)
        super.onPrepareOptionsMenu(menu)
    }

    /**
     * saveStep comes before send, so the comment and files are already stored in commonViewModel
     * when send runs.
     */
    override fun onSendPressed() {
        commonViewModel.saveStep(
            DeathRegistrationCommonViewModel.Step.StepDetails(comment = viewModel.comment, other = viewModel.other)
        )
        commonViewModel.send()
    }

    /**
     * Empty, so this step does nothing of its own when back is pressed.
     */
    override fun onBackPressed() {}

    override fun tagEventClientCanceled() {
        // Tags the cancel event with page 1.
        taggingPlan.event(Events.DeathDeclarationEvent.DeathDeclarationCancel, mapOf("page" to 1))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The camera result carries no photo: it was written into voucherFile.
            REQUEST_IMAGE_CAPTURE -> if (resultCode == Activity.RESULT_OK) {
                // The photo in voucherFile goes to cropping, and voucherFile is cleared once it
                // has been handed over.
                voucherFile?.let { MediaUtils.cropIt(it, this, REQUEST_IMAGE_CROPPED) }
                voucherFile = null
            }
            REQUEST_IMAGE_GALLERY -> if (resultCode == Activity.RESULT_OK) {
                // The gallery result is a Uri in data, and it goes to cropping as is.
                data?.data?.let { MediaUtils.cropIt(it, this, REQUEST_IMAGE_CROPPED) }
            }
            REQUEST_IMAGE_CROPPED -> if (resultCode == Activity.RESULT_OK && data != null) {
                // UCrop's result holds the cropped image's Uri, which is turned into a File before
                // it is added.
                addVoucher(UCrop.getOutput(data)!!.toFile())
            }
            // No resultCode test is made here: handlePdfResult gets data as is, and only a
            // non-null File reaches addVoucher.
            REQUEST_PDF_CAPTURE -> activity?.let { MediaUtils.handlePdfResult(it, data)?.let(::addVoucher) }
        }
    }

    /**
     * Keeps the adapter and viewModel.other in step, since both must hold the same files for
     * display and for sending.
     */
    private fun addVoucher(file: File) {
        voucherAdapter.add(file)
        viewModel.other = viewModel.other + file
    }

    override fun onDestroyView() {
        // Detaching lets the destroyed RecyclerView drop its hold on the adapter, which lives on
        // with the fragment.
        filesRecyclerView.adapter = null
        super.onDestroyView()
    }

    companion object {
        /**
         * The camera's code is the one DeathRegistrationVoucherAddItemAction starts it with.
         */
        private const val REQUEST_IMAGE_CAPTURE = 40
        /**
         * The codes follow on from the camera's: 40, 41 for the gallery, 42 for the crop and 43
         * for the PDF, so each result in onActivityResult is told apart.
         */
        private const val REQUEST_IMAGE_GALLERY = REQUEST_IMAGE_CAPTURE + 1
        private const val REQUEST_IMAGE_CROPPED = REQUEST_IMAGE_GALLERY + 1
        private const val REQUEST_PDF_CAPTURE = REQUEST_IMAGE_CROPPED + 1
    }
}
