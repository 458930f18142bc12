/*
 * Hosts the reimbursement detail screen. It installs the layout toolbar as the action bar with an
 * up arrow and a title, then loads the detail navigation graph into the NavHostFragment found at
 * R.id.main_content, passing the launching intent's extras as the start destination's arguments.
 * If that container is missing, the non-null assertion throws. A toolbar up press is handled like
 * a back press.
 */
package com.garrobex.reimbursement.presentation.detail

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.garrobex.commonui.BaseConnectedActivity
import com.garrobex.reimbursement.R

class ReimbursementDetailActivity : BaseConnectedActivity(R.layout.activity_reimbursement_detail) {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before supportActionBar is read on the next line, or the title and up
        // arrow would not be applied.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(com.garrobex.common.R.string.title_refunds_details)
        }

        (supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment?)!!
            .navController
            .setGraph(
                com.garrobex.commonui.R.navigation.nav_graph_remboursement_detail,
                intent.extras
            )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
       return when (item.itemId) {
           android.R.id.home -> {
               // Returning true marks the up press as consumed, so the superclass never sees it.
               onBackPressed()
               true
           }
           else -> super.onOptionsItemSelected(item)
       }
    }
}
