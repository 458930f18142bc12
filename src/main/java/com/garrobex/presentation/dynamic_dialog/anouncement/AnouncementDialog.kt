/*
 * Displays an announcement in a dialog: the view model's unavailableStatus data fills the title,
 * subtitle, warning, description, signature and button text, and the announcement decides what the
 * button does and whether the dialog can be cancelled. Views are looked up in onCreateView before
 * observing starts, so each emission finds them set. Any dismissal reaches the registered
 * DismissListener.
 */
package com.garrobex.presentation.dynamic_dialog.anouncement

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.nonNullObserve

import com.garrobex.commonui.R
import com.garrobex.commonui.utils.setWidthPercent
import com.garrobex.configuration.data.model.Anouncement

import org.koin.androidx.viewmodel.ext.android.viewModel

class AnouncementDialog : DialogFragment() {

    interface DismissListener {
        fun onDone()
    }

    /**
     * Read in onDismiss; it can be set directly or through setOnDismissListener, and a null value
     * means no one is told.
     */
    var dismissListener: DismissListener? = null

    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var tvWarning: TextView? = null
    private var tvDescription: TextView? = null
    private var tvSignature: TextView? = null
    private var btOk: Button? = null

    private val viewModel by viewModel<AnouncementDialogViewModel>()

    companion object {
        fun newInstance(): AnouncementDialog {
            return AnouncementDialog()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, once the dialog window exists, passing 90 to the width helper.
        setWidthPercent(90)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View? = inflater.inflate(R.layout.anouncement_dialog, container, false)
        // A transparent window background removes the default dialog frame behind the inflated
        // layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        tvTitle = view?.findViewById(R.id.tv_title)
        tvSubtitle = view?.findViewById(R.id.tv_subtitle)
        tvWarning = view?.findViewById(R.id.tv_warning)
        tvDescription = view?.findViewById(R.id.tv_description)
        tvSignature = view?.findViewById(R.id.tv_signature)
        btOk = view?.findViewById(R.id.bt_ok)

        // Each new announcement overwrites the texts and replaces the earlier click listener.
        viewModel.unavailableStatus.nonNullObserve(this) { anouncement: Anouncement ->
            tvTitle?.text = anouncement.title
            tvWarning?.text = anouncement.warningMessage
            tvSubtitle?.text = anouncement.subtitle
            tvDescription?.text = anouncement.description
            tvSignature?.text = anouncement.signature
            btOk?.text = anouncement.button
            btOk?.setOnClickListener {
                // The two flags are checked separately: both set finishes the activity and
                // dismisses, and neither set leaves the click with no effect.
                if (anouncement.buttonAction.closeApp) {
                    activity?.finish()
                }
                if (anouncement.buttonAction.closeDialog) {
                    dismiss()
                }
            }
            if (anouncement.blocking) {
                // After a blocking announcement arrives, back presses and outside taps no longer
                // close the dialog, and nothing here makes it cancelable again.
                isCancelable = false
            }
        }

        return view!!
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDone()
    }

    fun setOnDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }

}
