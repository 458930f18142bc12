/*
 * Hosts a multi-step wizard whose steps come from a navigation graph passed in the start intent,
 * with the Back and Next/Send buttons shared by all steps. WizardTopViewModel drives the step
 * indicator row, and WizardViewModel drives the Next/Send label and its enabled state; each holds
 * its own step counter, and the two are moved together. The current fragment receives a button
 * press through WizardStep or WizardLastStep. The screen only moves forward when
 * nextDirectionLiveData emits a direction, which then advances both counters. Back pops the stack,
 * and when nothing is left to pop it asks the user to confirm leaving.
 */
package com.garrobex.wizard.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.nonNullObserve
import androidx.lifecycle.nonNullObserveConsume
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.commonui.BaseConnectedActivity
import com.garrobex.commonui.presentation.wizard.SpanningLinearLayoutManager
import com.garrobex.commonui.presentation.wizard.WizardTopAdapter
import com.garrobex.commonui.presentation.wizard.WizardTopViewModel
import com.garrobex.commonui.utils.gone
import com.garrobex.commonui.utils.getTintedCloseDrawable
import com.garrobex.commonui.utils.navigateSafe
import com.garrobex.commonui.utils.visible
import com.garrobex.wizard.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Wizard Activity. Manages the nav graph given in the start intent.
 * Children Fragments must implement [WizardStep] or [WizardLastStep].
 */
class WizardActivity : BaseConnectedActivity(R.layout.activity_wizard) {

