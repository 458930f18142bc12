/*
 * Shows the detail screen of one reimbursement request and reshapes it according to the request's
 * status and type. The current-animal observer rebinds the header and calls load with the
 * reimbursement entity from the navigation arguments. The detail entity the view model then emits
 * drives the action bar title, the status and info widgets, updateScreen and the click handlers.
 * The schedule flag arrives through its own observer and is cached in displaySchedule, so the
 * status card only sees a value received before the detail entity. View references are nullable
 * fields filled in onCreateView, and every use goes through a safe call, so a view the layout
 * lacks is skipped instead of crashing.
 */
package com.garrobex.reimbursement.presentation.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.nonNullObserve
import androidx.navigation.fragment.navArgs
import com.garrobex.common.domain.model.AnimalEntity
import com.garrobex.common.domain.model.AppReimbursementDetailEntity
import com.garrobex.common.utils.sendMail
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.presentation.view.BoldFormattedTextView
import com.garrobex.commonui.routing.RefundGuideScreen
import com.garrobex.commonui.utils.dateFormat2
import com.garrobex.commonui.utils.formatMarkdownBoldText
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import com.garrobex.commonui.utils.visibleInvisible
import com.garrobex.commonui.utils.MediaUtils
import com.garrobex.reimbursement.R
import com.garrobex.reimbursement.presentation.bottom_more_info.ReimbursementDetailMoreInfoFragment
import com.garrobex.reimbursement.presentation.detail.widget.AnimalHeaderCard
import com.garrobex.reimbursement.presentation.detail.widget.ReimbursementDownloadLayout
import com.garrobex.reimbursement.presentation.detail.widget.ReimbursementInfoLayout
import com.garrobex.reimbursement.presentation.detail.widget.ReimbursementReturnDownloadLayout
import com.garrobex.reimbursement.presentation.detail.widget.ReimbursementStatusCard
import com.garrobex.tagging.models.Events
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.garrobex.common.R as CommonR
import com.garrobex.commonui.R as CommonUiR
import com.garrobex.design.system.legacy.R as DesignR

class ReimbursementDetailFragment : BaseFragment() {

    private var animalHeaderCard: AnimalHeaderCard? = null

    private var btDetail: Button? = null
    private var btJoinMissingFiles: Button? = null
    private var btSeeExistingDemand: Button? = null
    private var reimbursementDownloadLayout: ReimbursementDownloadLayout? = null
    private var reimbursementInfoLayout: ReimbursementInfoLayout? = null
    private var reimbursementStatusCard: ReimbursementStatusCard? = null
    private var messageContainer: LinearLayoutCompat? = null
    private var messageTextView: BoldFormattedTextView? = null
    private var pgMainLoading: ContentLoadingProgressBar? = null
    private var btComplete: Button? = null
    private var returnNotificationLink: ReimbursementReturnDownloadLayout? = null
    private var btAskReimbursement: Button? = null
    private var loader: RelativeLayout? = null

