/*
 * Shows why a client is ineligible for payvet. On view creation it asks the view model to fetch
 * client eligibility. When the eligibility live data emits, it lists the client-wide reason keys
 * followed by those of the contract matching the navigation argument. Views are bound in
 * onCreateView before onViewCreated uses them, so the lateinit fields are set before any listener
 * or observer runs.
 */
package com.garrobex.payvet.presentation.slides

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.lifecycle.nonNullObserve
import androidx.navigation.fragment.navArgs
import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayvetErrorFragment : BaseFragment() {

    private val viewModel by viewModel<PayvetErrorViewModel>()
    private val args: PayvetErrorFragmentArgs by navArgs()

    private lateinit var description: TextView
    private lateinit var payvetConfirmationButton: Button

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_payvet_error,
            container,
            false
        )

        description = view.findViewById(R.id.payvet_error_band)
        payvetConfirmationButton = view.findViewById(R.id.payvet_confirmation_button)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        payvetConfirmationButton.setOnClickListener {
            // Confirming closes the whole flow rather than returning to an earlier screen.
            requireActivity().finish()
        }

        // With this fragment as lifecycle owner, back finishes the activity only while this screen
        // is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            requireActivity().finish()
        }

        val reasonsListView: ListView = view.findViewById(R.id.reason_list_view)

        // Starts the fetch. Results arrive through the live data observed below.
        viewModel.getPayvetEligilityClient()

        nonNullObserve(viewModel.getClientEligibilityLiveData()) { user ->
            description.text = getString(com.garrobex.common.R.string.error_label_eligibility_screen)
            val globalReasons =
                user.ineligibilityReasons.map { it.key }
            // contractId is converted with toInt() and compared to each ineligible contract's id.
            // With no match, or null reasons, this part is empty. For example, global keys a, b
            // plus matching contract key c show a, b, c.
            val contractReasons =
                user.ineligibleContracts.firstOrNull { it.id == args.contractId.toInt() }?.reasons?.map { it.key }
                    ?: emptyList()

            reasonsListView.adapter =
                ReasonsAdapter(
                    requireContext(),
                    globalReasons + contractReasons
                )

        }
    }
}