    /**
     * The extra keys are read back in onCreate, so an intent built by createIntent carries
     * everything the screen needs.
     */
    companion object {
        private const val EXTRA_TITLE = "EXTRA_TITLE"
        private const val EXTRA_NAV_GRAPH_ID = "EXTRA_NAV_GRAPH_ID"
        private const val EXTRA_NB_STEPS = "EXTRA_NB_STEPS"

        /**
         * nbSteps must match the number of steps in the graph, because the Send label appears when
         * the step counter reaches it.
         */
        fun createIntent(context: Context, title: String, navGraphId: Int, nbSteps: Int): Intent {
            return Intent(context, WizardActivity::class.java).apply {
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_NAV_GRAPH_ID, navGraphId)
                putExtra(EXTRA_NB_STEPS, nbSteps)
            }
        }
    }

    private val wizardTopViewModel by viewModel<WizardTopViewModel>()
    private val viewModel by viewModel<WizardViewModel>()
    /**
     * The fragment is looked up on first use, and the !! throws if the layout has no view with
     * this id.
     */
    private val navHostFragment by lazy { supportFragmentManager.findFragmentById(R.id.wizard_nav_host_fragment)!! }
    private val navController by lazy { navHostFragment.findNavController() }

    private lateinit var leftButton: TextView
    private lateinit var rightButton: TextView
    private lateinit var guideline: Guideline
    private lateinit var stepsRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // NavController Setup
        val navGraph =
            navController.navInflater.inflate(intent.getIntExtra(EXTRA_NAV_GRAPH_ID, -1))
        // The graph's start destination is shown as step 1, which matches the counters reset
        // below.
        navController.graph = navGraph

        // Enable Toolbar Top
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(this@WizardActivity.getTintedCloseDrawable())
            setTitle(intent.getStringExtra(EXTRA_TITLE))
        }

        // Init Values
        wizardTopViewModel.nbSteps = intent.getIntExtra(EXTRA_NB_STEPS, 1)
        viewModel.nbSteps = intent.getIntExtra(EXTRA_NB_STEPS, 1)
        // Both ViewModels keep their own counters, and both start at step 1 on a fresh launch.
        if (savedInstanceState == null) {
            wizardTopViewModel.step = 1
            viewModel.step = 1
        }

        // Find Views
        leftButton = findViewById(com.garrobex.commonui.R.id.leftButton)
        rightButton = findViewById(com.garrobex.commonui.R.id.rightButton)
        guideline = findViewById(com.garrobex.commonui.R.id.guideline2)
        stepsRecyclerView = findViewById(R.id.stepsRecyclerView)

        // Back first pops the stack and rewinds both counters, then tells the step. Only when
        // there was nothing to pop does it offer to quit.
        leftButton.setOnClickListener {
            // Notify ViewModel
            val hasPopped = navController.popBackStack()
            wizardTopViewModel.decrementStep()
            viewModel.onPreviousPressed()

            // Notify Fragment
            val currentFragment = navHostFragment.childFragmentManager.fragments[0]

            (currentFragment as? WizardStep)?.onBackPressed()

            updateRightText()

            // Handle Quit
            if (!hasPopped) {
                clientWantsToQuit()
            }
        }

        // This only forwards the press and does not move anything itself. A fragment that
        // implements neither interface receives no call.
        rightButton.setOnClickListener {
            // Transfer Request to Current Fragment
            val currentFragment = navHostFragment.childFragmentManager.fragments[0]
            when (currentFragment) {
                is WizardStep -> currentFragment.onNextPressed()
                is WizardLastStep -> currentFragment.onSendPressed()
            }
        }

        // Sets the first label before any navigation. For example, with nbSteps 1 the step already
        // equals nbSteps, so the button reads Send.
        updateRightText()

        // Observe
        nonNullObserve(wizardTopViewModel.stepsLiveData) { cells ->
            val needHideTop = cells.isEmpty() || wizardTopViewModel.nbSteps <= 2
            // The indicator row is hidden for short wizards. With nbSteps 2 it stays hidden, and
            // with 3 it is shown once cells exist.
            if (needHideTop) {
                stepsRecyclerView.gone()
            } else {
                stepsRecyclerView.visible()
            }

            // A fresh adapter and layout manager are attached on every emission, so each update
            // replaces the whole row.
            val adapter = WizardTopAdapter()
            stepsRecyclerView.adapter = adapter

            val layoutManager = SpanningLinearLayoutManager(this)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            stepsRecyclerView.layoutManager = layoutManager

            adapter.update(cells)
        }

        // Any other state leaves the button's enabled flag unchanged.
        nonNullObserve(viewModel.buttonsLiveData) { buttonsState ->
            // Update Next SEND Button
            if (buttonsState == WizardViewModel.ButtonsState.InvalidStep) {
                rightButton.isEnabled = false
            } else if (buttonsState == WizardViewModel.ButtonsState.ValidStep) {
                rightButton.isEnabled = true
            }
        }

        // The app navigates first, then both counters advance, and finally the label is recomputed
        // from the new step.
        nonNullObserveConsume(viewModel.nextDirectionLiveData) {
            navController.navigateSafe(it)
            wizardTopViewModel.incrementStep()
            viewModel.onNextPressed()
            updateRightText()
        }
    }

    private fun updateRightText() {
        if (viewModel.step == viewModel.nbSteps) {
            rightButton.text = getString(com.garrobex.common.R.string.wizard_action_send)
        } else {
            rightButton.text = getString(com.garrobex.common.R.string.wizard_action_next)
        }

        // Splits the button row by label length, e.g. 4 chars beside 8 gives a third. Equal
        // lengths are split evenly.
        var guidelineRatio =
            leftButton.text.length.toFloat() / (leftButton.text.length + rightButton.text.length)
        // A ratio of 1 means the right label is empty, and that case falls back to an even split.
        if (guidelineRatio == 1f) {
            guidelineRatio = 0.5f
        }
        Timber.d("ratio=$guidelineRatio")
        guideline.setGuidelinePercent(guidelineRatio)
    }

    override fun onBackPressed() {
        // System Back takes the same pop, rewind and quit path as the left button.
        leftButton.performClick()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching the adapter releases the row's bindings once the screen is destroyed.
        stepsRecyclerView.adapter = null
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // Hides this menu group on the wizard screen. Returning true keeps the rest of the menu
        // shown.
        menu?.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The close icon always asks to quit, unlike Back, which first pops a step.
            android.R.id.home -> {
                clientWantsToQuit()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only the confirm button tags the cancel event on the current step and then finishes. The
     * other button just dismisses the dialog.
     */
    private fun clientWantsToQuit() {
        AlertDialog.Builder(this)
            .setTitle(com.garrobex.common.R.string.wizard_unsavedAlert_stay)
            .setMessage(com.garrobex.common.R.string.wizard_unsavedAlert_subtitle)
            .setPositiveButton(com.garrobex.common.R.string.wizard_unsavedAlert_abort) { _, _ ->
                val fragment =
                    navHostFragment.childFragmentManager.fragments[0]
                when (fragment) {
                    is WizardStep -> fragment.tagEventClientCanceled()
                    is WizardLastStep -> fragment.tagEventClientCanceled()
                }
                finish()
            }
            .setNegativeButton(com.garrobex.common.R.string.wizard_unsavedAlert_stay) { _, _ ->
                // do nothing
            }
            .show()
    }
}
