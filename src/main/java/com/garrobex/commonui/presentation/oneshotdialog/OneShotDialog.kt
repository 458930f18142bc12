/*
 * Inflates the presentation layout, marks it as seen through OneShotDialogViewModel as soon as its
 * view exists, closes on the button, and passes every dismissal on to an optional listener.
 */
package com.garrobex.commonui.presentation.oneshotdialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.garrobex.commonui.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Presents Payvet once: as soon as it shows, it is recorded as seen, so the refunds home does not
 * show it again.
 */
class OneShotDialog : DialogFragment() {

    private val viewModel: OneShotDialogViewModel by viewModel()

    /** Kept in a field only: after the dialog is recreated, no listener is called. */
    private var onDismissListener: (() -> Unit)? = null

    companion object {
        fun newInstance(): OneShotDialog = OneShotDialog()
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.commonui_dialog_one_shot, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, including after recreation; the view model always
        // passes true, so a repeat records the same value.
        viewModel.onShown()
        view.findViewById<Button>(R.id.one_shot_dialog_button).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for any dismissal, by the button, by back or by a cancel, and does nothing when no
        // listener is set.
        onDismissListener?.invoke()
    }
}