    /**
     * Latest value from scheduleLiveData, false until that emits; it is read only when a detail
     * entity is bound, so a later schedule change does not rebind the status card by itself.
     */
    private var displaySchedule = false
    private val viewModel by viewModel<ReimbursementDetailFragmentViewModel>()
    /**
     * The reimbursementEntity in these arguments is passed to load each time a current animal is
     * emitted.
     */
    private val args by navArgs<ReimbursementDetailFragmentArgs>()
    private val refundGuideScreen: RefundGuideScreen by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned
        // view; the also block captures each view reference before the view is handed back.
        return inflater.inflate(R.layout.fragment_reimbursement_detail, container, false).also {
            animalHeaderCard = it.findViewById(R.id.animal_card_header)
            btDetail = it.findViewById(R.id.bt_detail)
            btJoinMissingFiles = it.findViewById(R.id.bt_join_missing_files)
            btSeeExistingDemand = it.findViewById(R.id.bt_see_existing_demand)
            reimbursementDownloadLayout = it.findViewById(R.id.refund_download_button)
            reimbursementInfoLayout = it.findViewById(R.id.refund_info_layout)
            reimbursementStatusCard = it.findViewById(R.id.refund_status_card)
            messageContainer = it.findViewById(R.id.message_to_be_completed)
            messageTextView = it.findViewById(R.id.message_text_view)
            pgMainLoading = it.findViewById(R.id.pg_main_loading)
            btComplete = it.findViewById(R.id.button_complete)
            returnNotificationLink = it.findViewById(R.id.reimbursement_return_layout)
            btAskReimbursement = it.findViewById(R.id.bt_ask_refund)
            loader = it.findViewById(R.id.loader)
        }
    }

    /**
     * Runs each time the menu is prepared: the animal group is hidden and the help group shown
     * before the base class handles the menu.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.setGroupVisible(CommonUiR.id.animalGroup, false)
        menu.setGroupVisible(CommonUiR.id.helpGroup, true)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to the view lifecycle rather than the fragment, so they stop with the
        // view and are not duplicated when the view is recreated.
        val owner: LifecycleOwner = viewLifecycleOwner
        with(viewModel) {
            // A new animal emission rebinds the header and starts a fresh load for that animal,
            // always with the same reimbursement entity from the arguments.
            owner.nonNullObserve(currentAnimalLiveData) { animalEntity: AnimalEntity ->
                animalHeaderCard?.bind(animalEntity)
                load(animalEntity, args.reimbursementEntity)
            }
            // Empty observer; the client's first and last names are read later from
            // currentClientLiveData.value when the email subject is built in updateScreen.
            owner.nonNullObserve(currentClientLiveData) { }
            // One flag drives the progress bars of both download widgets, so tapping either link
            // shows progress on both.
            owner.nonNullObserve(pdfLoader) { isVisible ->
                reimbursementDownloadLayout?.showProgressBar(isVisible)
                returnNotificationLink?.showProgressBar(isVisible)
            }
            // Opens the fetched PDF; if the fragment has no context at that moment, the file is
            // not opened.
            owner.nonNullObserve(pdfLiveData) { file ->
                context?.let { MediaUtils.openPdf(it, file) }
            }
            // The same flag sets both the loader overlay and the main progress bar through
            // visibleInvisible.
            owner.nonNullObserve(showLoaderLiveData) { showLoader ->
                loader?.visibleInvisible(showLoader)
                pgMainLoading?.visibleInvisible(showLoader)
            }

            owner.nonNullObserve(reimbursementEntityLiveData) { }
            owner.nonNullObserve(scheduleLiveData) { displaySchedule = it }
            // Each emission rebinds every widget and replaces the click listeners, so the handlers
            // always capture the latest entity.
            owner.nonNullObserve(reimbursementDetailEntityLiveData) { appReimbursementEntity ->
                // Type 2 is a PayVet request
                if (appReimbursementEntity.type == 2) {
                    (activity as AppCompatActivity?)?.supportActionBar?.run {
                        title = context?.getString(CommonR.string.reimbursment_detail_my_payvet_request)
                    }
                } else {
                    (activity as AppCompatActivity?)?.supportActionBar?.run {
                        title = context?.getString(CommonR.string.title_refunds_details)
                    }
                }
                reimbursementStatusCard?.bind(appReimbursementEntity, displaySchedule)
                reimbursementInfoLayout?.bind(appReimbursementEntity)
                updateScreen(appReimbursementEntity)
                // Both download links call getPdf with a different id and label: the sinister
                // notification id with "detail", and the correspondence id with "notification".
                reimbursementDownloadLayout?.setOnClickListener {
                    getPdf(
                        appReimbursementEntity.sinisterNotificationId,
                        "detail"
                    )
                }
                returnNotificationLink?.setOnClickListener {
                    getPdf(
                        appReimbursementEntity.correspondenceId,
                        "notification"
                    )
                }
                btDetail?.setOnClickListener {
                    // Opens the more-info bottom sheet for this entity under the tag "more_info"
                    // in the child fragment manager.
                    ReimbursementDetailMoreInfoFragment.newInstance(appReimbursementEntity).show(childFragmentManager, "more_info")
                }
                // The detail button is hidden when none of the accident, disease or prevent
                // sections has acts. A null section counts as empty because the check is != true.
                // For example, accident null, disease with an empty list and prevent null gives
                // true && true && true, so the button is hidden. Nothing here makes it visible
                // again.
                if ((appReimbursementEntity.accident?.appActs?.isNotEmpty() != true) &&
                    (appReimbursementEntity.disease?.appActs?.isNotEmpty() != true) &&
                    (appReimbursementEntity.prevent?.appActs?.isNotEmpty() != true)
                ) {
                    btDetail?.gone()
                }
            }
        }
        // The tap logs the tagging event first and then launches the refund guide activity from
        // the injected screen's intent.
        btAskReimbursement?.setOnClickListener {
            taggingPlan.event(Events.ClaimEvent.RefundsTapRequestButton)
            startActivity(refundGuideScreen.intent)
        }

    }

    /**
     * Only shows, hides or fills views for the status being handled. Views a branch does not touch
     * keep their layout default or the state left by an earlier emission. A status with no branch,
     * such as 8, changes nothing. In several statuses a PayVet request (type 2) gets
     * bold-formatted text and the info background, while other types get plain text.
     */
    private fun updateScreen(appReimbursementEntity: AppReimbursementDetailEntity) {

        // Status codes of the reimbursement request; type 2 is a PayVet request
        when (appReimbursementEntity.status) {
            // For PayVet the message is bold-formatted and given the info background. For other
            // types the pending text is set without changing the background.
            1, 2 -> {
                if (appReimbursementEntity.type == 2) {
                    btDetail?.gone()
                    messageTextView?.text =
                        getString(CommonR.string.request_payvet_analysis_alert).formatMarkdownBoldText()
                    messageContainer?.visible()
                    messageContainer?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            DesignR.color.infoBG
                        )
                    )
                    reimbursementDownloadLayout?.gone()
                } else {
                    btDetail?.gone()
                    messageTextView?.text =
                        getString(CommonR.string.refund_detail_pending_alert)
                    messageContainer?.visible()
                    reimbursementDownloadLayout?.gone()
                }
            }

            // These statuses only hide the message container; buttons and download links keep
            // their current state.
            3,
            4,
            5 -> {
                messageContainer?.gone()
            }

            // For a PayVet request, the incomplete alert embeds the entry date formatted by
            // dateFormat2. The complete button and the grey return-notification link are both
            // shown.
            6 -> {
                if (appReimbursementEntity.type == 2) {
                    btDetail?.gone()
                    messageContainer?.visible()
                    messageContainer?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            DesignR.color.infoBG
                        )
                    )
                    reimbursementDownloadLayout?.gone()
                    messageTextView?.text =
                        getString(
                            CommonR.string.request_payvet_incomplete_alert,
                            appReimbursementEntity.entryDate.dateFormat2()
                        ).formatMarkdownBoldText()
                    btComplete?.visible()
                    returnNotificationLink?.visible()
                        returnNotificationLink?.setBackgroundColor(
                            ContextCompat.getColor(
                                requireContext(),
                                DesignR.color.grey
                            )
                        )
                    // The subject joins the client's first and last names, the animal's contract
                    // number and a label. A client or animal value that is still null is written
                    // into the template as the text "null".
                    btComplete?.setOnClickListener {
                        val email = "returns@vet-insurance.example"
                        val subject = "${viewModel.currentClientLiveData.value?.firstName} " +
                                "${viewModel.currentClientLiveData.value?.lastName} - " +
                                "${viewModel.currentAnimalLiveData.value?.contractNumber} - " +
                                context?.getString(CommonR.string.label_return_payvet_folder)
                        sendMail(requireContext(), email, subject, null)
                    }
                } else {
                    // The message container is shown, but this branch sets no text, so it displays
                    // whatever text it already holds.
                    btJoinMissingFiles?.gone()
                    btDetail?.gone()
                    messageContainer?.visible()
                    reimbursementDownloadLayout?.gone()
                    btComplete?.gone()
                }
            }

            // Both types hide the same four views and show the already-received message on the
            // info background; only the PayVet text is bold-formatted.
            7 -> {
                if (appReimbursementEntity.type == 2) {

                    btJoinMissingFiles?.gone()
                    btDetail?.gone()
                    btSeeExistingDemand?.gone()
                    reimbursementDownloadLayout?.gone()
                    messageTextView?.text =
                        getString(CommonR.string.reimbursement_already_received_information_payvet).formatMarkdownBoldText()
                    messageContainer?.visible()
                    messageContainer?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            DesignR.color.infoBG
                        )
                    )
                } else {
                    btJoinMissingFiles?.gone()
                    btDetail?.gone()
                    btSeeExistingDemand?.gone()
                    reimbursementDownloadLayout?.gone()
                    messageTextView?.text =
                        getString(CommonR.string.reimbursement_already_received_information)
                    messageContainer?.visible()
                    messageContainer?.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            DesignR.color.infoBG
                        )
                    )
                }
            }


            // Shows the waiting-validation alert on the info background and hides the detail
            // button and the download link.
            9 -> {
                btDetail?.gone()
                messageTextView?.text =
                    getString(CommonR.string.request_payvet_waiting_validation_alert).formatMarkdownBoldText()
                messageContainer?.visible()
                messageContainer?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        DesignR.color.infoBG
                    )
                )
                reimbursementDownloadLayout?.gone()
            }

            // Shows the cancel alert in the same way as status 9.
            10 -> {
                val cancelMessage = getString(CommonR.string.request_payvet_cancel_alert)
                btDetail?.gone()
                messageTextView?.text =
                    cancelMessage.formatMarkdownBoldText()
                messageContainer?.visible()
                messageContainer?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        DesignR.color.infoBG
                    )
                )
                reimbursementDownloadLayout?.gone()
            }

            // Same pattern as statuses 9 and 10, and it also reveals the ask-reimbursement button,
            // whose listener opens the refund guide.
            11 -> {
                btDetail?.gone()
                messageTextView?.text =
                    getString(CommonR.string.request_payvet_expired_alert).formatMarkdownBoldText()
                messageContainer?.visible()
                messageContainer?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        DesignR.color.infoBG
                    )
                )
                reimbursementDownloadLayout?.gone()
                btAskReimbursement?.visible()
            }
            // The download link is shown in PayVet mode. The accepted alert appears only when
            // hasSchedule is exactly true; false or null hides the container. The info background
            // is applied in both cases.
            12,
            13 -> {
                btDetail?.gone()
                reimbursementDownloadLayout?.visible()
                reimbursementDownloadLayout?.isPayvet()
                if (appReimbursementEntity.hasSchedule == true) {
                    messageTextView?.text =
                        getString(CommonR.string.request_payvet_accepted_alert).formatMarkdownBoldText()
                    messageContainer?.visible()
                } else {
                    messageContainer?.gone()
                }
                messageContainer?.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        DesignR.color.infoBG
                    )
                )
            }

            // Hides the message and shows the download link in PayVet mode; status 15 reaches the
            // same end state with the calls in a different order.
            14 -> {
                btDetail?.gone()
                messageContainer?.gone()
                reimbursementDownloadLayout?.visible()
                reimbursementDownloadLayout?.isPayvet()
            }

            15 -> {
                btDetail?.gone()
                reimbursementDownloadLayout?.visible()
                reimbursementDownloadLayout?.isPayvet()
                messageContainer?.gone()
            }
        }

    }

    /**
     * Drops the listed view references before the base class tears down the view, so the fragment
     * does not keep destroyed views between onDestroyView and the next onCreateView.
     */
    override fun onDestroyView() {
        animalHeaderCard = null
        btDetail = null
        btJoinMissingFiles = null
        btSeeExistingDemand = null
        reimbursementDownloadLayout = null
        returnNotificationLink = null
        reimbursementInfoLayout = null
        reimbursementStatusCard = null
        pgMainLoading = null
        super.onDestroyView()
    }

}
