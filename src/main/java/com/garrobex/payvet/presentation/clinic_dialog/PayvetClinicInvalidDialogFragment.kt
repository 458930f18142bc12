/*
 * Shows a centred, rounded dialog that tells the user why a clinic code was rejected.
 * createInstance stores an error type string under CLINIC_ERROR_KEY, and onViewCreated reads it
 * back and passes it to setError, which picks one of three messages. Because the type lives in the
 * arguments, the same message comes back after the fragment is recreated. onStart sets the
 * window's size, background and position on each start.
 */
package com.garrobex.payvet.presentation.clinic_dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.garrobex.payvet.R

class PayvetClinicInvalidDialogFragment : DialogFragment() {

    private lateinit var payvetDialogClinicInvalidButton: Button
    /**
     * Bound in onCreateView; setError writes to it, so setError must not run before the view
     * exists.
     */
    private lateinit var payvetDialogInvalidClinicSubtitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.garrobex.design.system.legacy.R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_invalid_clinic, container)

        payvetDialogClinicInvalidButton = view.findViewById(R.id.payvet_dialog_invalid_clinic_button)
        payvetDialogInvalidClinicSubtitle = view.findViewById(R.id.payvet_dialog_invalid_clinic_subtitle)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The type is null if no arguments were set, and that falls through to the generic
        // message.
        setError(arguments?.getString(CLINIC_ERROR_KEY))
        payvetDialogClinicInvalidButton.setOnClickListener {
            dismiss()
        }
    }

    /**
     * The type is matched exactly: "notEligible" picks the eligibility text, "invalid" picks the
     * plain error text, and anything else, including null or a different case such as "Invalid",
     * picks the generic code error.
     */
    fun setError(type: String?)  = when {
        type == "notEligible" -> {
            payvetDialogInvalidClinicSubtitle.text = getString(com.garrobex.common.R.string.payvet_clinic_error_eligible)
        }
        type == "invalid" -> {
            payvetDialogInvalidClinicSubtitle.text = getString(com.garrobex.common.R.string.payvet_clinic_error)
        }
        else -> {
            payvetDialogInvalidClinicSubtitle.text = getString(com.garrobex.common.R.string.payvet_clinic_code_generic_error)
        }
    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        // Both sides wrap the content, so the rounded background only covers the dialog card.
        window?.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(com.garrobex.design.system.legacy.R.drawable.rounded_dialog)

        // Taps outside are ignored; the button or back closes it.
        dialog?.setCanceledOnTouchOutside(false)

        val params = window?.attributes

        val actionBarSize = context?.resources?.getDimension(com.garrobex.design.system.legacy.R.dimen.actionBarSize)?.toInt() ?: 0
        val offset = context?.resources?.getDimension(com.garrobex.design.system.legacy.R.dimen.dp8)?.toInt() ?: 0
        // With CENTER gravity, y moves the window down from the centre. For example, 56dp plus 8dp
        // at density 3 gives y = 168 + 24 = 192px.
        params?.y = actionBarSize + offset

        window?.attributes = params
    }

    companion object {

        fun createInstance(type: String) : PayvetClinicInvalidDialogFragment {
            val dialog = PayvetClinicInvalidDialogFragment()
            val args = Bundle().apply {
                putString(CLINIC_ERROR_KEY, type)
            }
            dialog.arguments = args
            return dialog
        }

        /**
         * createInstance and onViewCreated both use this key, so they must agree on it.
         */
        private const val CLINIC_ERROR_KEY = "type"
    }
}
