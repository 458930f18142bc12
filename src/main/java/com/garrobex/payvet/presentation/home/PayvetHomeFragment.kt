/*
 * Drives the home step of a navigation graph: it asks PayvetHomeViewModel to load, then navigates
 * to each destination id that the view model publishes. The NavController comes from the enclosing
 * NavHostFragment and is resolved on first use.
 */
package com.garrobex.payvet.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.nonNullObserve
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.garrobex.commonui.BaseFragment
import com.garrobex.payvet.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PayvetHomeFragment : BaseFragment() {

    private val viewModel: PayvetHomeViewModel by viewModel()
    /**
     * lazy so the lookup happens only when navigation first occurs, by which point the fragment
     * sits inside its nav host.
     */
    private val payvetHomeNavController: NavController by lazy {
        NavHostFragment.findNavController(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_payvet_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.load()
        // Each emitted id triggers one navigate call; the !! throws if a null id ever reaches this
        // callback.
        nonNullObserve(viewModel.nextFragmentLiveData) { nextFragmentId ->
            payvetHomeNavController.navigate(nextFragmentId!!)
        }
    }
}
