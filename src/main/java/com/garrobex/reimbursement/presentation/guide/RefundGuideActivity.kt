/*
 * Activity that shows the numbered refund steps before a claim starts and hands navigation to its
 * view model. Everything it renders comes from LiveData observers set up in onCreate: loader
 * visibility, the step numbering state, the intent for the next screen and the skip flag. The
 * activity starts the next screen only when goToNextScreen emits, not when the button is tapped.
 * The success flag, set just before leaving through that path, decides which leave event
 * onBackPressed tags.
 */
package com.garrobex.reimbursement.presentation.guide

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.lifecycle.nonNullObserve
import com.garrobex.commonui.BaseConnectedActivity
import com.garrobex.commonui.presentation.view.NumberCircleView
import com.garrobex.commonui.utils.getTintedCloseDrawable
import com.garrobex.commonui.utils.visible
import com.garrobex.reimbursement.R
import com.garrobex.tagging.models.Events
import com.garrobex.tagging.models.Screens
import org.koin.androidx.viewmodel.ext.android.viewModel

class RefundGuideActivity : BaseConnectedActivity(R.layout.activity_reimbursement_guide, "claim_info") {

    private lateinit var loader: RelativeLayout

    private lateinit var step1: NumberCircleView
    private lateinit var step2: NumberCircleView
    private lateinit var step3: NumberCircleView
    private lateinit var step4: NumberCircleView
    private lateinit var askRefundButton: Button
    private lateinit var doNotAskCheckBox: CheckBox

    /**
     * Stays false unless gotoNextScreen ran, so every other exit is tagged as a cancel.
     */
    private var success = false

    override val screenName: Screens = Screens.ClaimInfo

    private val viewModel by viewModel<RefundGuideActivityViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loader = findViewById(R.id.loader)

        step1 = findViewById(R.id.step1)
        step2 = findViewById(R.id.step2)
        step3 = findViewById(R.id.step3)
        step4 = findViewById(R.id.step4)
        askRefundButton = findViewById(R.id.askRefundButton)
        doNotAskCheckBox = findViewById(R.id.doNotAskCheckBox)

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(getTintedCloseDrawable())

        nonNullObserve(viewModel.showLoaderLiveData) { loader.visible(it!!) }
        // SingleAnimal numbers the four step views 1 to 4; MultipleAnimals keeps whatever numbers
        // the layout gives them.
        nonNullObserve(viewModel.stateLiveData) {
            when (it) {
                RefundGuideActivityViewModel.State.SingleAnimal -> {
                    step1.setNb(1)
                    step2.setNb(2)
                    step3.setNb(3)
                    step4.setNb(4)
                }
                RefundGuideActivityViewModel.State.MultipleAnimals -> {
                    // Step numbers are left as they are
                }
            }
        }

        nonNullObserve(viewModel.goToNextScreen) { gotoNextScreen(it!!) }
        // Every value posted to skip, checked or not, sends the skip action to the view model's
        // log call.
        nonNullObserve(viewModel.skip) { viewModel.sendDatadogLogs(SKIP_ACTION) }
        nonNullObserve(viewModel.currentClientLiveData) { }

        // Tags the tap and sends the checkbox state to the view model; navigation waits for
        // goToNextScreen to emit.
        askRefundButton.setOnClickListener {
            viewModel.sendDatadogLogs(NEXT_ACTION)
            taggingPlan.tap(Events.ClaimEvent.StartClaimFlow)
            saveSkipAndGotoNextScreen()
        }
        // Tags "on" or "off" from the new checked state, then posts it to skip, which the observer
        // above logs.
        doNotAskCheckBox.setOnClickListener {
            taggingPlan.tap(Events.ClaimEvent.Info, mapOf(SKIP_ACTION to if (doNotAskCheckBox.isChecked) "on" else "off"))
            viewModel.skip.postValue(doNotAskCheckBox.isChecked)
        }
    }

    private fun saveSkipAndGotoNextScreen() {
        viewModel.onNextScreenClicked(doNotAskCheckBox.isChecked)
    }

    /**
     * success must be set before onBackPressed so the leave event, not the cancel event, is
     * tagged; this activity then finishes above the started screen.
     */
    private fun gotoNextScreen(intent: Intent) {
        startActivity(intent)
        success = true
        onBackPressed()
    }

    /**
     * Hides the animalGroup menu items on every menu preparation; returning true keeps the menu
     * shown.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.setGroupVisible(com.garrobex.commonui.R.id.animalGroup, false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    /**
     * Tags the exit and calls finish() directly instead of super, so every exit path, the toolbar
     * home button included, sends exactly one event.
     */
    override fun onBackPressed() {
        if (success) {
            taggingPlan.event(Events.ClaimEvent.RefundRequestLeaveIntro, mapOf("dontShowAgain" to doNotAskCheckBox.isChecked))
        } else {
            taggingPlan.event(Events.ClaimEvent.RefundRequestCancel, mapOf("page" to -1))
        }

        finish()
    }

    companion object {
        /**
         * Both strings go to sendDatadogLogs, and SKIP_ACTION is also the key of the checkbox tag.
         */
        const val NEXT_ACTION = "start_claim_flow"
        const val SKIP_ACTION = "skip_claim_info_next_time"
        fun createIntent(context: Context) = Intent(context, RefundGuideActivity::class.java)
    }
}
