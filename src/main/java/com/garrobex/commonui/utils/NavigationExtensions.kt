/*
 * Builds one NavHostFragment per graph in a single container and switches tabs by attaching one
 * host and detaching the rest, so each tab keeps its own back stack. After recreation, hosts are
 * found again by tag instead of being added twice. showTab is the only path that changes the shown
 * tab and publishes its NavController. The initial selection and the item listener go through it,
 * and the reselect listener reads the value it published.
 */
package com.garrobex.commonui.utils

import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Gives each tab of the bottom navigation its own NavHostFragment and back stack: one host per
 * graph of [navGraphIds] in [containerId], keyed by the graph's id, which is the id of the menu item
 * that shows it. Selecting an item attaches its host and detaches the others; reselecting it goes
 * back to the graph's start. A deep link in [intent] selects the tab whose graph handles it.
 *
 * @return the NavController of the tab shown, updated on every tab change.
 */
fun BottomNavigationView.setupWithNavController(
    navGraphIds: List<Int>,
    fragmentManager: FragmentManager,
    containerId: Int,
    intent: Intent
): LiveData<NavController> {
    val selectedNavController = MutableLiveData<NavController>()
    // Maps graph id to tag, in graph order. Its first key is the fallback tab, and its keys are
    // the only item ids the listener accepts.
    val hostTags = linkedMapOf<Int, String>()

    navGraphIds.forEachIndexed { index, navGraphId ->
        val tag = "bottomNavigation#$index"
        val host = obtainNavHostFragment(fragmentManager, tag, navGraphId, containerId)
        val graphId = host.navController.graph.id
        hostTags[graphId] = tag
        // If several graphs handle the link, the last one wins. The listeners are not set yet, so
        // this only marks the item as selected; the switch happens at the initial showTab below.
        if (host.navController.handleDeepLink(intent) && selectedItemId != graphId) {
            selectedItemId = graphId
        }
    }

    fun showTab(graphId: Int) {
        val transaction = fragmentManager.beginTransaction()
        hostTags.forEach { (id, tag) ->
            val host = fragmentManager.findFragmentByTag(tag) as NavHostFragment
            if (id == graphId) {
                // A primary navigation fragment gets back presses, so back pops this tab's own
                // stack.
                transaction.attach(host).setPrimaryNavigationFragment(host)
            } else {
                transaction.detach(host)
            }
        }
        // commitNow runs the transaction at once, so the host's navController can be read on the
        // next line.
        transaction.setReorderingAllowed(true).commitNow()
        selectedNavController.value =
            (fragmentManager.findFragmentByTag(hostTags.getValue(graphId)) as NavHostFragment).navController
    }

    // Opens the tab that is already selected, whether by a deep link or restored state, when it
    // has a graph; otherwise opens the first graph. keys.first() throws if navGraphIds is empty.
    showTab(if (selectedItemId in hostTags) selectedItemId else hostTags.keys.first())

    setOnNavigationItemSelectedListener { item ->
        if (fragmentManager.isStateSaved || item.itemId !in hostTags) {
            false
        } else {
            showTab(item.itemId)
            true
        }
    }
    setOnNavigationItemReselectedListener { item ->
        val navController = selectedNavController.value ?: return@setOnNavigationItemReselectedListener
        if (navController.graph.id == item.itemId) {
            // The false argument keeps the start destination itself and pops only what lies above
            // it.
            navController.popBackStack(navController.graph.startDestinationId, false)
        }
    }
    return selectedNavController
}

/**
 * Returns the host already under tag. Otherwise it creates one and commits it at once, so its
 * NavController and graph exist when the caller reads them.
 */
private fun obtainNavHostFragment(
    fragmentManager: FragmentManager,
    tag: String,
    navGraphId: Int,
    containerId: Int
): NavHostFragment {
    (fragmentManager.findFragmentByTag(tag) as NavHostFragment?)?.let { return it }
    val host = NavHostFragment.create(navGraphId)
    fragmentManager.beginTransaction().add(containerId, host, tag).commitNow()
    return host
}
