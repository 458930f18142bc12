/*
 * Runs the last step of a refund-request wizard, where the user attaches a care sheet, a vet
 * invoice and any number of other documents, then certifies and sends. Each of the three slots has
 * its own PhotoAdapter and its own block of request codes. Tapping add opens a camera, gallery or
 * PDF dialog, and onActivityResult routes the answer by request code to handleHealth, handleBill
 * or handleOther. Camera and gallery images go through a UCrop pass before the cropped file
 * reaches the adapter and the step view model, while PDFs are added directly. The step view model
 * drives the check marks and the wizard's next button, and the shared common view model reports
 * submission progress, errors and the final Finish action.
 */
package com.garrobex.reimbursement.presentation.request_step_files

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.lifecycle.nonNullObserve
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.garrobex.common.domain.error.toMessage
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.photoadapter.PhotoAdapter
import com.garrobex.commonui.utils.MediaUtils
import com.garrobex.commonui.utils.colorFirstChars
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.viewmodel.RequestRefundCommonViewModel
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import com.garrobex.wizard.presentation.WizardLastStep
import com.garrobex.wizard.presentation.WizardViewModel
import com.yalantis.ucrop.UCrop
import java.io.File
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import com.garrobex.common.R as commonR

/**
 * Overrides the WizardLastStep callbacks onSendPressed, onBackPressed and tagEventClientCanceled
 * further down.
 */
internal class RequestRefundStepFilesFragment : BaseFragment(), WizardLastStep {
    /**
     * wizardViewModel and commonViewModel come from Koin's sharedViewModel, so they are scoped to
     * the host activity. The button state and submission state they hold are therefore shared
     * beyond this fragment's own viewModel.
     */
    private val wizardViewModel: WizardViewModel by sharedViewModel()
    private val viewModel: RequestRefundStepFilesViewModel by viewModel()
    private val commonViewModel: RequestRefundCommonViewModel by sharedViewModel()

    private lateinit var step1Label: TextView
    private lateinit var step2Label: TextView
    private lateinit var step1Constraint: ConstraintLayout
    private lateinit var step1Check: ImageView
    private lateinit var step2Check: ImageView
    private lateinit var step1RecyclerView: RecyclerView
    private lateinit var step2RecyclerView: RecyclerView
    private lateinit var step3RecyclerView: RecyclerView
    private lateinit var step3Label: TextView
    private lateinit var nonOptionnalLabel: TextView
    private lateinit var clProgress: ConstraintLayout
    private lateinit var tvProgress: TextView
    private lateinit var checkBox: MaterialCheckBox
    /**
     * Each field holds the camera target returned by MediaUtils.takePicture between launching the
     * capture and receiving its result. On RESULT_OK the capture handler crops the file and then
     * clears the field. On any other result the old value stays until the next capture overwrites
     * it.
     */
    internal var healthFile: File? = null
    internal var vetBillFile: File? = null
    internal var otherFile: File? = null

    /**
     * Single-slot adapter (max = 1) for the care sheet. Deleting its item empties step1Images
     * outright rather than removing one entry, because the slot holds at most one file.
     */
    private val healthAdapter =
        PhotoAdapter(
            object : PhotoAdapter.IClick {
                override fun onShowAddItemDialog(index: Int) {
                    MediaUtils.showAddPictureDialog(
                        this@RequestRefundStepFilesFragment,
                        {
                            healthFile =
                                MediaUtils.takePicture(this@RequestRefundStepFilesFragment, REQUEST_IMAGE_CAPTURE_HEALTH)
                        },
                        REQUEST_IMAGE_GALLERY_HEALTH,
                        REQUEST_PDF_CAPTURE_HEALTH,
                    )
                }

                override fun onDeleted(photoUrl: Any) {
                    viewModel.step1Images = emptyList()
                }

                override fun onSelected(index: Int, photoUrl: Any) {
                }
            },
            urlPrefix = ATTACH_FORM,
            max = 1,
        )

