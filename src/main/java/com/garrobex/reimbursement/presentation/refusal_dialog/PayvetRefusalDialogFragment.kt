/*
 * Shows a full-width dialog, pinned near the top of the screen, that lists why the client is not
 * eligible. On view creation it asks the view model to load eligibility and fills a ListView with
 * the reason keys once a non-null value arrives. Tapping the phone text opens the dialer with the
 * view model's number. The confirm button either finishes the hosting PayvetActivity or just
 * dismisses the dialog. onStart sizes and offsets the window, which needs the dialog to exist by
 * then.
 */
package com.garrobex.reimbursement.presentation.refusal_dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.nonNullObserve
import com.garrobex.payvet.presentation.slides.PayvetActivity
import com.garrobex.reimbursement.R
import com.garrobex.design.system.legacy.R as LegacyR
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayvetRefusalDialogFragment : DialogFragment() {

    private val viewModel : PayvetRefusalDialogViewModel by viewModel()

    private lateinit var payvetDialogRefusalButton: Button
    private lateinit var phone: TextView

    companion object {
        /**
         * The arguments are an empty Bundle, so no values are passed in.
         */
        fun createInstance(): PayvetRefusalDialogFragment {
            val pivetRefusalDialogFragment =
                PayvetRefusalDialogFragment()
            pivetRefusalDialogFragment.arguments = Bundle()

            return pivetRefusalDialogFragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, LegacyR.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val fragmentView = inflater.inflate(R.layout.dialog_fragment_refusal, container)
        payvetDialogRefusalButton = fragmentView.findViewById(R.id.payvet_dialog_refusal_button)
        phone = fragmentView.findViewById(R.id.payvet_dialog_refusal_phone)
        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list: ListView = view.findViewById(R.id.reasons_list_view)

        viewModel.getPayvetEligilityClient()

        // Each emission replaces the adapter, showing the keys in the order of
        // ineligibilityReasons.
        viewModel.clientEligibilityLiveData.nonNullObserve(this) { clientEligibilityEntity ->
            val strings = clientEligibilityEntity.ineligibilityReasons.map { it.key }
            val adapter = ReasonsAdapter(
                requireContext(),
                strings
            )
            list.adapter = adapter
        }

        phone.setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only prefills the dialer, so no call permission is needed.
            intent.data = Uri.parse("tel:${viewModel.phoneNumber.value}")
            startActivity(intent)

        }

        payvetDialogRefusalButton.setOnClickListener {
            // Inside PayvetActivity the whole activity closes; anywhere else only this dialog goes
            // away.
            if(activity is PayvetActivity){
                activity?.finish()
            }else{
                this.dismiss()
            }
        }
    }


    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        dialog?.window?.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL)
        // Touches outside the window do not cancel the dialog.
        dialog?.setCanceledOnTouchOutside(false)

        val window = dialog?.window

        var params = window?.attributes

        // The offset in pixels is actionBarSize plus dp8, each truncated to Int; a missing context
        // contributes 0.
        val actionBarSize =
            (context?.resources?.getDimension(LegacyR.dimen.actionBarSize)?.toInt() ?: 0) + (
                context?.resources?.getDimension(LegacyR.dimen.dp8)?.toInt() ?: 0
                )

        // With top gravity, y pushes the dialog down by this offset. The attributes are assigned
        // back so the window applies the change.
        params?.y = actionBarSize
        window?.attributes = params

    }
}
