/*
 * Hosts a payvet flow whose navigation graph is chosen by the caller. createIntent stores a graph
 * resource id as an extra, and onCreate inflates that graph into the nav host's controller before
 * setting up a toolbar with a close icon. The host fragment and controller are lazy and first
 * touched only after super.onCreate, when the layout given to the base class is in place. The up
 * button finishes the whole activity rather than stepping back through the graph.
 */
package com.garrobex.payvet.presentation.slides

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.annotation.IdRes
import androidx.annotation.NavigationRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.garrobex.commonui.BaseConnectedActivity
import com.garrobex.commonui.utils.getTintedCloseDrawable
import com.garrobex.payvet.R

class PayvetActivity : BaseConnectedActivity(R.layout.activity_payvet) {

    companion object {
        private const val EXTRA_NAV_GRAPH_ID = "EXTRA_NAV_GRAPH_ID"

        /**
         * The graph id reaches onCreate only through the extra stored here.
         */
        fun createIntent(context: Context, @NavigationRes @IdRes navGraphId: Int): Intent {
            return Intent(
                context,
                PayvetActivity::class.java
            ).apply {
                putExtra(EXTRA_NAV_GRAPH_ID, navGraphId)
            }
        }
    }

    private val navHostFragment: Fragment by lazy {
        // The !! fails at first use if the layout holds no fragment with this id.
        supportFragmentManager.findFragmentById(
            R.id.payvet_activity_layout
        )!!
    }

    private val navController: NavController by lazy {
        navHostFragment.findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without the extra, the default -1 reaches inflate, so the activity depends on being
        // started through createIntent. Setting the graph opens its start destination.
        navController.graph =
            navController.navInflater.inflate(intent.getIntExtra(EXTRA_NAV_GRAPH_ID, -1))

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(this@PayvetActivity.getTintedCloseDrawable())
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Returning true keeps the menu displayed while the shared animal group stays hidden on
        // every screen of the flow.
        menu?.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up is drawn as a close icon and ends the activity. Other items still reach the base
        // handler.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