    /**
     * Same single-slot pattern as the care-sheet adapter, but it uses the bill request codes and
     * feeds step2Images.
     */
    private val billAdapter =
        PhotoAdapter(
            object : PhotoAdapter.IClick {
                override fun onShowAddItemDialog(index: Int) {
                    MediaUtils.showAddPictureDialog(
                        this@RequestRefundStepFilesFragment,
                        {
                            vetBillFile =
                                MediaUtils.takePicture(this@RequestRefundStepFilesFragment, REQUEST_IMAGE_CAPTURE_BILL)
                        },
                        REQUEST_IMAGE_GALLERY_BILL,
                        REQUEST_PDF_CAPTURE_BILL,
                    )
                }

                override fun onDeleted(photoUrl: Any) {
                    viewModel.step2Images = emptyList()
                }

                override fun onSelected(index: Int, photoUrl: Any) {
                }
            },
            urlPrefix = ATTACH_VET_INVOICE,
            max = 1,
        )

    /**
     * Unbounded adapter for other documents. Unlike the single-slot adapters, deleting an item
     * removes only the matching object from step3Images, so that list must hold the same objects
     * the adapter reports.
     */
    private val otherFilesAdapter =
        PhotoAdapter(
            object : PhotoAdapter.IClick {
                override fun onShowAddItemDialog(index: Int) {
                    MediaUtils.showAddPictureDialog(
                        this@RequestRefundStepFilesFragment,
                        {
                            otherFile =
                                MediaUtils.takePicture(this@RequestRefundStepFilesFragment, REQUEST_IMAGE_CAPTURE_OTHER)
                        },
                        REQUEST_IMAGE_GALLERY_OTHER,
                        REQUEST_PDF_CAPTURE_OTHER,
                    )
                }

                override fun onDeleted(photoUrl: Any) {
                    viewModel.step3Images.remove(photoUrl)
                }

                override fun onSelected(index: Int, photoUrl: Any) {
                }
            },
            urlPrefix = ATTACH_OTHER,
        )

    override val screen: Screens
        get() = Screens.ClaimAttachments

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? =
        inflater.inflate(
            R.layout.fragment_request_reimbursement_step_files,
            container,
            false,
        ).also {
            step1Constraint = it.findViewById(R.id.step_1_constraint)
            step1Check = it.findViewById(R.id.step_1_check)
            step2Check = it.findViewById(R.id.step_2_check)
            step1Label = it.findViewById(R.id.step_1_label)
            clProgress = it.findViewById(R.id.cl_progress)
            tvProgress = it.findViewById(R.id.tv_progress)
            step1RecyclerView = it.findViewById(R.id.step_1_recyclerView)
            step2RecyclerView = it.findViewById(R.id.step_2_recyclerView)
            step3RecyclerView = it.findViewById(R.id.step_3_recyclerView)
            step2Label = it.findViewById(R.id.step_2_label)
            step3Label = it.findViewById(R.id.step_3_label)
            nonOptionnalLabel = it.findViewById(R.id.non_optionnal_label_step_file)
            checkBox = it.findViewById(R.id.checkBox)
            // The inflated root view is tagged with claim_attachments.
            it.tag = CLAIM_ATTACHMENTS
        }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        initViews()

        nonNullObserve(viewModel.currentClientLiveData) { }

        // When the view model reports false, the whole care-sheet block is hidden. Nothing here
        // shows it again if a later value is true.
        nonNullObserve(viewModel.showCasesheetView) { casesheetView ->
            if (!casesheetView) {
                step1Constraint.gone()
            }
        }

        // The check icons follow the view model's validity flags for the care-sheet and invoice
        // slots; the other-documents slot has no check icon.
        nonNullObserve(viewModel.isStep1OkLiveData) { ok ->
            if (ok) {
                step1Check.visible()
            } else {
                step1Check.gone()
            }
        }

        nonNullObserve(viewModel.isStep2OkLiveData) { ok ->
            if (ok) {
                step2Check.visible()
            } else {
                step2Check.gone()
            }
        }

