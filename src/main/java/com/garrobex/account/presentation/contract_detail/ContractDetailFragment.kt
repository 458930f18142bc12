/*
 * Shows the contracts of one animal in a screen whose root view is itself a RecyclerView, fed by
 * an adapter whose rows report info and PDF clicks. The view model's contractsLiveData pushes each
 * new list into the adapter, and loadContractInfos starts loading for the animal ID taken from the
 * navigation arguments. oneShotLiveData delivers single actions that either open a fetched PDF
 * file or show an error snackbar.
 */
package com.garrobex.account.presentation.contract_detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.showThemed
import com.garrobex.account.R
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.utils.MediaUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class ContractDetailFragment : BaseFragment() {
    private val viewModel: ContractDetailFragmentViewModel by viewModel()
    private val args: ContractDetailFragmentArgs by navArgs()

    private var adapter: ContractDetailAdapter? = null
    private var recyclerView: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_contract_detail, container, false)
        // The layout's root must be a RecyclerView, or this cast throws.
        recyclerView = view as RecyclerView
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity: AppCompatActivity? = activity as AppCompatActivity?
        activity?.supportActionBar?.title = String.format(
            getString(com.garrobex.common.R.string.contractDetails_title),
            args.animalName
        )

        // The safe call skips a list while no adapter is set, and toMutableList hands the adapter
        // a copy rather than the LiveData's own list.
        nonNullObserve(viewModel.contractsLiveData) {
            adapter?.update(it.toMutableList())
        }
        adapter = ContractDetailAdapter(
            // info click
            {
                Timber.e("info clicked:$it")
            },
            // PDF click
            {
                // The PDF click passes a localized form title and the clicked item to the view
                // model, which answers through oneShotLiveData with OpenPdf or ShowError.
                viewModel.getPdf(
                    getString(com.garrobex.common.R.string.title_customized_treatment_form),
                    it
                )
            }
        )
        recyclerView?.adapter = adapter
        // Loading starts only after the adapter is attached, so the first list has somewhere to
        // go.
        viewModel.loadContractInfos(args.animalId)

        // Without a context, for example once the fragment is detached, the OpenPdf action is
        // dropped.
        nonNullObserveConsume(viewModel.oneShotLiveData) {
            when (it) {
                is ContractDetailFragmentViewModel.Action.OpenPdf -> MediaUtils.openPdf(context ?: return@nonNullObserveConsume, it.file)
                is ContractDetailFragmentViewModel.Action.ShowError -> Snackbar.make(view, it.message, Snackbar.LENGTH_LONG).showThemed()
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the animal and disconnect menu groups while this screen is shown.
        menu.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        menu.setGroupVisible(R.id.disconnectGroup, false)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter = null
        // Clears the RecyclerView's adapter before dropping the view reference, so the view no
        // longer holds the adapter.
        recyclerView?.adapter = null
        recyclerView = null
    }
}
