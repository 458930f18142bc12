/*
 * Shows an alert with a title, a success message and an OK button, and calls the supplied listener
 * from the OK handler and also from onDismiss, so any dismissal reaches it.
 */
package com.garrobex.account.presentation.iban_change

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import com.garrobex.common.R

class IbanChangeSuccessDialogFragment(
    private val buttonClickListener: () -> Unit = {}
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.label_iban_changed)
            .setMessage(R.string.label_success_change_iban)
            .setPositiveButton(R.string.generic_ok) { _, _ -> buttonClickListener.invoke() }
            .create()

        // The button only exists once the dialog is shown, so the tag is set in the show listener;
        // the safe call skips it if getButton still returns null.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.tag = "iban_change_success_ok"
        }

        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including back press or an outside tap, after the base class
        // has done its own dismissal handling.
        buttonClickListener.invoke()
    }
}