        // Maps the view model's enabled flag onto the wizard's shared button state. This observer
        // is the only place in this fragment that sets ValidStep.
        nonNullObserve(viewModel.nextButtonLiveData) { enabled ->
            if (enabled) {
                wizardViewModel.buttonsLiveData.value = WizardViewModel.ButtonsState.ValidStep
            } else {
                wizardViewModel.buttonsLiveData.value = WizardViewModel.ButtonsState.InvalidStep
            }
        }

        // Errors appear in a long snackbar anchored to step1Label. The snackbar is skipped when
        // the fragment has no context.
        nonNullObserve(commonViewModel.showErrorLiveData) {
            context?.let { context ->
                Snackbar.make(step1Label, it.toMessage(context), Snackbar.LENGTH_LONG).showThemed()
            }
        }

        // On Finish, the flow is tagged as closed, the wizard navigates to the confirmation
        // screen, and the host activity is finished in the same pass.
        nonNullObserve(commonViewModel.oneShotLiveData) { action ->
            when (action) {
                is RequestRefundCommonViewModel.Action.Finish -> {
                    taggingPlan.tap(Events.ClaimEvent.CloseClaimFlow)
                    wizardViewModel.gotoNextStep(
                        RequestRefundStepFilesFragmentDirections.actionRequestRefundStep4ToRequestRefundStepConfirmationActivity(),
                    )
                    requireActivity().finish()
                }
            }
        }

        // Besides toggling the overlay, the loader flag brackets a ClaimSubmitting screen view: it
        // starts when loading begins and stops when loading ends.
        nonNullObserve(commonViewModel.showLoaderLiveData) { inProgress ->
            clProgress.visible(inProgress)
            if (inProgress) {
                taggingPlan.startScreenView(screen = Screens.ClaimSubmitting)
            } else {
                taggingPlan.stopScreenView(screen = Screens.ClaimSubmitting)
            }
        }

        nonNullObserve(commonViewModel.progressLiveData) {
            // Any progress below 100 shows the upload message, and 100 or more shows the closing
            // message. For example, 99 gives upload_in_progress and 100 gives
            // ending_request_refund.
            tvProgress.text = if (it < 100) { getString(commonR.string.upload_in_progress) } else { getString(commonR.string.ending_request_refund) }
        }

