/*
 * Shows a full-width notice dialog pinned under the action bar that closes from its button and not
 * from taps outside. onCreate picks the full-screen style, onCreateView inflates the layout and
 * binds the button, onViewCreated makes the button dismiss, and onStart sizes and places the
 * window each time the dialog becomes visible. createInstance gives it an empty argument bundle.
 */
package com.garrobex.payvet.presentation.clinic_dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.garrobex.payvet.R

class PayvetClinicInfoDialogFragment : DialogFragment() {

    private lateinit var payvetDialogInfoButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate and not
        // in a later callback.
        setStyle(STYLE_NORMAL, com.garrobex.design.system.legacy.R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_fragment_info, container)

        payvetDialogInfoButton = view.findViewById(R.id.payvet_dialog_info_button)
        // A transparent window background means only the layout's own background is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        payvetDialogInfoButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    override fun onStart() {
        super.onStart()

        val window = dialog?.window
        // Full screen width, with the height following the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)

        dialog?.setCanceledOnTouchOutside(false)


        val params = window?.attributes

        // With TOP gravity, y is the distance from the top edge; for example, 56dp and 8dp at
        // density 2 give y = 112 + 16 = 128px. Each value falls back to 0 when there is no
        // context.
        val actionBarSize = context?.resources?.getDimension(com.garrobex.design.system.legacy.R.dimen.actionBarSize)?.toInt() ?: 0
        val offset = context?.resources?.getDimension(com.garrobex.design.system.legacy.R.dimen.dp8)?.toInt() ?: 0
        params?.y = actionBarSize + offset

        window?.attributes = params
    }

    companion object {

        /**
         * The bundle is empty but not null.
         */
        fun createInstance(): PayvetClinicInfoDialogFragment {
            val dialog = PayvetClinicInfoDialogFragment()
            dialog.arguments = Bundle()
            return dialog
        }
    }
}
