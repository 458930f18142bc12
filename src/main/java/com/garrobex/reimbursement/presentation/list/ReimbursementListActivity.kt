/*
 * Hosts the refunds history screen: it installs the toolbar as the action bar with an up arrow and
 * a title, then attaches a navigation graph to the NavHostFragment in main_content so that graph
 * supplies the screen's content.
 */
package com.garrobex.reimbursement.presentation.list

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.NavHostFragment
import com.garrobex.commonui.BaseConnectedActivity
import com.garrobex.reimbursement.R

class ReimbursementListActivity : BaseConnectedActivity(R.layout.activity_reimbursement_list) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(com.garrobex.common.R.string.title_refunds_history)

        // The cast throws if the main_content container does not hold a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_content) as NavHostFragment
        navHostFragment.navController.setGraph(com.garrobex.commonui.R.navigation.nav_graph_remboursement_list)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate is handled like the system back button rather than
        // through up navigation.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