        // Marks the step invalid on entry through postValue, which is applied later on the main
        // thread rather than immediately.
        wizardViewModel.buttonsLiveData.postValue(WizardViewModel.ButtonsState.InvalidStep)
    }

    private fun initViews() {
        // This secondary colour highlights the prefix of each label below.
        val color = ContextCompat.getColor(requireContext(), com.garrobex.design.system.legacy.R.color.colorSecondary)

        step1RecyclerView.adapter = healthAdapter
        step2RecyclerView.adapter = billAdapter
        step3RecyclerView.adapter = otherFilesAdapter

        // Colours the first two characters of each slot label. The mandatory-field legend further
        // down colours only its first character.
        step1Label.text =
            getString(commonR.string.refund_laststep_care_sheet).colorFirstChars(
                length = 2,
                color = color,
            )

        step2Label.text =
            getString(commonR.string.refund_laststep_veto_invoice).colorFirstChars(
                length = 2,
                color = color,
            )

        step3Label.text =
            getString(commonR.string.refund_last_step_other_documents).colorFirstChars(
                length = 2,
                color = color,
            )

        nonOptionnalLabel.text =
            getString(commonR.string.generic_field_mandatory).colorFirstChars(
                length = 1,
                color = color,
            )

        // The certification box writes straight into the view model's checkBox flag and tags the
        // new state as "on" or "off".
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.checkBox = isChecked
            taggingPlan.tap(Events.ClaimEvent.CertifyAccuracy, mapOf("status" to if (isChecked) { "on" } else { "off" }))
        }
    }

    override fun onSendPressed() {
        taggingPlan.tap(Events.ClaimEvent.ClaimGoNext)
        // Saves the attachments through the shared common view model, then forces InvalidStep. The
        // wizard buttons stay in that state until nextButtonLiveData emits true again.
        viewModel.saveStep(commonViewModel)
        wizardViewModel.buttonsLiveData.value = WizardViewModel.ButtonsState.InvalidStep
    }

    override fun onBackPressed() {
        taggingPlan.tap(Events.ClaimEvent.ClaimGoBack)
    }

    override fun tagEventClientCanceled() {
        // Cancelling sends a log with action claim_cancel and tags the cancel event with page 4.
        viewModel.sendDatadogLogs(mapOf("action" to CLAIM_CANCEL))
        taggingPlan.event(Events.ClaimEvent.RefundRequestCancel, mapOf("page" to 4))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray,
    ) {
        // Only PERMISSION_HEALTH (20) is acted on here. If any requested permission was granted,
        // the care-sheet add dialog is reopened with the health request codes.
        if (requestCode == PERMISSION_HEALTH) {
            if (grantResults.contains(PackageManager.PERMISSION_GRANTED)) {
                MediaUtils.showAddPictureDialog(
                    this,
                    { healthFile = MediaUtils.takePicture(this, REQUEST_IMAGE_CAPTURE_HEALTH) },
                    REQUEST_IMAGE_GALLERY_HEALTH,
                    REQUEST_PDF_CAPTURE_HEALTH,
                )
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each slot owns four request codes: capture, gallery, cropped and PDF. For example, 33 is
        // the bill crop result, so it is tagged as an invoice attachment and passed to handleBill.
        // Codes outside the twelve listed fall through untouched.
        when (requestCode) {
            REQUEST_IMAGE_CAPTURE_HEALTH, REQUEST_IMAGE_GALLERY_HEALTH, REQUEST_IMAGE_HEALTH_CROPPED, REQUEST_PDF_CAPTURE_HEALTH ->
                {
                    taggingPlan.tap(Events.ClaimEvent.AttachForm)
                    handleHealth(requestCode, resultCode, data)
                }
            REQUEST_IMAGE_CAPTURE_BILL, REQUEST_IMAGE_GALLERY_BILL, REQUEST_IMAGE_BILL_CROPPED, REQUEST_PDF_CAPTURE_BILL ->
                {
                    taggingPlan.tap(Events.ClaimEvent.AttachVetInvoice)
                    handleBill(requestCode, resultCode, data)
                }
            REQUEST_IMAGE_CAPTURE_OTHER, REQUEST_IMAGE_GALLERY_OTHER, REQUEST_IMAGE_OTHER_CROPPED, REQUEST_PDF_CAPTURE_OTHER ->
                {
                    taggingPlan.tap(Events.ClaimEvent.AttachOther)
                    handleOther(requestCode, resultCode, data)
                }
        }
    }

    /**
     * Care-sheet results arrive in two rounds. Capture and gallery answers only start a UCrop pass
     * under REQUEST_IMAGE_HEALTH_CROPPED. Only that crop answer, or a PDF answer, actually adds a
     * file to healthAdapter and step1Images.
     */
    private fun handleHealth(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        when (requestCode) {
            REQUEST_IMAGE_CAPTURE_HEALTH -> {
                if (resultCode == Activity.RESULT_OK) {
                    healthFile?.let {
                        MediaUtils.cropIt(it, this, REQUEST_IMAGE_HEALTH_CROPPED)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_FORM, "type" to ATTACH_TYPE_CAPTURE))
                    }
                    healthFile = null
                }
            }
            REQUEST_IMAGE_GALLERY_HEALTH -> {
                // Gallery picks are ignored unless the result is OK and the intent carries a URI
                // in data.data.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let {
                        MediaUtils.cropIt(it, this, REQUEST_IMAGE_HEALTH_CROPPED)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_FORM, "type" to ATTACH_TYPE_GALLERY))
                    }
                }
            }
            REQUEST_IMAGE_HEALTH_CROPPED -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        // Expects UCrop to have put an output URI in the intent. toFile() then
                        // converts it into a File and accepts only file-scheme URIs.
                        val file = UCrop.getOutput(data)!!.toFile()
                        healthAdapter.add(file)
                        // The list is replaced rather than appended to, matching the adapter's max
                        // of 1.
                        viewModel.step1Images = listOf(file)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_FORM, "type" to ATTACH_TYPE_CROP))
                    }
                }
            }
            // This branch does not check resultCode. It needs a host activity and adds a file only
            // when MediaUtils.handlePdfResult returns one.
            REQUEST_PDF_CAPTURE_HEALTH -> {
                getActivity()?.let {
                    val pdf = MediaUtils.handlePdfResult(it, data)
                    pdf?.let {
                        healthAdapter.add(it)
                        viewModel.step1Images = listOf(it)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_FORM, "type" to ATTACH_TYPE_PDF))
                    }
                }
            }
        }
    }

    /**
     * Same two-round flow as handleHealth, applied to the vet invoice. It feeds billAdapter and
     * step2Images and logs under attach_vet_invoice.
     */
    private fun handleBill(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        when (requestCode) {
            REQUEST_IMAGE_CAPTURE_BILL -> {
                if (resultCode == Activity.RESULT_OK) {
                    vetBillFile?.let {
                        MediaUtils.cropIt(it, this, REQUEST_IMAGE_BILL_CROPPED)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_VET_INVOICE, "type" to ATTACH_TYPE_CAPTURE))
                    }
                    vetBillFile = null
                }
            }
            REQUEST_IMAGE_GALLERY_BILL -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let {
                        MediaUtils.cropIt(it, this, REQUEST_IMAGE_BILL_CROPPED)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_VET_INVOICE, "type" to ATTACH_TYPE_GALLERY))
                    }
                }
            }
            REQUEST_IMAGE_BILL_CROPPED -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val file = UCrop.getOutput(data)!!.toFile()
                        billAdapter.add(file)
                        viewModel.step2Images = listOf(file)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_VET_INVOICE, "type" to ATTACH_TYPE_CROP))
                    }
                }
            }
            REQUEST_PDF_CAPTURE_BILL -> {
                getActivity()?.let {
                    val pdf = MediaUtils.handlePdfResult(it, data)
                    pdf?.let {
                        billAdapter.add(it)
                        viewModel.step2Images = listOf(it)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_VET_INVOICE, "type" to ATTACH_TYPE_PDF))
                    }
                }
            }
        }
    }

    /**
     * Same flow for other documents, except that the adapter can hold many files. Each new file
     * therefore rebuilds step3Images from the adapter's whole data source instead of storing a
     * one-item list.
     */
    private fun handleOther(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        when (requestCode) {
            REQUEST_IMAGE_CAPTURE_OTHER -> {
                if (resultCode == Activity.RESULT_OK) {
                    otherFile?.let {
                        MediaUtils.cropIt(it, this, REQUEST_IMAGE_OTHER_CROPPED)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_OTHER, "type" to ATTACH_TYPE_CAPTURE))
                    }
                    otherFile = null
                }
            }
            REQUEST_IMAGE_GALLERY_OTHER -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.data?.let {
                        MediaUtils.cropIt(it, this, REQUEST_IMAGE_OTHER_CROPPED)
                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_OTHER, "type" to ATTACH_TYPE_GALLERY))
                    }
                }
            }
            REQUEST_IMAGE_OTHER_CROPPED -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val file = UCrop.getOutput(data)!!.toFile()
                        // The cropped file is added to the adapter first, so the rebuild just
                        // below already includes it.
                        otherFilesAdapter.add(file)

                        // Every adapter entry except the "ES" ones
                        val files =
                            otherFilesAdapter.dataSource.filter {
                                it != "ES"
                            }.toMutableList() as MutableList<File>

                        // step3Images becomes a fresh list holding earlier attachments as well as
                        // the new one.
                        viewModel.step3Images = files

                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_OTHER, "type" to ATTACH_TYPE_CROP))
                    }
                }
            }
            REQUEST_PDF_CAPTURE_OTHER -> {
                getActivity()?.let {
                    val pdf = MediaUtils.handlePdfResult(it, data)
                    pdf?.let {
                        // As in the crop branch, the PDF is added before the data source is read
                        // back into step3Images.
                        otherFilesAdapter.add(it)

                        // Every adapter entry except the "ES" ones
                        val files =
                            otherFilesAdapter.dataSource.filter {
                                it != "ES"
                            }.toMutableList() as MutableList<File>

                        viewModel.step3Images = files

                        viewModel.sendDatadogLogs(mapOf("action" to ATTACH_OTHER, "type" to ATTACH_TYPE_PDF))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clears filesDir/pickedImages. Its files are deleted one by one first, because
        // File.delete() fails on a non-empty directory; the folder itself is removed afterwards.
        val cacheDirectory = File(requireContext().filesDir, "pickedImages")

        if (cacheDirectory.isDirectory) {
            val files = cacheDirectory.list()

            for (j in files.indices) {
                val file = File(cacheDirectory, files[j])
                file.delete()
            }
        }

        // This is false when the folder is missing or a file inside could not be removed. The
        // result is only logged.
        val successfullyDeleteFolder = cacheDirectory.delete()

        Timber.e("successfullyDeleteFolder=$successfullyDeleteFolder")

        // The adapters are fields that live as long as the fragment, so detaching them drops the
        // RecyclerViews' references before the views go away.
        step1RecyclerView.adapter = null
        step2RecyclerView.adapter = null
        step3RecyclerView.adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val ATTACH_TYPE_CAPTURE = "capture"
        private const val ATTACH_TYPE_PDF = "pdf"
        private const val ATTACH_TYPE_CROP = "crop"
        private const val ATTACH_TYPE_GALLERY = "gallery"
        /**
         * Request codes are laid out in blocks of ten per slot: health 20, bill 30, other 40. Each
         * block adds capture +1, gallery +2, cropped +3 and PDF +4, giving 21–24, 31–34 and 41–44
         * with no overlap.
         */
        private const val PERMISSION_HEALTH = 20
        private const val PERMISSION_BILL = PERMISSION_HEALTH + 10
        private const val PERMISSION_OTHER = PERMISSION_BILL + 10
        private const val REQUEST_IMAGE_CAPTURE_HEALTH = PERMISSION_HEALTH + 1
        private const val REQUEST_IMAGE_CAPTURE_BILL = PERMISSION_BILL + 1
        private const val REQUEST_IMAGE_CAPTURE_OTHER = PERMISSION_OTHER + 1
        private const val REQUEST_IMAGE_GALLERY_HEALTH = REQUEST_IMAGE_CAPTURE_HEALTH + 1
        private const val REQUEST_IMAGE_GALLERY_BILL = REQUEST_IMAGE_CAPTURE_BILL + 1
        private const val REQUEST_IMAGE_GALLERY_OTHER = REQUEST_IMAGE_CAPTURE_OTHER + 1
        private const val REQUEST_IMAGE_HEALTH_CROPPED = REQUEST_IMAGE_GALLERY_HEALTH + 1
        private const val REQUEST_IMAGE_BILL_CROPPED = REQUEST_IMAGE_GALLERY_BILL + 1
        private const val REQUEST_IMAGE_OTHER_CROPPED = REQUEST_IMAGE_GALLERY_OTHER + 1
        private const val REQUEST_PDF_CAPTURE_HEALTH = REQUEST_IMAGE_HEALTH_CROPPED + 1
        private const val REQUEST_PDF_CAPTURE_BILL = REQUEST_IMAGE_BILL_CROPPED + 1
        private const val REQUEST_PDF_CAPTURE_OTHER = REQUEST_IMAGE_OTHER_CROPPED + 1

        private const val CLAIM_CANCEL = "claim_cancel"
        private const val CLAIM_GO_BACK = "claim_go_back"
        private const val CLAIM_GO_NEXT = "claim_go_next"
        private const val CERTIFY_ACCURACY = "certify_accuracy"
        private const val CLAIM_ATTACHMENTS = "claim_attachments"
        /**
         * The ATTACH_* values serve both as PhotoAdapter url prefixes and as the action names in
         * the attachment logs.
         */
        private const val ATTACH_FORM = "attach_form"
        private const val ATTACH_VET_INVOICE = "attach_vet_invoice"
        private const val ATTACH_OTHER = "attach_other"
    }
}
