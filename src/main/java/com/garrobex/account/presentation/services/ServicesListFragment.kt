/*
 * Lists account services from the view model's live data, adding one entry card per service to a
 * container. Clicking the payvet entry navigates to the payvet slides screen, and clicking any
 * other entry does nothing.
 */
package com.garrobex.account.presentation.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.lifecycle.nonNullObserve
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.utils.navigateSafe

import org.koin.androidx.viewmodel.ext.android.viewModel

class ServicesListFragment : BaseFragment() {

    private val servicesListFragmentViewModel: ServicesListFragmentViewModel by viewModel()
    /**
     * Lazy, so the NavController is looked up at the first click, when the fragment is attached to
     * its host.
     */
    private val navController: NavController by lazy { NavHostFragment.findNavController(this) }
    /**
     * Kept after inflation so the observer can add cards to it; it is null if the layout has no
     * view with that id.
     */
    private var listContainer: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_services_list, container, false
        ).also { listContainer = it?.findViewById(R.id.serviceListContainer) }
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission appends one card per entry and does not remove cards already in the
        // container. A null config or a null entry list adds nothing.
        nonNullObserve(servicesListFragmentViewModel.accountServicesListLiveData) { serviceConfig ->
            serviceConfig?.entry?.forEach { service ->
                listContainer?.addView(
                    AccountServicesListEntryCustomView(requireActivity()).apply {
                        // The listener captures this loop's service, so each card navigates by its
                        // own id.
                        bind(service) {
                            when (service.id) {
                                AccountServicesListEntryCustomView.PAYVET_ID -> {
                                    navController.navigateSafe(
                                        ServicesListFragmentDirections.actionServicesListFragmentToPayvetSlidesActivity()
                                    )
                                }

                                else -> {}
                            }
                        }
                    })
            }
            // Requests one redraw after all cards for this emission have been added.
            listContainer?.invalidate()
        }
    }
}
