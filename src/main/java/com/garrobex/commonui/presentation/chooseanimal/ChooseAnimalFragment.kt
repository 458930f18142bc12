/*
 * Shows a list of animals so the user can pick one and save the choice. The view model feeds
 * cells, switch visibility and one-shot actions through LiveData. A cell tap posts the animal id
 * into the view model's animalSelected, which tints the save menu title and is read back when a
 * menu item is chosen. A success action then opens MainActivity and finishes the hosting activity.
 */
package com.garrobex.commonui.presentation.chooseanimal

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.garrobex.commonui.BaseFragment
import com.garrobex.commonui.R
import com.garrobex.commonui.presentation.main.MainActivity
import com.garrobex.commonui.presentation.view.MyProgressBar
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChooseAnimalFragment : BaseFragment() {

    companion object {
        /**
         * Builds the fragment with an empty argument bundle, so no values are passed in.
         */
        fun createInstance(): ChooseAnimalFragment {
            val chooseAnimalFragment = ChooseAnimalFragment()
            chooseAnimalFragment.arguments = Bundle()
            return chooseAnimalFragment
        }
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var chooseAnimalProgressBar: MyProgressBar
    private lateinit var switchResignedContracts: SwitchMaterial
    private lateinit var chooseAnimalAdapter: ChooseAnimalAdapter
    private val viewModel: ChooseAnimalViewModel by viewModel()

    /**
     * Only inflates the layout and caches view references. Observers and the adapter are set up in
     * onViewCreated, so the lateinit fields must not be read before this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_choose_animal, container, false)
        recyclerView = view.findViewById(R.id.recyclerView)
        chooseAnimalProgressBar = view.findViewById(R.id.choose_animal_progressBar)
        switchResignedContracts = view.findViewById(R.id.switch_resigned_contracts)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tap posts the cell's id to the view model, so the last tapped cell is the current
        // selection.
        chooseAnimalAdapter = ChooseAnimalAdapter {
            viewModel.animalSelected.postValue(it.id)
        }
        recyclerView.adapter = chooseAnimalAdapter
        nonNullObserve(viewModel.cellsLiveData) {
            // sortedByDescending on a Boolean puts true before false, so active cells come first:
            // [inactive A, active B] is shown as [B, A]. The loader is hidden as soon as any list
            // arrives.
            chooseAnimalAdapter.update(it.sortedByDescending { cell -> cell.isActive })
            chooseAnimalProgressBar.gone()
        }
        nonNullObserve(viewModel.switchVisibleLiveData) {
            if (it) switchResignedContracts.visible() else switchResignedContracts.gone()
        }
        // Any new value of the resigned-contracts flag reloads the list with false as the
        // argument; the flag value itself is not read here.
        nonNullObserve(viewModel.showResignedContractsLiveData) {
            viewModel.load(false)
        }
        // Loader shows or hides the progress bar. FinishWithSuccess opens the main screen and
        // finishes the hosting activity, so Back does not return here.
        nonNullObserveConsume(viewModel.oneShotLiveData) {
            when (it) {
                is ChooseAnimalViewModel.Action.Loader -> if (it.show) chooseAnimalProgressBar.visible() else chooseAnimalProgressBar.gone()
                ChooseAnimalViewModel.Action.FinishWithSuccess -> {
                    startActivity(MainActivity.createIntent(requireContext()))
                    activity?.finish()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.save, menu)
        val saveItem = menu.getItem(0)
        val title = SpannableString(requireContext().getString(com.garrobex.common.R.string.generic_save))
        // The same SpannableString is reused. Once an animal is selected, the whole title is
        // tinted with colorPrimary and reassigned, which marks save as ready.
        nonNullObserve(viewModel.animalSelected) {
            if (it != null) {
                title.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireContext(), com.garrobex.design.system.legacy.R.color.colorPrimary)), 0, title.length, 0)
                saveItem.title = title
            }
        }
        // Sets the initial, untinted title before any selection arrives.
        saveItem.title = title
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // In this screen only the save group is shown; the animal group is hidden.
        menu.setGroupVisible(R.id.animalGroup, false)
        menu.setGroupVisible(R.id.saveGroup, true)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu item is treated as save. The current selection is passed as a string, and the
        // event is reported as handled.
        viewModel.onAnimalSelected(viewModel.animalSelected.value.toString())
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the RecyclerView stops referencing it once the view is torn
        // down, while the fragment itself may live on.
        recyclerView.adapter = null
    }

}
