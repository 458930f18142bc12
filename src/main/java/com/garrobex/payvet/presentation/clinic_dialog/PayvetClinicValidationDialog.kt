/*
 * Asks the user to confirm a clinic before positiveAction runs. Unlike the other clinic dialogs,
 * its data and callback come in through the constructor and not through arguments, so they only
 * exist on the instance the caller built. onCreateView binds the views, onViewCreated copies the
 * three strings into them and wires both buttons, and onStart pins the full-width window under the
 * action bar. A restored instance dismisses itself in onCreate before it is ever shown with the
 * blank defaults.
 */
package com.garrobex.payvet.presentation.clinic_dialog

import android.graphics.Color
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
import android.graphics.drawable.ColorDrawable

/**
 * Confirmation dialog showing the clinic name, code and address. Only the positive button runs
 * positiveAction. The negative button and back just close it. One recreated by the fragment
 * manager, without its clinic and action, closes: the form asks again with a new one.
 */
class PayvetClinicValidationDialog (
    private val clinicName: String = "",
    private val clinicCode: String = "",
    private val clinicAddress: String = "",
    private val positiveAction: () -> Unit = {}
) : DialogFragment() {

    // These lateinit views are bound in onCreateView and used only after it has run.
    private lateinit var payvetDialogPositiveButton: Button
    private lateinit var payvetDialogNegativeButton: Button
    private lateinit var clinicNameTextView: TextView
    private lateinit var clinicCodeTextView: TextView
    private lateinit var clinicAddressTextView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, com.garrobex.design.system.legacy.R.style.FullScreenDialog)
        // A non-null bundle means the fragment manager rebuilt this dialog through the default
        // values, so the strings are empty and the action does nothing.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(com.garrobex.payvet.R.layout.dialog_fragment_clinic_info, container)

        payvetDialogPositiveButton = view.findViewById(R.id.payvet_dialog_positive_button)
        payvetDialogNegativeButton = view.findViewById(R.id.payvet_dialog_negative_button)
        clinicNameTextView = view.findViewById(R.id.payvet_dialog_clinic_name)
        clinicCodeTextView = view.findViewById(R.id.payvet_dialog_clinic_code)
        clinicAddressTextView = view.findViewById(R.id.payvet_dialog_clinic_address)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These are the constructor values, or empty strings on a default-built instance.
        clinicNameTextView.text = clinicName
        clinicCodeTextView.text = clinicCode
        clinicAddressTextView.text = clinicAddress
        payvetDialogPositiveButton.setOnClickListener {
            // The dialog is dismissed first, then the action runs, once per click handled.
            dialog?.dismiss()
            positiveAction.invoke()
        }
        payvetDialogNegativeButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)

        // Touching outside does nothing, so the user has to choose one of the buttons or press
        // back.
        dialog?.setCanceledOnTouchOutside(false)


        val params = window?.attributes

        // requireContext throws if the fragment is detached, where the other clinic dialogs fall
        // back to 0; in onStart it is attached. For example, 56dp plus 8dp at density 2 gives y =
        // 128px below the top.
        val actionBarSize = requireContext().resources?.getDimension(com.garrobex.design.system.legacy.R.dimen.actionBarSize)?.toInt() ?: 0
        val offset = requireContext().resources?.getDimension(com.garrobex.design.system.legacy.R.dimen.dp8)?.toInt() ?: 0
        params?.y = actionBarSize + offset

        // The edited attributes only take effect once they are assigned back to the window.
        window?.attributes = params
    }
}
