package com.garrobex.sponsorship.presentation.form

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The form's popup: an icon, a title, a subtitle and one button, which runs [onButtonClick].
 * Every dismissal (the button, back, a tap outside) notifies the dismiss listener. One recreated by
 * the fragment manager, without its texts and action, closes: the form shows a new one.
 */
class SponsorshipDialogFragment(
    private val title: String = "",
    @DrawableRes private val icon: Int = 0,
    private val subtitle: String = "",
    private val buttonText: String = "",
    private val onButtonClick: () -> Unit = {}
) : DialogFragment() {

    interface DismissListener {
        fun onDone()
    }

    private var dismissListener: DismissListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setIcon(icon)
            .setTitle(title)
            .setMessage(subtitle)
            .setPositiveButton(buttonText) { _, _ -> onButtonClick() }
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDone()
    }

    /**
     * Replaces any earlier listener.
     */
    fun setOnDismissListener(dismissListener: DismissListener) {
        this.dismissListener = dismissListener
    }
}
