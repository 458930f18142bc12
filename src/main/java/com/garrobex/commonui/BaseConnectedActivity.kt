/*
 * Shows the connected animal in the action bar of subclass activities. Observers set up in
 * onCreate update the pulse flag, the animal-group visibility and the current animal cell, then
 * call invalidateOptionsMenu so that onPrepareOptionsMenu pushes that state into the
 * AnimalActionProvider. onCreateOptionsMenu wires the switch and help providers, and a FAQ URL
 * from the view model opens in a Custom Tab.
 */
package com.garrobex.commonui

import android.net.Uri
import android.os.Bundle
import android.view.Menu
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.nonNullObserve
import com.garrobex.common.utils.dateToAge
import com.garrobex.common.utils.getTranslation
import com.garrobex.commonui.presentation.changeanimal.AnimalActionProvider
import com.garrobex.commonui.presentation.changeanimal.AnimalAdapter
import com.garrobex.commonui.presentation.changeanimal.CurrentAnimalDialogFragment
import com.garrobex.commonui.presentation.changeanimal.HelpActionProvider
import com.garrobex.commonui.presentation.changeanimal.SwitchAnimalDialogFragment
import com.garrobex.commonui.presentation.changeanimal.SwitchAnimalFragmentViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * BaseConnectedActivity, the parent class of all activities who need to display connected Animal
 * information for a user.
 **/
abstract class BaseConnectedActivity(contentLayoutId: Int, tag: String? = null) : BaseActivity(contentLayoutId, tag) {

    private var shouldPulse = true
    private var showAnimalsMenu = false
    internal var currentAnimal: AnimalAdapter.Cell? = null

    private val switchAnimalFragmentViewModel: SwitchAnimalFragmentViewModel by viewModel()

    internal val baseConnectedActivityViewModel: BaseConnectedActivityViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        nonNullObserve(switchAnimalFragmentViewModel.headerLiveData) {
            shouldPulse = it.first
            // The animal group is shown only when there is more than one animal: a count of 2
            // gives true, a count of 1 gives false.
            showAnimalsMenu = it.second > 1
            // This observer is registered inside the header observer, so a new one is attached
            // each time the header emits.
            nonNullObserve(switchAnimalFragmentViewModel.currentAnimalLiveData) { animal ->
                currentAnimal = animal?.let {
                    // Age is computed only when a birth date exists, and a null animal leaves
                    // currentAnimal null. The last cell flag is true if any of the animal's
                    // contracts is active.
                    val age = animal.dateOfBirth?.dateToAge(this)
                    AnimalAdapter.Cell(animal.id, animal.name, age, animal.breed.getTranslation(), animal.contractName, animal.contractNumber,  animal.isCurrent, animal.isAlive, animal.contracts.any { it.isActive })
                }
                invalidateOptionsMenu()
            }
        }

        nonNullObserve(baseConnectedActivityViewModel.faqUrl) {
            CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(it))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.animal, menu)

        // Starts the FAQ check. The result arrives through faqEnabled below, which shows or hides
        // the help item and routes its click to loadFaq.
        baseConnectedActivityViewModel.isFaqEnabled()

        nonNullObserve(baseConnectedActivityViewModel.faqEnabled) { enabled ->
            if (enabled) {
                menu?.findItem(R.id.help)?.isVisible = true
                (menu?.findItem(R.id.help)?.let { MenuItemCompat.getActionProvider(it) } as HelpActionProvider).listener = { baseConnectedActivityViewModel.loadFaq() }
            } else
                menu?.findItem(R.id.help)?.isVisible = false
        }

        (menu?.findItem(R.id.switchAnimal)?.let { MenuItemCompat.getActionProvider(it) } as AnimalActionProvider).listener = {
            SwitchAnimalDialogFragment.createInstance().show(supportFragmentManager, "dialog")
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {

        (menu?.findItem(R.id.switchAnimal)?.let { MenuItemCompat.getActionProvider(it) } as AnimalActionProvider).apply {
            menu?.setGroupVisible(R.id.animalGroup, showAnimalsMenu)
            this.currentAnimal = this@BaseConnectedActivity.currentAnimal
            // The dialog opens only on the first prepare after the header asked to pulse. Clearing
            // the flag stops later invalidations from reopening it until the header sends true
            // again.
            if(shouldPulse)  {
                shouldPulse = false
                CurrentAnimalDialogFragment.createInstance().show(supportFragmentManager, "dialog")
            }
        }

        // Returning true keeps the menu displayed.
        return true
    }
}
